/*
 * Builds the "Start New Game" tab: a round selector and three CharacterPanels, each seeded from
 * the player stored in the OptionModel. A CharacterPanel offers a type choice (None, Human, CPU),
 * a difficulty box shown only for CPU, an ImagePanel with a GIF from the characters folder, a name
 * field, and a slider that picks the image by index. CharacterPanel and ImagePanel share state:
 * the GIF name array and the current index live in CharacterPanel, but ImagePanel fills and
 * updates them. OptionFrame reads the results back through getP and getRounds.
 */
package FendaDex.game;

import FendaDex.game.player.Player;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StartGamePanel extends JPanel
{
	private OptionFrame of;
	private MainMenu mm;
	private StartGamePanel sgp;
	
	private final String PATH = "./FendaDex/game/userOutput/characters/";

	private JComboBox rounds;
	
	private CharacterPanel[] cp;
	
	private Player[] p;
	
	public CharacterPanel getP ( int i )
	{
		return cp[i];
	}
	
	public int getRounds()
	{
		// Maps combo index 0..2 to 1..3 rounds.
		return rounds.getSelectedIndex()+1;
	}
	
	public StartGamePanel ( OptionModel om )
	{
		p = om.getP();
		cp = new CharacterPanel[3];
		
		JPanel np = new JPanel();
		np.setPreferredSize(new Dimension(600,30));
		np.add(new JLabel ( "Number of Rounds:"));
		rounds = new JComboBox();
		rounds.addItem("1");
		rounds.addItem("2");
		rounds.addItem("3");
		// A stored count of 2 selects index 1; a fresh model's 0 falls back to "1".
		if ( om.getNumRounds() > 0 )
			rounds.setSelectedIndex(om.getNumRounds()-1);
		else
			rounds.setSelectedIndex(0);
		np.add(rounds);
		this.add ( np );
		
		for ( int i = 0; i < 3; i++ )
		{
			// p[i] may be null for an empty slot; CharacterPanel handles that as "None".
			cp[i] = new CharacterPanel(this,p[i]);
			this.add ( cp[i] );			
		}
	}
	
	public static class CharacterPanel extends JPanel
	{
		JComboBox type;
		JComboBox difficulty;
		ImagePanel ip;
		JTextField charName;
		JSlider charSlider;
		private int[] playerDiff;
		/**
		 * GIF file names from the characters folder; the slider value and current both index into
		 * it.
		 */
		private String[] chars;
		/**
		 * Index of the displayed image, written by ImagePanel.setCurrent whenever the slider
		 * moves.
		 */
		private int current;
		private final StartGamePanel owner;
		
		public CharacterPanel ( StartGamePanel owner, Player p )
		{
			this.owner = owner;
			
			this.setPreferredSize(new Dimension(190,270));
			
			this.setLayout(new BorderLayout());
			
			type = new JComboBox();
			type.setEditable(false);
			type.addItem("None");
			type.addItem("Human Player");
			type.addItem("CPU Player");
			difficulty = new JComboBox();
			difficulty.setEditable(false);
			difficulty.addItem("Easy");
			difficulty.addItem("Normal");
			difficulty.addItem("Hard");
			difficulty.setVisible(false);
			
			// Must be built before the slider, because the ImagePanel constructor fills chars and
			// getLength reads its size.
			ip = new ImagePanel(this);
			
			charName = new JTextField(10);
			charName.setHorizontalAlignment(JTextField.CENTER);
			
			// One tick per GIF: with 5 files the slider runs 0 to 4.
			charSlider = new JSlider(JSlider.HORIZONTAL,0,ip.getLength()-1,0);
			charSlider.setMajorTickSpacing(1);
			charSlider.setSnapToTicks(true);
			charSlider.setPaintTicks(true);
			charSlider.setEnabled(false);
			charSlider.addChangeListener(new CharSliderListener());
			
			// One row each, so the difficulty box does not wrap out of the NORTH area.
			JPanel typeP = new JPanel(new GridLayout(2,1));
			typeP.add(type);
			typeP.add(difficulty);
			this.add ( typeP, BorderLayout.NORTH );
			this.add ( ip, BorderLayout.CENTER );
			JPanel sP = new JPanel();
			sP.setLayout(new BorderLayout());
			sP.add(charName,BorderLayout.NORTH);
			sP.add(charSlider,BorderLayout.SOUTH);
			this.add ( sP, BorderLayout.SOUTH );
			
			// Difficulty 0 means an empty slot; a positive code is a CPU level and any other
			// non-zero code is treated as human.
			if ( p != null && p.getDifficulty() != 0 )
			{
				// Set before showImage so the stored character, not image 0, is loaded.
				current = p.getCharacter();
				if ( p.getDifficulty() > 0 )
				{
					type.setSelectedIndex(2);
					difficulty.setVisible(true);
					// CPU codes start at 1, so code 2 selects index 1, "Normal".
					difficulty.setSelectedIndex(p.getDifficulty()-1);
					ip.setEnabled(true);
					charSlider.setEnabled(true);
					charName.setEnabled(false);
					ip.showImage();
				}
				else
				{
					type.setSelectedIndex(1);
					difficulty.setVisible(false);
					charName.setEnabled(true);
					ip.setEnabled(true);
					charSlider.setEnabled(true);
					ip.showImage();
					// The picture's name is filled in once; the stored name replaces it.
					charName.setText(p.getName());
				}
				
				// If this changes the slider value, its change listener updates current and
				// reloads the image once more.
				charSlider.setValue(p.getCharacter());
				
				this.repaint();
			}
			else
			{
				// An empty slot shows no picture and locks every control except the type box.
				difficulty.setVisible(false);
				ip.setNull();
				ip.setEnabled(false);
				charName.setText("");
				charName.setEnabled(false);
				charSlider.setEnabled(false);
			}
			
			// Attached last so the setSelectedIndex calls above do not fire it during setup.
			type.addActionListener(new TypeActionListener(this));
		}
		
		/**
		 * The difficulty box is only consulted when the type is neither Human nor None.
		 */
		public int getPlayerDiff()
		{
			int diff;
			if ( ((String)type.getSelectedItem()).equalsIgnoreCase("Human Player"))
				diff = Player.HUMAN_PLAYER;
			else if ( ((String)type.getSelectedItem()).equalsIgnoreCase("None"))
				diff = 0;
			else if ( ((String)difficulty.getSelectedItem()).equalsIgnoreCase("Easy") )
				diff = Player.EASY_CPU_PLAYER;
			else if ( ((String)difficulty.getSelectedItem()).equalsIgnoreCase("Normal") )
				diff = Player.NORMAL_CPU_PLAYER;
			else
				diff = Player.HARD_CPU_PLAYER;
			return diff;
		}
		
		/**
		 * Overrides Component.getName, so any caller of getName on this panel gets the typed
		 * player name.
		 */
		public String getName()
		{
			return charName.getText();
		}
		
		public int getPlayerChar()
		{
			// -1 marks an empty slot; otherwise the slider's image index is returned.
			if ( ((String)type.getSelectedItem()).equalsIgnoreCase("None") )
				return -1;
			return charSlider.getValue();
		}
		
		public String getCharPath()
		{
			// The GIF file name, extension included, at current; a None slot still returns
			// whatever entry current points to.
			return chars[current];
		}
		
		private class CharSliderListener implements ChangeListener
		{
			public void stateChanged ( ChangeEvent e )
			{
				// Updates the shared index first, because showImage reads it.
				ip.setCurrent(((JSlider)e.getSource()).getValue());
				ip.showImage();
				
			}
		}
		
		/**
		 * Static, so it keeps its CharacterPanel explicitly and writes that panel's current and
		 * chars fields.
		 */
		static class ImagePanel extends JPanel
		{
			private Image charImage;
			/**
			 * Becomes true after the first name fill; showImage uses it to keep a human's typed
			 * name.
			 */
			private boolean changed;
			private final CharacterPanel cp;
			
			public ImagePanel ( CharacterPanel cp )
			{
				this.cp = cp;
				this.setPreferredSize(new Dimension(100,120));
				setBorder(BorderFactory.createLoweredBevelBorder());
				
				cp.current = 0;
				changed = false;
				// The folder path is relative to the working directory; the filter keeps only .gif
				// names.
				cp.chars = new File("./FendaDex/game/userOutput/characters/").list( new GifFilter(this));
				
				try
				{
					// Starts empty; paintComponent draws nothing until showImage loads a file.
					charImage = null;
					this.repaint();
				}
				catch (Exception e )
				{
					e.printStackTrace();
				}
			}
			
			public void setNull()
			{
				charImage = null;
				this.repaint();
			}
			
			public int getCurrent()
			{
				return cp.current;
			}
			
			public void setCurrent( int c )
			{
				cp.current = c;
			}
			
			public void paintComponent ( Graphics g )
			{
				super.paintComponent(g);
				if ( charImage == null )
					return;
				int w = charImage.getWidth(this);
				int h = charImage.getHeight(this);
				
				// Centers the image: a 60x80 image in a 100x120 panel is drawn at (20, 20).
				g.drawImage(charImage,(this.getWidth()-w)/2,(this.getHeight()-h)/2,null);
			}
			
			public void showImage()
			{
				try
				{
					// Loads synchronously; on a read failure the trace is printed and the previous
					// image stays.
					charImage = ImageIO.read(new File("./FendaDex/game/userOutput/characters/"+cp.chars[cp.current]));
					// a human player's name is only filled in once, so a typed name is kept
					if ( ((String)cp.type.getSelectedItem()).equalsIgnoreCase("Human Player") && changed );
					else 
					{
						cp.charName.setText(cp.ip.getName(cp.current));
						changed = true;
					}
					repaint();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
			
			public String getName(int i)
			{
				// Drops the last four characters, the ".gif": "wizard.gif" becomes "wizard".
				return cp.chars[i].substring(0,cp.chars[i].length()-4);	
			}
			
			public int getLength()
			{
				return cp.chars.length;
			}
		}
	}
}
