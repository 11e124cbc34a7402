/*
 * Options window with two tabs: StartGamePanel collects the round count and three player slots,
 * and WheelSetupPanel edits the wheel's spaces. Okay copies the tab contents into the shared
 * OptionModel. If the frame was opened to start a game, Okay then builds the output, model and
 * input objects, wires them together and starts play. Otherwise, and for Cancel or closing the
 * window, the frame hides and the main menu is shown again. Cancel and close leave the model
 * untouched.
 */
package FendaDex.game;

import FendaDex.game.player.Player;
import FendaDex.game.userInput.GameInput;
import FendaDex.game.userOutput.GameOutput;
import FendaDex.game.userOutput.MusicThread;
import FendaDex.game.wheel.Wheel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class OptionFrame extends JFrame{
	private MainMenu mm;
	private StartGamePanel sgp;
	private final String PATH = "./FendaDex/game/userOutput/characters/";
	private OptionModel om;
	private WheelSetupPanel wsp;
	private JTabbedPane tab;
	private JButton ok,cancel;
	/**
	 * Fixed at construction; decides whether Okay launches a game or only stores the settings and
	 * returns to the menu.
	 */
	private boolean startGame;
	
	MusicThread music;
	
	public OptionFrame ( MainMenu mm, OptionModel om, final MusicThread music, boolean startGame )
	{
		super();
		this.music = music;
		this.om = om;
		this.startGame = startGame;
		this.mm=mm;
		setTitle ( "Options" );
		setSize(600,400);
		addWindowListener( new OptionWindowListener(this));
		// Closing is handled by OptionWindowListener, which hides this frame and brings the main
		// menu back instead of disposing anything.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final    int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;
		// Centers the 600x400 frame; on a 1920x1080 screen it lands at (660, 340).
		setLocation((screenWidth - getWidth())/2, (screenHeight - getHeight())/2);
		
		sgp = new StartGamePanel(om);
		tab = new JTabbedPane();
		tab.addTab("Start New Game", sgp );		
		
		Wheel w = null;
		try
		{
			w=new Wheel(Wheel.WHEEL);
		}
		catch ( Exception e )
		{
		}
		// The left list gets every space of the full wheel; the right list starts from the wheel
		// stored in the model.
		wsp=new WheelSetupPanel(w,om.getCurWheel());
		tab.addTab("Wheel Setup",wsp);
		
		this.getContentPane().add( tab, BorderLayout.CENTER );
		
		ok = new JButton ( "Okay" );
		cancel = new JButton ( "Cancel");
		JPanel btnPnl = new JPanel();
		btnPnl.setAlignmentX(RIGHT_ALIGNMENT);
		btnPnl.add(ok);
		btnPnl.add(cancel);
		this.getContentPane().add ( btnPnl, BorderLayout.SOUTH );
		
		// One listener serves both buttons and tells them apart by event source.
		OptionListener lis= new OptionListener();
		ok.addActionListener(lis);
		cancel.addActionListener(lis);
		
		setResizable(false);
	}
	
	public class OptionListener implements ActionListener
	{
		public void actionPerformed ( ActionEvent e )
		{
			if ( e.getSource() == ok )
			{
				// Each of the three slots becomes a fresh Player written into the model's own
				// array, replacing any earlier entry: typed name, difficulty code, slider index
				// and image file name.
				for ( int i = 0; i < 3; i++ )
				{
					om.getP()[i]=new Player(sgp.getP(i).getName(),sgp.getP(i).getPlayerDiff(),
							sgp.getP(i).getPlayerChar(),sgp.getP(i).getCharPath());
					
					// setCurWheel stores a new Wheel built from the panel's wheel rather than the
					// panel's object itself.
					om.setCurWheel(wsp.getCurrentWheel());
					
				}
				
				// getRounds yields 1 to 3, the combo index plus one.
				om.setNumRounds(sgp.getRounds());
				if ( startGame )
				{
					try
					{
						// Order matters: output gets the players, the model gets output and
						// options, input gets model and music, and output is linked back to input
						// before startGame runs.
						final GameOutput out = new GameOutput( mm, om.getP() );
						final GameModel model = new GameModel(out, om,Wheel.WHEEL, mm );
						final GameInput in = new GameInput(model,music);
						model.getOut().setInput(in);
						model.startGame();
						
						// Reached only if every setup step and startGame returned without
						// throwing.
						setVisible(false);
					}
					catch ( NoPlayerException eee )
					{
						// This frame stays visible so the user can change the slots and press Okay
						// again.
						JOptionPane.showMessageDialog(OptionFrame.this,"There are no players");
					}
					catch ( Exception eee )
					{					
						eee.printStackTrace();
						// The main menu is shown again while this frame also stays visible.
						JOptionPane.showMessageDialog ( mm, "Fatal Error Occured in Game", "Error", JOptionPane.ERROR_MESSAGE );
						mm.setVisible(true);
					}
				}
				else
				{
					// Settings are now in memory only; nothing is written to disk here.
					setVisible(false);
					mm.setVisible(true);
				}
			}
			else
			{
				// Cancel discards the edits in both tabs because nothing is copied into the model.
				setVisible(false);
				mm.setVisible(true);
			}
		}
	}
	
	/**
	 * A static class, so it keeps the frame in a field; as a nested class it can read the frame's
	 * private mm.
	 */
	public static class OptionWindowListener extends WindowAdapter
	{
		private final OptionFrame frame;
		
		public OptionWindowListener ( OptionFrame frame )
		{
			this.frame = frame;
		}
		
		public void windowClosing(WindowEvent e)
		{
			frame.setVisible(false);
			frame.mm.setVisible(true );
		}
	}
}
