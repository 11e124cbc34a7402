/*
 * Builds the game's controls and wires them into the window the game model owns. The constructor
 * makes the decision and music actions and the 26 letter actions, places them on the toolbars and
 * menus, and binds their keys. It lists the skin folders as radio buttons whose listener reskins
 * the output. It ends by disabling every game action, so nothing can be clicked until the model
 * enables the controls it allows. The getters let the model reach the actions, and
 * getConsonantAction and getVowelAction split the letters by their trimmed names.
 */
package FendaDex.game.userInput;

import FendaDex.game.GameModel;
import FendaDex.game.userOutput.MusicThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JRadioButton;

public class GameInput{
	
	// Constants
	public static final String SPIN = "Spin Wheel";
	public static final String BUY = "Buy Vowel";
	public static final String SOLVE = "Solve Puzzle";
	
	// Instance variables
	DecisionAction spinAction;
	DecisionAction buyAction;
	DecisionAction solveAction;
	DecisionAction playAction;
	DecisionAction stopAction;
	DecisionAction nextAction;
	ImageIcon play;
	ImageIcon stop;
	ImageIcon next;
	
	/**
	 * Holds the LetterActions in order A to Z; the vowel and consonant getters keep this order.
	 */
	Vector alphabetAction = new Vector();
	GameModel gm;
	/**
	 * Names of the entries under PATH that have no dot in them, treated as skin folder names.
	 */
	String[] skinList;
	JCheckBox sound;
	JMenu decisionMenu;
	JMenu musicMenu;
	JMenu optionMenu;
	JMenu skinMenu;
	JRadioButton[] skins;
	ButtonGroup skinGroup;
	
	// Constant
	private final String PATH = "./FendaDex/game/userOutput/skin/";
	
	// Instance variables
	private String skinPath = "default/";
	/**
	 * Shared with DecisionAction, which calls play, stopPlay and next on it directly.
	 */
	MusicThread music;
	
