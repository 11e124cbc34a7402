package FendaDex.game.player;

import FendaDex.game.GameModel;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Hard strategy for CPU players.
 *
 */
public class HardCPUPlayerStrategy implements CPUPlayerStrategy, Serializable {

	/**
	 * 
	 * Default constructor
	 * 
	 */
	public HardCPUPlayerStrategy() {
	}

	/**
	 * 
	 * Constructor taking a game model, which is not used
	 * 
	 */	
	public HardCPUPlayerStrategy(GameModel gm) {
	}

	/**
	 * 
	 * Choose best play based on the game model
	 * 
	 * @param gm Game model
	 * @return The choosen play
	 */
	public int getDecision(GameModel gm) {
		double rand = Math.random() ;
		int numBlanks = 0 ;
		for (int i = 0 ; i < gm.getBoard().display().length() ; i++)
			if (gm.getBoard().display().charAt(i) == '!')
				numBlanks++ ;
		int decision ;

		// Harder play solves earlier, once fewer than 5 letters are hidden. With no vowels left it
		// is a fresh 50/50 between SOLVE and SPIN. Past the vowel price check, rand gives 50%
		// SPIN, 25% BUY_VOWEL and 25% SOLVE.
		if (numBlanks < 5)		// if there are not many letters left solve puzzle
			decision = GameModel.SOLVE ;
		else if (gm.getBoard().getConsonantsLeft().equalsIgnoreCase(""))
			// if there are no consonants left solve puzzle 
			decision = GameModel.SOLVE  ;
		else if (gm.getBoard().getVowelsLeft().equalsIgnoreCase("")) {
			// if there are no vowels left
			if (Math.random() >.5)
				decision = GameModel.SOLVE  ;
			else
				decision = GameModel.SPIN  ;
		} else if (gm.activePlayer().getRoundMoney() < GameModel.VOWEL_PRICE)
			// if you are below 250 spin the wheel
			decision = GameModel.SPIN  ;
		else if (rand < .5)
			// pick one of 3 moves
			decision = GameModel.SPIN  ;
		else if (rand < .75)
			decision = GameModel.BUY_VOWEL  ;
		else
			decision = GameModel.SOLVE ;

		return decision;
	}

	/**
	 * 
	 * Choose best consonant based on game model
	 * 
	 * @param gm Game model
	 * @return The choosen consonant
	 */	
	public char getConsonant(GameModel gm) {
		// see which letters are in the puzzle and
		// guess at one of those letters 80% of time.
		String s;
		String popular = "";
		String notPopular = "";
		char decision;

		// Letters still left are split by whether they occur in the puzzle answer.
		s = gm.getBoard().getConsonantsLeft();

		for (int i = 0; i < s.length(); i++)
			if (gm.getBoard().getPuzzleString().indexOf(s.charAt(i)) >= 0)
				popular = popular + s.charAt(i);
			else
				notPopular = notPopular + s.charAt(i);

		// 80% of the time a letter known to be in the answer is picked, if any exist. If every
		// letter left is in the answer, popular is always used. Both lists empty, meaning no
		// consonants left, makes charAt throw.
		if ((Math.random() > .2 && popular.length() != 0) || (notPopular.length() == 0))
			decision = popular.charAt((int) (popular.length() *
				 Math.random()));
		else
			decision = notPopular.charAt((int) (notPopular.length() *
				 Math.random()));

		return decision;
	}

	/**
	 * 
	 * Choose best vowel based on game model
	 * 
	 * @param gm Game model
	 * @return The choosen vowel
	 */
	public char getVowel(GameModel gm) {
		// see which letters are in the puzzle and
		// guess at one of those letters 80% of time.
		String s;
		String popular = "";
		String notPopular = "";
		char decision;

		s = gm.getBoard().getVowelsLeft();

		for (int i = 0; i < s.length(); i++)
			if (gm.getBoard().getPuzzleString().indexOf(s.charAt(i)) >= 0)
				popular = popular + s.charAt(i);
			else
				notPopular = notPopular + s.charAt(i);

		// This uses the same 80% rule as for consonants, so at least one vowel must be left.
		if ((Math.random() > .2 && popular.length() != 0) || (notPopular.length() == 0))
			decision = popular.charAt((int) (popular.length() *
				 Math.random()));
		else
			decision = notPopular.charAt((int) (notPopular.length() *
				 Math.random()));

		return decision;
	}

	/**
	 * 
	 * Get the answer for puzzle based on game model
	 * 
	 * @param gm Game model
	 * @return The answer
	 */
	public String getPuzzleAnswer(GameModel gm) {
		// fill the blanks with random letters unless enough of the puzzle is shown
		String s = gm.getBoard().display();
		int blanks = 0;
		int spaces = 0;

		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == ' ')
				spaces++;
			else if (s.charAt(i) == '!')
				blanks++;

		// This is the share of non-space characters shown, e.g. 3 of 5 gives 0.6.
		double percentShown = (s.length() - blanks - spaces)*1.0 /
						(s.length()-spaces);
		StringBuffer theRet = new StringBuffer("");
		// Returning delimiters copies spaces and commas into the guess unchanged.
		StringTokenizer tok = new StringTokenizer(s, " ,", true);

		while (tok.hasMoreTokens()) {
			String word = tok.nextToken();
			StringBuffer wordRet = new StringBuffer("");
			for (int i = 0; i < word.length(); i++) {
				// A hidden letter is replaced with a random 'A' to 'Z'.
				if (word.charAt(i) == '!')
					wordRet = wordRet.append((char)
						(Math.random() * 26 + 65) + "");
				else
					wordRet = wordRet.append(word.charAt(i));
			}
			theRet = theRet.append(wordRet);
		}

		// Above 0.75 shown the answer is always right. Between 0.4 and 0.75 it is right half the
		// time.
		if (percentShown > .75)
			return gm.getBoard().getPuzzleString();
		else if (percentShown > .4)
			if (Math.random() > .5)
				return gm.getBoard().getPuzzleString();
			else
				return theRet.toString();
		else
			return theRet.toString();
	}

	/**
	 * 
	 * Choose token to be used or not
	 * 
	 * @param gm Game model
	 * @return 0, if wont be used or 1, the characters to be visible
	 */
	public int getUseToken(GameModel gm) {
		return 0;
	}

}
