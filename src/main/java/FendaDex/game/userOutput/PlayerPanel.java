/*
 * Shows the three players: a skinned background, a character picture for each player whose
 * difficulty is not 0, a row of names and a row of money fields. updatePanel refreshes the money
 * and outlines the active player in red. On a human player's turn it also enables the GameInput
 * actions that fit the model's state; it never disables any. The three toolbars are built empty
 * and handed out through getters for other code to fill, and setupKeyMap binds keystrokes to
 * actions while the window has focus. changeSkin sets the skin folder, and setup reads
 * playerbg.jpg from it, falling back to the default folder.
 */
package FendaDex.game.userOutput;

import FendaDex.game.GameModel;
import FendaDex.game.player.Player;
import FendaDex.game.userInput.DecisionAction;
import FendaDex.game.userInput.GameInput;
import FendaDex.game.userInput.LetterAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class PlayerPanel extends JPanel
{
    private GameModel gm;
    private Image background;
    private Image[] chars;
    private JToolBar nbar, s1bar, s2bar;
    private JTextField[] tf;//Player Totals
    private JTextField[] name;
    private Player[] p;
    private final String PATH = "./FendaDex/game/userOutput/skin/";
    private final String DEFAULT = "default/";
    /**
     * setup's fallback sets skinPath to DEFAULT for a moment and then restores it from
     * newSkinPath, so the chosen skin name survives a missing picture.
     */
    private String skinPath = DEFAULT;
    private String newSkinPath = DEFAULT;
    private final String CHARPATH = "./FendaDex/game/userOutput/characters/";

    public PlayerPanel(Player[] p)
    {
        setBackground(Color.lightGray);

        this.p=p;

        setup();

        try{
            // Seats 0 to 2 of p are read here, in paintComponent and in updatePanel, so p needs at
            // least three players. The catch lies outside the loop, so one failed read leaves that
            // picture and any later ones null.
            chars=new Image[3];

            for(int i=0; i<3; i++)
            {
                if(p[i].getDifficulty()!=0)
                    chars[i]=ImageIO.read(new File(CHARPATH+p[i].getImagePath()));
            }
        }catch(IOException e)
        {
        }

        nbar=new JToolBar();
        nbar.setFloatable(false);

        setLayout(new BorderLayout());

        add(nbar, BorderLayout.NORTH);

        JPanel sbarPanel=new JPanel();

        s1bar=new JToolBar();
        s1bar.setFloatable(false);
        s2bar=new JToolBar();
        s2bar.setFloatable(false);

        tf=new JTextField[3];
        name=new JTextField[3];

        Box box=Box.createHorizontalBox();
        Box box2=Box.createHorizontalBox();

        // Each seat gets a read-only, centred name field in the top row and a money field starting
        // at 0 in the row below; the glue after each field spreads the three across the row.
        for(int i=0; i<3; i++)
        {
            name[i]=new JTextField(p[i].getName());
            name[i].setPreferredSize(new Dimension(getWidth()/3,20));
            name[i].setHorizontalAlignment(JTextField.CENTER);
            name[i].setBackground(Color.white);
            name[i].setForeground(Color.black);
            name[i].setEditable(false);
            box2.add(name[i]);
            box2.add(Box.createGlue());

            tf[i]=new JTextField("0");
            tf[i].setPreferredSize(new Dimension(getWidth()/3,20));
            tf[i].setBackground(Color.white);
            tf[i].setForeground(Color.black);
            tf[i].setEditable(false);
            tf[i].setHorizontalAlignment(JTextField.CENTER);
            box.add(tf[i]);
            box.add(Box.createGlue());
        }

        JPanel tfPanel=new JPanel();

        tfPanel.setLayout(new BorderLayout());

        tfPanel.add(box2, BorderLayout.NORTH);
        tfPanel.add(box, BorderLayout.CENTER);

        sbarPanel.setLayout(new BorderLayout());

        // The names and money rows sit on top, with the two toolbars below them.
        sbarPanel.add(tfPanel, BorderLayout.NORTH);
        sbarPanel.add(s1bar, BorderLayout.CENTER);
        sbarPanel.add(s2bar, BorderLayout.SOUTH);

        add(sbarPanel, BorderLayout.SOUTH);
    }

    public void setup()
    {
        try
        {
            // For the default skin this reads
            // ./FendaDex/game/userOutput/skin/default/playerbg.jpg.
            background=ImageIO.read(new File(PATH+skinPath+"playerbg.jpg"));
        }catch(IOException e)
        {
            try
            {
                skinPath=DEFAULT;
                background=ImageIO.read(new File(PATH+skinPath+"playerbg.jpg"));
                skinPath=newSkinPath;
            }catch(Exception e2)
            {
            }
        }
    }

    public void changeSkin(String b)
    {
        skinPath=b;
        newSkinPath=b;
        
        setup();
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        // Characters are drawn only over a loaded background.
        if(background==null)
            return;

        int iWidth=background.getWidth(this);
        int iHeight=background.getHeight(this);

        // The background is centred; an image wider than the panel starts at a negative x and is
        // cut evenly on both sides, e.g. a 400 px image in a 395 px panel gives x = -2.
        g.drawImage(background, (getWidth()-iWidth)/2, (getHeight()-iHeight)/2, null);

        for(int i=0; i<3; i++)
        {
            // At width 395 the seats sit at x 10, 141 and 273. Each character's feet are 100 px
            // above the bottom edge.
            // A seat whose picture could not be read is left empty.
            if(p[i].getDifficulty()!=0 && chars[i]!=null)
                g.drawImage(chars[i], i*(getWidth()-30)/3+10*i+10
                        , getHeight()-100-chars[i].getHeight(this), null);
        }
    }

    public void updatePanel(GameModel gm, GameInput gi)
    {
        // Round money goes into each seat's field; a missing player leaves its field as it was.
        for(int i=0; i<3; i++)
        {
            if(gm.getPlayer(i)!=null)
                tf[i].setText(""+gm.getPlayer(i).getRoundMoney());
        }

        // Every border is reset before the active one is marked, so only one field is red.
        for(int i=0; i<3; i++)
        {
            tf[i].setBorder(BorderFactory.createEtchedBorder());
        }

        tf[gm.getActivePlayerIndex()].setBorder(BorderFactory.createLineBorder(Color.red));

        if(!(gm.activePlayer().isCPU()))
        {
            // While deciding, spinning needs a consonant left, and buying needs the vowel price in
            // round money plus a vowel left. A consonant wait offers consonants, a vowel wait
            // vowels, and any other state shows total money.
            if(gm.getState()==GameModel.WAITING_FOR_DECISION)
            {
                if(gm.getBoard().getConsonantsLeft().length()!=0)
                    gi.getSpinAction().setEnabled(true);

                if(gm.activePlayer().getRoundMoney()>=GameModel.VOWEL_PRICE)
                {
                    if(gm.getBoard().getVowelsLeft().length()!=0)
                    {
                        gi.getBuyAction().setEnabled(true);
                    }
                }

                gi.getSolveAction().setEnabled(true);

            }else if(gm.getState()==GameModel.WAITING_FOR_CONSONANT)
            {
                // With used letters not hidden, every consonant action is enabled. Otherwise only
                // those whose trimmed name is still in getConsonantsLeft are enabled, so an action
                // named " T" trims to "T" and is enabled while T remains in that string.
                Vector s=gi.getConsonantAction();

                if(!(gm.getHideUsedLetters()))
                {
                    for(int i=0; i<s.size(); i++)
                    {
                        ((LetterAction) s.get(i)).setEnabled(true);
                    }
                }else
                {
                    for(int i=0; i<s.size(); i++)
                    {
                        if(gm.getBoard().getConsonantsLeft().indexOf(((LetterAction) s.get(i)).getName().trim())>-1)
                        {
                            ((LetterAction) s.get(i)).setEnabled(true);
                        }
                    }
                }
            }else if(gm.getState()==GameModel.WAITING_FOR_VOWEL)
            {
                // Same rule as for consonants, checked against getVowelsLeft.
                Vector s=gi.getVowelAction();

                if(!(gm.getHideUsedLetters()))
                {
                    for(int i=0; i<s.size(); i++)
                    {
                        ((LetterAction) s.get(i)).setEnabled(true);
                    }
                }else
                {
                    for(int i=0; i<s.size(); i++)
                    {
                        if(gm.getBoard().getVowelsLeft().indexOf(((LetterAction) s.get(i)).getName().trim())>-1)
                        {
                            ((LetterAction) s.get(i)).setEnabled(true);
                        }
                    }
                }
            }else
            {
                // Here the totals overwrite the round money written above.
                for(int i=0; i<3; i++)
                {
                    if(gm.getPlayer(i)!=null)
                        tf[i].setText(""+gm.getPlayer(i).getTotalMoney());
                }
            }
        }

        repaint();
    }

    public JToolBar getNbar()
    {
        return nbar;
    }

    public JToolBar getS1bar()
    {
        return s1bar;
    }

    public JToolBar getS2bar()
    {
        return s2bar;
    }

    /**
     * Decision actions are bound to ctrl plus acCom under "panel."+acCom, and others to acCom
     * alone under "panel."+acCom+"let". So acCom "S" maps ctrl S to panel.S and S to panel.Slet,
     * and both bindings can exist without one replacing the other in the ActionMap.
     */
    public void setupKeyMap(AbstractAction action, String acCom)
    {
        InputMap inMap=getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap acMap=getActionMap();

        if(action instanceof DecisionAction)
        {
            inMap.put(KeyStroke.getKeyStroke("ctrl "+acCom), "panel."+acCom);
            acMap.put("panel."+acCom, action);
        }else
        {
            inMap.put(KeyStroke.getKeyStroke(acCom), "panel."+acCom+"let");
            acMap.put("panel."+acCom+"let", action);
        }
    }
}
