package FendaDex.game.player;

import FendaDex.game.GameModel;

/**
 * Responsible for handle cpu player strategy
 *
 */
public interface CPUPlayerStrategy {

	/**
	 * 
	 * Choose best play based on the game model
	 * 
	 * @param gm Game model
	 * @return The choosen play
	 */
	public int getDecision(GameModel gm);

	/**
	 * 
	 * Choose best consonant based on game model
	 * 
	 * @param gm Game model
	 * @return The choosen consonant
	 */
	public char getConsonant(GameModel gm);

	/**
	 * 
	 * Choose best vowel based on game model
	 * 
	 * @param gm Game model
	 * @return The choosen vowel
	 */
	public char getVowel(GameModel gm);

	/**
	 * 
	 * Get the answer for puzzle based on game model
	 * 
	 * @param gm Game model
	 * @return The answer
	 */
	public String getPuzzleAnswer(GameModel gm);

	/**
	 * 
	 * Choose token to be used or not
	 * 
	 * @param gm Game model
	 * @return 0, if wont be used or 1, the characters to be visible
	 */
	public int getUseToken(GameModel gm);
}
