package FendaDex.game.player;

import FendaDex.game.GameModel;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Easy strategy for CPU players.
 *
 */
public class EasyCPUPlayerStrategy implements CPUPlayerStrategy, Serializable {

	/**
	 * 
	 * Default constructor
	 * 
	 */
	public EasyCPUPlayerStrategy() {
	}

	/**
	 * 
	 * Constructor taking a game model, which is not used
	 * 
	 */
	public EasyCPUPlayerStrategy(GameModel gm) {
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

		// The blank count is checked before anything else, so fewer than 3 '!' (hidden letters)
		// forces SOLVE even when money and letters remain. The vowel branch draws its own random
		// number; rand drives only the last three branches, giving 70% SPIN, 20% BUY_VOWEL and
		// 10% SOLVE.
		if (numBlanks < 3)		// if there are not many letters left solve puzzle
			decision = GameModel.SOLVE ;
		else if (gm.getBoard().getConsonantsLeft().equalsIgnoreCase(""))
			// if there are no consonants left solve puzzle 
			decision = GameModel.SOLVE  ;
		else if (gm.getBoard().getVowelsLeft().equalsIgnoreCase("")) {
			// if there are no vowels left
			if (Math.random() > .3)
				// mostly try to solve the puzzle
				decision = GameModel.SOLVE  ;
			else
				decision = GameModel.SPIN  ;
		} else if (gm.activePlayer().getRoundMoney() < GameModel.VOWEL_PRICE)
			// if you are below 250 spin the wheel
			decision = GameModel.SPIN  ;
		else if (rand < .7)
			// pick one of 3 moves, mostly wheel.
			decision = GameModel.SPIN  ;
		else if (rand < .9)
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
		// choose a random char
		String s;
		char decision;

		s = gm.getBoard().getConsonantsLeft();

		// At least one consonant must be left, because an empty string makes charAt throw.
		// Math.random() is below 1, so the index stays below s.length().
		decision = s.charAt((int) (Math.random() * s.length()));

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
		String s;
		char decision;

		s = gm.getBoard().getVowelsLeft();

		// The same rule applies here: at least one vowel must be left.
		decision = s.charAt((int) (Math.random() * s.length()));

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

		// This is the share of non-space characters already shown. For "AB! C!" it is
		// (6-2-1)/(6-1) = 0.6, and higher means more revealed.
		double percentShown = (s.length() - blanks - spaces)*1.0 /
						(s.length()-spaces);
		StringBuffer theRet = new StringBuffer("");
		// Delimiters come back as tokens, so spaces and commas are copied into the guess and it
		// keeps the display's length and layout.
		StringTokenizer tok = new StringTokenizer(s, " ,", true);

		while (tok.hasMoreTokens()) {
			String word = tok.nextToken();
			StringBuffer wordRet = new StringBuffer("");
			for (int i = 0; i < word.length(); i++) {
				// Each hidden letter becomes a random capital 'A' to 'Z', which is 65 plus 0 to
				// 25.
				if (word.charAt(i) == '!')
					wordRet = wordRet.append((char)
						(Math.random() * 26 + 65) + "");
				else
					wordRet = wordRet.append(word.charAt(i));
			}
			theRet = theRet.append(wordRet);
		}

		// Above 0.9 shown the real answer is returned, above 0.5 only 20% of the time, and
		// otherwise the random-filled guess.
		if (percentShown > .9)
			return gm.getBoard().getPuzzleString();
		else if (percentShown > .5) {
			if (Math.random() > .8)
				return gm.getBoard().getPuzzleString();
			else
				return theRet.toString();
		} else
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
