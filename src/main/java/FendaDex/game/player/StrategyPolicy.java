package FendaDex.game.player;

import java.io.Serializable;

/**
 * Used to choose the CPU player strategy in game
 *
 */
public class StrategyPolicy implements Serializable {
	
	/**
	 * 
	 * Choose strategy based on difficulty set in game
	 * 
	 * @param difficulty
	 */
	public CPUPlayerStrategy getStrategy(int difficulty){
		
		// This stays null unless difficulty matches one of the three CPU constants, so human
		// players get null.
		CPUPlayerStrategy strat = null;
		//if easy difficulty is set
		if(difficulty == Player.EASY_CPU_PLAYER) 
			strat = new EasyCPUPlayerStrategy();
		
		//if normal difficulty is set 
		else if(difficulty == Player.NORMAL_CPU_PLAYER) 
			strat = new NormalCPUPlayerStrategy();
		
		//if hard difficulty is set
		else if(difficulty == Player.HARD_CPU_PLAYER) 
			strat =  new HardCPUPlayerStrategy();
		
		return strat;
	}
}
