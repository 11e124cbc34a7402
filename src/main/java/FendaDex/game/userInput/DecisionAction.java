/*
 * Turns clicks on the spin, buy-vowel, solve and music controls into calls on the game model or
 * the music thread. GameInput builds six of these actions and passes itself in, so a handler can
 * disable the game controls and reach the shared music thread and the play and stop icons.
 */
package FendaDex.game.userInput;

import FendaDex.game.GameModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class DecisionAction extends AbstractAction {
	
	// Instance variables
	private GameModel gm;
	private GameInput gi;
	
	// Constructor
	public DecisionAction(String name, GameModel gm, GameInput gi){
		
		this.gm = gm;
		this.gi = gi;
		
		putValue(Action.NAME,name);
		putValue(Action.SHORT_DESCRIPTION,name);
		
	}
	
	public DecisionAction(String name, String shortDescription, GameModel gm, GameInput gi){
		
		this.gm = gm;
		this.gi = gi;
		
		putValue(Action.NAME, name);
		putValue(Action.SHORT_DESCRIPTION, shortDescription);
		
	}
	
	public DecisionAction(String name, ImageIcon icon, String shortDescription, GameModel gm, GameInput gi){
		this.gm = gm;
		this.gi = gi;
		putValue(Action.NAME, name);
		putValue(Action.SMALL_ICON, icon);
		putValue(Action.SHORT_DESCRIPTION, shortDescription);
	}
	
	/**
	 * Picks the branch by the action's NAME, compared without regard to case. Each game branch
	 * disables the game controls first, so the model has to enable them again.
	 */
	public void actionPerformed(ActionEvent ae){
		
		String action = (String)getValue(Action.NAME);
		// The music buttons are told apart by comparing icon references with ==, not by name; any
		// action matching none of the branches falls through to the next-song call.
		ImageIcon icon = (ImageIcon)getValue(Action.SMALL_ICON);
		
		if(action.equalsIgnoreCase(GameInput.SPIN)){

			gi.disableActions();
			
		 	// The spin runs on a new thread, so the Swing event thread returns at once instead of
		 	// waiting for spinWheel to finish.
		 	Runnable r = new Runnable(){

	            public void run()
	            {
	            	gm.spinWheel();
	            }
	        };
	        
	        (new Thread(r)).start();
		
		} else if(action.equalsIgnoreCase(GameInput.BUY)){
			
			gi.disableActions();
			
			gm.buyVowel();
			
		} else if(action.equalsIgnoreCase(GameInput.SOLVE)){
			
			String answer = JOptionPane.showInputDialog(null,"Enter your answer","Solve Puzzle", JOptionPane.QUESTION_MESSAGE);
			// A cancelled dialog gives null and an empty answer is ignored; both return before
			// disabling, so the player can still choose another move.
			if(answer == null || answer.equalsIgnoreCase("")) return;
			
			gi.disableActions();
			
			gm.guessSolution(answer);
			
		} else if(icon == gi.play){
			gi.music.play();
		} else if(icon == gi.stop){
			gi.music.stopPlay();
		} else {
			gi.music.next();
		}
	}
}
