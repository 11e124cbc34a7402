package FendaDex.game;

import FendaDex.storage.Puzzle;
import FendaDex.storage.Utilities;

/**
 * The Board class will represent the puzzle letters, any already guessed letters, and the puzzle category.
 *
 */
public class Board {
   /**
    * Letters not yet guessed. guessLetter looks letters up here in upper case, and display() masks
    * every letter still listed.
    */
   private String availableLetters = Utilities.getAlphabetString();

   private Puzzle puzzle;
   private String consonantsLeft;
   private String vowelsLeft;

   public Board(Puzzle puzzle) {
      this.puzzle = puzzle;
      this.consonantsLeft = "BCDFGHJKLMNPQRSTVWXYZ";
      this.vowelsLeft = "AEIOU";
   }

   /**
    * Returns whether solution is correct
    */
   public boolean solvePuzzle(String solution) {
      // Ignores case and surrounding spaces, so " Dog Day" matches "DOG DAY". Emptying
      // availableLetters lets display() reveal the whole solution.
      boolean correct = solution.trim().equalsIgnoreCase(puzzle.getSolution().trim());
      if (correct) {
         // No more letters to guess!
         availableLetters = "";
      }
      return correct;
   }

   /**
    * Returns trimmed Puzzle string
    */
   public String getPuzzleString() {
      return puzzle.getSolution().trim();
   }

   /**
    * Updates availableLetters and returns the number of letters correctly guessed.
    */
   public int guessLetter(char letter) {
      //Convert character into String
      String character = letter+"";
      // Convert character to upper case
      character = character.toUpperCase();

      // -1 marks a repeated letter. 0 means a new letter that is not in the puzzle.
      if (availableLetters.indexOf(character) == -1) {
         // Character has already been guessed
         return -1;
      }
      // Remove character from available letters
      availableLetters = availableLetters.replaceAll(character, "");
      // Both lists are updated for every letter, so the letter leaves whichever list holds it.
      vowelsLeft = vowelsLeft.replaceAll(character, "");
      consonantsLeft = consonantsLeft.replaceAll(character,"");

      // Counts both cases. For "Banana bread" and 'B': 1 upper + 1 lower = 2.
      String p = this.puzzle.getSolution();
      // Count the occurrences of character in puzzle
      return (p.length() - p.replaceAll(character.toLowerCase(), "").length())
            + (p.length() - p.replaceAll(character.toUpperCase(), "").length());
   }

   /**
    * Returns String version of the puzzle, using '!' in place of unknown letters
    */
   public String display() {
      // Unguessed letters in either case become '!', and non-letters stay. With only D guessed,
      // "Dog Day" shows "D!! D!!".
      String s = puzzle.getSolution();
      for (int i = 0; i < availableLetters.length(); i++) {
         s = s.replaceAll(availableLetters.charAt(i)+"", "!")
               .replaceAll((availableLetters.charAt(i)+"").toLowerCase(), "!");
      }
      return s;
   }

   /**
    * Returns String representation of the appearance of the board
    */
   public String appearance() {
      return display() + " Category: " + puzzle.getCategory();
   }

   @Override
   public String toString() {
      return "Available: " + availableLetters + "\n" + puzzle.toString();
   }

   /**
    * Returns category of the puzzle
    */
   public String getCategory() {
      return puzzle.getCategory();
   }

   /**
    * Returns the consonants that have not been used
    */
   public String getConsonantsLeft() {
      return consonantsLeft;
   }


   /**
    * Returns the vowels that have not been used
    */
   public String getVowelsLeft() {
      return vowelsLeft;
   }
}
