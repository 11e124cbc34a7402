/*
 * Shows the main menu window and routes the user to the game, the puzzle managers and the options.
 * Construction loads the saved OptionModel, starts the menu music and builds an 800x600 panel with
 * a background image and five clickable labels. A click hides the menu and opens the matching
 * screen, passing this menu along; if that screen fails to open, an error dialog appears and the
 * menu is shown again. Both the Exit label and the window's close button save the options and then
 * end the JVM.
 */
package FendaDex.game;

import FendaDex.game.player.Player;
import FendaDex.game.userOutput.MusicThread;
import FendaDex.localManager.LocalManager;
import FendaDex.localManager.LocalManagerInput;
import FendaDex.localManager.LocalManagerOutput;
import FendaDex.puzzleManager.PuzzleManager;
import FendaDex.puzzleManager.PuzzleManagerInput;
import FendaDex.puzzleManager.PuzzleManagerOutput;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class MainMenu extends JFrame {

	private MainPanel mp;
   private Player[] p;
   private MusicThread music;
   /**
    * Bounds of the label column in panel coordinates; paintComponent applies them again on every
    * repaint.
    */
   private int butleft = 550;
   private int buttop = 300;
   private int butwidth = 200;
   private int butheight = 200;
   private OptionModel om;
   private OptionFrame of;
	public MainMenu(){
		mp = new MainPanel(this);
      // The options are loaded first, so om is set before any listener can use it.
      loadOption();
      p=new Player[3];
      music = new MusicThread();
      music.play();
		getContentPane().add(mp);
		pack();
		
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		
		int w = d.width;
		int h = d.height;
		
		// pack() must run before this line so that getWidth and getHeight give the preferred size,
		// which centres the window on the screen.
		setLocation((w - getWidth())/2, (h - getHeight())/2);
		setTitle("Future Designers' Wheel of Fortune");
		// The close button does not dispose the frame by itself; MainWindowListener saves the
		// options first and then exits.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new MainWindowListener(this));
		
	}
   public static class MainWindowListener extends WindowAdapter{
      private final MainMenu menu;
      public MainWindowListener(MainMenu menu){this.menu=menu;}
      public void windowClosing(WindowEvent e){
         try{
            menu.om.save();
         }
         catch(IOException o){}
         System.exit(0);
      }
   }
   /**
    * Any exception, such as a missing file, an unreadable stream or an object of the wrong class,
    * leaves a new default OptionModel in om.
    */
   public void loadOption(){
     try {
       FileInputStream fi = new FileInputStream(OptionModel.OPTFILE);
       ObjectInputStream in= new ObjectInputStream(fi);
       om = (OptionModel) in.readObject();
       in.close();
     }
     catch(Exception e){
       om = new OptionModel();
     }
   }
  public OptionFrame getOF(){return of;}
   public static class MainPanel extends JPanel{
      private Image mainBG;
      private final String PATH;
      private JLabel newGame;
      private JLabel organizePuzzles;
      private JLabel puzzlesOnline;
      private JLabel options;
      private JLabel exit;
      private int width;
      private int height;
      private JPanel buttonPanel;
      private final MainMenu menu;
      
      public MainPanel(MainMenu menu){
         this.menu = menu;
         // This path is resolved against the process's working directory, not the classpath.
         PATH = "./FendaDex/game/";
         
         width = 800;
         height = 600;
         
         setPreferredSize(new Dimension(width,height));
         
         try{
            mainBG = ImageIO.read(new File(PATH+"mainbg.jpg"));
         } catch (IOException e){
            e.printStackTrace();
         }
         // With a null layout the label column is placed only through setBounds; its 300x200
         // preferred size does not decide its area.
         setLayout(null);
         buttonPanel = new JPanel();
         buttonPanel.setPreferredSize(new Dimension(300,200));
         add(buttonPanel);
         buttonPanel.setBounds(menu.butleft, menu.buttop, menu.butwidth, menu.butheight);
         newGame = new JLabel("Start New Game");
         organizePuzzles = new JLabel("Organize your puzzles");
         puzzlesOnline = new JLabel("Puzzles Online");
         options = new JLabel("Options");
         exit = new JLabel("Exit");
         buttonPanel.setOpaque(false);
         // Five rows share the 200-pixel height, so each label gets 40 pixels.
         buttonPanel.setLayout(new GridLayout(5,1));
         buttonPanel.add(newGame);
         buttonPanel.add(organizePuzzles);
         buttonPanel.add(puzzlesOnline);
         buttonPanel.add(options);
         buttonPanel.add(exit);
         newGame.setHorizontalAlignment(SwingConstants.CENTER);
         organizePuzzles.setHorizontalAlignment(SwingConstants.CENTER);
         puzzlesOnline.setHorizontalAlignment(SwingConstants.CENTER);
         options.setHorizontalAlignment(SwingConstants.CENTER);
         exit.setHorizontalAlignment(SwingConstants.CENTER);
         newGame.setOpaque(false);
         organizePuzzles.setOpaque(false);
         puzzlesOnline.setOpaque(false);
         options.setOpaque(false);
         exit.setOpaque(false);
         

         
         MainListener listener = new MainListener(this);
         newGame.addMouseListener(listener);
         organizePuzzles.addMouseListener(listener);
         puzzlesOnline.addMouseListener(listener);
         options.addMouseListener(listener);
         exit.addMouseListener(listener);
      }
      public void paintComponent(Graphics g){
         super.paintComponent(g);
         if (mainBG == null) 
            return;
         int imageWidth = mainBG.getWidth(this);
         int imageHeight = mainBG.getHeight(this);
         // Centres the image: an 800-wide panel and a 1000-wide image give x = -100, which crops
         // the same amount from each side.
         g.drawImage(mainBG, (getWidth() - imageWidth)/2, (getHeight() - imageHeight)/2, null); 

         buttonPanel.setBounds(menu.butleft,menu.buttop,menu.butwidth,menu.butheight);
         
         
      }
      /**
       * One listener serves all five labels; a hovered label turns blue and a label the pointer
       * has left turns black, and clicks are told apart by comparing the source with each label
       * field.
       */
      public static class MainListener extends MouseAdapter{
         private final MainPanel panel;
         public MainListener(MainPanel panel){ this.panel = panel; }
         public void mouseEntered(MouseEvent e){
            ((JLabel)e.getSource()).setForeground(Color.BLUE);
            panel.repaint();
         }
         public void mouseExited(MouseEvent e){
            ((JLabel)e.getSource()).setForeground(Color.BLACK);
            panel.repaint();
         }
         public void mouseClicked(MouseEvent e){
            JLabel l = (JLabel)e.getSource();
            if (l == panel.exit){
               try{
                  panel.menu.om.save();
               }
               catch(IOException io){}
               System.exit(0);
            }
            if (l == panel.newGame){
               panel.menu.setVisible(false);
               try{
                   // The frame is kept in the of field so getOF can return it; the game path
                   // passes true here, while the options path passes false.
                   panel.menu.of = new OptionFrame(panel.menu,panel.menu.om,panel.menu.music,true);
                  panel.menu.of.show();
               }
               catch(Exception q){
                  q.printStackTrace();
                  JOptionPane.showMessageDialog(panel.menu.mp,"Fatal Error Occured in Game",
                                                "Error", JOptionPane.ERROR_MESSAGE);
                  panel.menu.setVisible(true);
               }
            }
            // Nothing is caught here, and the menu is hidden only after display returns, so an
            // exception leaves the menu visible.
            if (l == panel.organizePuzzles){ 
               LocalManagerOutput o = new LocalManagerOutput();
               LocalManager m = new LocalManager(o);
               new LocalManagerInput(m, o);
               o.display(panel.menu);
               panel.menu.setVisible(false);
            }
            if (l == panel.puzzlesOnline){
               panel.menu.setVisible(false);
               try{
                  PuzzleManagerOutput output = new PuzzleManagerOutput(panel.menu);
                  PuzzleManager manage = new PuzzleManager(output);
                  new PuzzleManagerInput(manage,output);
                  output.display();
               }
               catch(Exception q){
                  JOptionPane.showMessageDialog(panel.menu.mp,"Puzzle Online was unable to load",
                                               "Error",JOptionPane.ERROR_MESSAGE);
                  panel.menu.setVisible(true);
               }
            }
            if (l == panel.options){
               panel.menu.setVisible(false);
              try{
                new OptionFrame(panel.menu,panel.menu.om,panel.menu.music,false).show();
              }
              catch(Exception o){
                 o.printStackTrace();
                 JOptionPane.showMessageDialog(panel.menu.mp,"Fatal Error Occured in Game",
                                                "Error", JOptionPane.ERROR_MESSAGE);
                 panel.menu.setVisible(true);
              }
            }
            
         }
      }
   }
}