	/**
	 * Registration with the wheel panel comes first, before any action exists.
	 */
	public GameInput(GameModel gm, MusicThread music){
		
		// Initialize instance variables
		this.gm = gm;
		this.music = music;
		
		// Register this input with the wheel panel
		gm.getOut().getWP().setGameInput(this);
		
		// Initialize decision actions
		spinAction = new DecisionAction(SPIN, "Click on this to spin the wheel", gm, this);
		buyAction = new DecisionAction(BUY, "Click on this to buy a vowel", gm, this);
		solveAction = new DecisionAction(SOLVE, "Click on this to solve the puzzle", gm, this);
		play = new ImageIcon(PATH+skinPath+"play.gif");
		playAction = new DecisionAction("Play", play, "Click on this to play music", gm, this);
		stop = new ImageIcon(PATH+skinPath+"stop.gif");
		stopAction = new DecisionAction("Stop", stop, "Click on this to stop the music", gm, this);
		next = new ImageIcon(PATH+skinPath+"next.gif");
		nextAction = new DecisionAction("Next", next, "Click on this to go to the next song", gm, this);
		// Mnemonics S, B and P only affect the menu items built from these actions; the keyboard
		// bindings are set separately through setupKeyMap.
		spinAction.putValue(Action.MNEMONIC_KEY, new Integer('S'));
		buyAction.putValue(Action.MNEMONIC_KEY, new Integer('B'));
		solveAction.putValue(Action.MNEMONIC_KEY, new Integer('P'));
		
		// Initialize letter actions
		for(int i=0; i<13; i++){
			// Letters A to M (i = 0..12) go on the first letter bar. Names are padded, e.g. " A ",
			// and LetterAction.getName trims the padding.
			LetterAction la = new LetterAction(" "+(char)('A'+i)+" ", gm, this);
			alphabetAction.add(la);
			gm.getOut().getPP().getS1bar().add(la);
			gm.getOut().getPP().setupKeyMap(la,""+(char)('A'+i));
		}
		for(int i=13; i<26; i++){
			// Letters N to Z (i = 13..25) go on the second letter bar.
			LetterAction la = new LetterAction(" "+(char)('A'+i)+" ", gm, this);
			alphabetAction.add(la);
			gm.getOut().getPP().getS2bar().add(la);
			gm.getOut().getPP().setupKeyMap(la,""+(char)('A'+i));
		}
		
		// The same action objects back the toolbar buttons and the menu items, so enabling or
		// disabling one updates both.
		gm.getOut().getPP().getNbar().add(spinAction);
		gm.getOut().getPP().getNbar().add(buyAction);
		gm.getOut().getPP().getNbar().add(solveAction);
		gm.getOut().getPP().getNbar().add(playAction);
		gm.getOut().getPP().getNbar().add(stopAction);
		gm.getOut().getPP().getNbar().add(nextAction);
		
		gm.getOut().getPP().setupKeyMap(spinAction,"S");
		gm.getOut().getPP().setupKeyMap(buyAction,"B");
		gm.getOut().getPP().setupKeyMap(solveAction,"P");
		
		// Adding the menus and menuitems
		decisionMenu = new JMenu("Decision");
		decisionMenu.setMnemonic('D');
		decisionMenu.add(spinAction);
		decisionMenu.add(buyAction);
		decisionMenu.add(solveAction);
		
		musicMenu = new JMenu("Sound");
		musicMenu.setMnemonic('S');
		musicMenu.add(playAction);
		musicMenu.add(stopAction);
		musicMenu.add(nextAction);
		
		musicMenu.addSeparator();
		
		//Turn sound on or off using check boxes
		sound = new JCheckBox("Sound Effects");
		sound.setSelected(true);
		musicMenu.add(sound);
		// Passes the check box state to the model whenever it is toggled, so sound effects start
		// on to match the initial selection.
		sound.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				gm.setSound(sound.isSelected());
			}
		});
		
		optionMenu = new JMenu("Options");
		optionMenu.setMnemonic('O');
		
		//Setup skin button groups using radio buttons
		
		skinMenu = new JMenu("Skins");
		skinMenu.setMnemonic('k');
		optionMenu.add(skinMenu);
		
		//Get a list of names for different skins using filename filter
		skinList = (new File(PATH)).list(new FilenameFilter(){
			public boolean accept(File f, String s){
				if(s.indexOf(".") >= 0){
					return false;
				}
				return true;
			}
		});
		
		//Setup skin buttons groups
		skinGroup = new ButtonGroup();
		skins = new JRadioButton[skinList.length];
		
		RadioListener listen = new RadioListener();
		
		// Only an entry named "default", in any case, starts selected, which matches the starting
		// skinPath.
		for(int i=0; i<skins.length; i++){
			if(skinList[i].equalsIgnoreCase("default")){
				skins[i] = new JRadioButton(skinList[i], true);
			} else {
				skins[i] = new JRadioButton(skinList[i],false);
			}
			skinGroup.add(skins[i]);
			skinMenu.add(skins[i]);
			
			skins[i].addActionListener(listen);
		}
		
		//Add menus to menubar
		gm.getOut().getMb().add(decisionMenu);
		gm.getOut().getMb().add(musicMenu);
		gm.getOut().getMb().add(optionMenu);
		
		// All game actions start disabled, and the model decides when a turn can begin.
		disableActions();
	}
	
	/**
	 * The button label is the folder name, so it is passed as is to changeSkin and the output is
	 * then redrawn.
	 */
	private class RadioListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			JRadioButton button = (JRadioButton)e.getSource();
			
			gm.getOut().changeSkin(button.getLabel());
			gm.updateOutput();
		}
	}
	
	public GameModel getGameModel(){
		return gm;
	}
	
	/**
	 * Leaves the play, stop and next actions alone, so music stays usable while game input is
	 * locked.
	 */
	public void disableActions(){
		spinAction.setEnabled(false);
		buyAction.setEnabled(false);
		solveAction.setEnabled(false);
		for(int i=0; i<alphabetAction.size(); i++){
			((LetterAction)alphabetAction.get(i)).setEnabled(false);
		}
	}

	public Vector getAlphabetAction() {
		return alphabetAction;
	}

	public DecisionAction getBuyAction() {
		return buyAction;
	}
	
	/**
	 * Returns a new Vector on each call holding the 21 letters whose trimmed name is not one of A,
	 * E, I, O, U. For example " E " trims to "E" and is left out.
	 */
	public Vector getConsonantAction(){
		Vector consonants = new Vector();
		String vowels = "AEIOU";
		
		for(int i=0; i<alphabetAction.size(); i++){
			boolean add = true;
			LetterAction la = (LetterAction)alphabetAction.get(i);
			for(int j=0; j<vowels.length(); j++){
				if(la.getName().equalsIgnoreCase(""+vowels.charAt(j))){
					add = false;
				}
			}
			if(add){
				consonants.add(la);
			}
		}
		
		return consonants;
	}

	/**
	 * The reverse filter of getConsonantAction: a new Vector holding only the five vowel actions,
	 * in order A, E, I, O, U.
	 */
	public Vector getVowelAction(){
		Vector vowel = new Vector();
		String vowels = "AEIOU";
		
		for(int i=0; i<alphabetAction.size(); i++){
			boolean add = false;
			LetterAction la = (LetterAction)alphabetAction.get(i);
			for(int j=0; j<vowels.length(); j++){
				if(la.getName().equalsIgnoreCase(""+vowels.charAt(j))){
					add = true;
				}
			}
			if(add){
				vowel.add(la);
			}
		}
		
		return vowel;
	}
	
	public DecisionAction getSolveAction() {
		return solveAction;
	}

	public DecisionAction getSpinAction() {
		return spinAction;
	}

}
