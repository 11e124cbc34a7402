package FendaDex.game.player;

import FendaDex.game.GameModel;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Normal strategy for CPU players.
 *
 */
public class NormalCPUPlayerStrategy implements CPUPlayerStrategy, Serializable {

	// This string saves all the letters and they are sorted
	// by the frequency of use (High - Low)
	private String popular = "SETARINOLCPDMFBGKUYJHWVQXZ";

	/**
	 * 
	 * Default constructor
	 * 
	 */
	public NormalCPUPlayerStrategy() {
	}

	/**
	 * 
	 * Constructor taking a game model, which is not used
	 * 
	 */	
	public NormalCPUPlayerStrategy(GameModel gm) {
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

		// Blanks are checked first, so fewer than 3 hidden letters always gives SOLVE. The vowel
		// branch uses its own random number. Past the vowel price check, rand gives 50% SPIN, 35%
		// BUY_VOWEL and 15% SOLVE.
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
		else if (rand < .5)
			// pick one of 3 moves
			decision = GameModel.SPIN  ;
		else if (rand < .85)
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
		String s;
		char decision;
		// Pick the most popular consonant that is still left
		s = gm.getBoard().getConsonantsLeft();

		// The same frequency list serves consonants and vowels. Filtering by s returns the
		// highest-ranked letter still left, e.g. 'S' before 'T'.
		for (int i = 0; i < popular.length(); i++)
			if (s.indexOf(popular.charAt(i) + "") >= 0)
				return popular.charAt(i);

		// otherwise choose any characters left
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
		// Pick the most popular vowel that is still left

		s = gm.getBoard().getVowelsLeft();

		// For vowels the scan meets 'E' first, then 'A', 'I', 'O' and so on.
		for (int i = 0; i < popular.length(); i++)
			if (s.indexOf(popular.charAt(i) + "") >= 0)
				return popular.charAt(i);

		// This is reached only when s holds none of the listed capitals. If s is empty, charAt
		// throws.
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

		// This is the share of non-space characters shown, e.g. "AB! C!" gives (6-2-1)/(6-1) =
		// 0.6.
		double percentShown = (s.length() - blanks - spaces)*1.0 /
						(s.length()-spaces);
		StringBuffer theRet = new StringBuffer("");
		// Delimiters are returned as tokens so the guess keeps the display's spaces and commas.
		StringTokenizer tok = new StringTokenizer(s, " ,", true);

		while (tok.hasMoreTokens()) {
			String word = tok.nextToken();
			StringBuffer wordRet = new StringBuffer("");
			for (int i = 0; i < word.length(); i++) {
				// A hidden letter becomes a random capital 'A' to 'Z'.
				if (word.charAt(i) == '!')
					wordRet = wordRet.append((char)
						(Math.random() * 26 + 65) + "");
				else
					wordRet = wordRet.append(word.charAt(i));
			}
			theRet = theRet.append(wordRet);
		}

		// Above 0.8 shown the answer is returned. Between 0.4 and 0.8 it is returned half the
		// time, and otherwise the random guess.
		if (percentShown > .8)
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
