/*
 * Stands for one letter button. When it fires, it locks all game controls and sends the letter to
 * the model as a vowel or a consonant guess. The name is stored padded with spaces for display,
 * and getName and actionPerformed both trim it.
 */
package FendaDex.game.userInput;

import FendaDex.game.GameModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class LetterAction extends AbstractAction {
	
	// Instance variables
	private GameModel gm;
	private GameInput gi;
	
	// Constructor
	public LetterAction(String letter, GameModel gm, GameInput gi){
		
		putValue(Action.NAME, letter);
		this.gm = gm;
		this.gi = gi;
		
	}

	public LetterAction(String name, Icon icon, GameModel gm, GameInput gi){
		this.gm = gm;
		this.gi = gi;
		putValue(Action.NAME, name);
		putValue(Action.SMALL_ICON, icon);
	}
	
	/**
	 * Strips the display padding, so " A " reads as "A" for comparisons.
	 */
	public String getName(){
		String s = ((String)getValue(Action.NAME)).trim();
		
		return s;
	}
	
	public void actionPerformed(ActionEvent ae){
		
		gi.disableActions();
		
		String name = ((String)getValue(Action.NAME)).trim();
		// Checked against uppercase vowels only, which matches the uppercase names GameInput
		// builds.
		char letter = name.charAt(0);
		String vowels = "AEIOU";
		
		for(int i=0; i<vowels.length(); i++){
			if(letter == vowels.charAt(i)){
				gm.guessVowel(letter);
				return;
			}
		}
		
		gm.guessConsonant(letter);
	}
}
