/*
 * Builds the game window: a fixed 800 by 600 frame centred on the screen, with a File menu, the
 * board and console panels stacked on the left and the player and wheel panels on the right. Other
 * code reaches the panels through the getters and writes text through print and println, which
 * pass it to the console panel. After each model change it calls updatePanels to refresh the board
 * and player panels and repaint the wheel. updatePanels hands the player panel the GameInput
 * stored by setInput, so setInput has to be called first. Closing the window or picking a menu
 * item asks for confirmation before the frame is disposed and the main menu side takes over again.
 */
package FendaDex.game.userOutput;

import FendaDex.game.GameModel;
import FendaDex.game.MainMenu;
import FendaDex.game.player.Player;
import FendaDex.game.userInput.GameInput;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class GameOutput extends JFrame implements ActionListener
{
    /**
     * Used both for the frame size and for centring the frame on the screen.
     */
    private int width=800, height=600;
    private BoardPanel bp;
    private PlayerPanel pp;
    private ConsolePanel cp;
    private WheelPanel wp;
    private JMenuBar mb;
    private JMenuItem newMI, exitMI;
    private GameInput gi;
    /**
     * The main menu window, shown again when this window is closed or Exit is chosen.
     */
    private MainMenu mm;
    private Player[] p;

    public JMenuBar getMb(){return mb;}

    public GameOutput(MainMenu m, Player[] p)
    {
        mm=m;
        this.p=p;
        setTitle("Maple Works' Wheel of Fortune");
        setSize(width, height);
        setResizable(false);
        // The close button does nothing by itself; GameWindowListener asks first and disposes the
        // frame only on Yes.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;

        // On a 1920 by 1080 screen the frame sits at (560, 240).
        setLocation((screenWidth-width)/2, (screenHeight-height)/2);

        this.addWindowListener(new GameWindowListener(this));

        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic('F');
        newMI = new JMenuItem("New Game", 'N');
        exitMI = new JMenuItem("Exit", 'x');
        fileMenu.add(newMI);
        fileMenu.addSeparator();
        fileMenu.add(exitMI);
        exitMI.addActionListener(this);
        // Both items share actionPerformed, which tells them apart by event source.
        newMI.addActionListener(this);

        mb = new JMenuBar();
        setJMenuBar(mb);

        mb.add(fileMenu);

        // Each column is 395 px wide, and its two panels add up to 540 px tall (350 + 190 on the
        // left, 280 + 260 on the right), so the columns match in height.
        bp = new BoardPanel();
        bp.setPreferredSize(new Dimension(395,350));

        pp = new PlayerPanel(p);
        pp.setPreferredSize(new Dimension(395,280));

        cp = new ConsolePanel();
        cp.setPreferredSize(new Dimension(395,190));

        wp = new WheelPanel();
        wp.setPreferredSize(new Dimension(395,260));

        JPanel leftPanel = new JPanel();

        leftPanel.setLayout(new BorderLayout());

        leftPanel.add(bp, BorderLayout.NORTH);
        leftPanel.add(cp, BorderLayout.SOUTH);

        JPanel rightPanel = new JPanel();

        rightPanel.setLayout(new BorderLayout());

        rightPanel.add(pp, BorderLayout.NORTH);
        rightPanel.add(wp, BorderLayout.SOUTH);

        // This local cp is the content pane and hides the console panel field of the same name for
        // the rest of the constructor.
        Container cp = getContentPane();

        cp.add(leftPanel, BorderLayout.WEST);
        cp.add(rightPanel, BorderLayout.EAST);
    }

    /**
     * Holds the frame so it can dispose it and reach its private main menu field.
     */
    public static class GameWindowListener extends WindowAdapter {
        private final GameOutput output;

        public GameWindowListener(GameOutput output) {
            this.output = output;
        }

        @Override
        public void windowClosing(WindowEvent e) {
            if (JOptionPane.showConfirmDialog(
                        output, "Are you sure you want to exit this game",
                        "Confirm Exit", JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE)
                        == JOptionPane.YES_OPTION) {
                output.dispose();
                // Answering No leaves the game open and running.
                output.mm.setVisible(true);
            }
        }
    }

    public void setInput(GameInput i){gi=i;}

    public void actionPerformed(ActionEvent e)
    {
        if(JOptionPane.showConfirmDialog(this, "Are you sure you want to exit this game",
                "Confirm Exit", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE)==JOptionPane.YES_OPTION)
        {
            // Both items ask the same exit question; Yes to Exit returns to the main menu, and Yes
            // to New Game shows whatever mm.getOF() returns instead.
            if(e.getSource()==exitMI)
            {
                dispose();
                mm.setVisible(true);
            }else
            {
                dispose();
                mm.getOF().show();
            }
        }
    }

    public void changeSkin(String b)
    {
        // Lets the panels join the skin name directly to file names. For example, "dark" becomes
        // "dark/", so the player panel loads skin/dark/playerbg.jpg.
        b+="/";

        // The console panel is not given the skin.
        bp.changeSkin(b);
        pp.changeSkin(b);
        wp.changeSkin(b);
    }

    public BoardPanel getBP(){return bp;}
    public ConsolePanel getCP(){return cp;}
    public JMenuItem getExitMI(){return exitMI;}
    public JMenuItem getNewMI(){return newMI;}
    public PlayerPanel getPP(){return pp;}
    public WheelPanel getWP(){return wp;}

    public void println(String s)
    {
        cp.println(s);
    }

    public void print(String s)
    {
        cp.print(s);
    }

    public void updatePanels(GameModel gm, String s)
    {
        // The message is written before the panels refresh; the one-argument overload below does
        // the same refresh with no console output.
        println(s);
        bp.updatePanel(gm);
        pp.updatePanel(gm, gi);
        wp.repaint();
    }

    public void updatePanels(GameModel gm)
    {
        bp.updatePanel(gm);
        pp.updatePanel(gm, gi);
        wp.repaint();
    }
}
