/*
 * Draws and animates a twelve-slice wheel. setGameInput copies each wheel space's name into a
 * slice and marks the lose-turn and bankrupt slices. spinWheel sets a number of 5-degree steps and
 * blocks while a daemon Timer keeps scheduling Test tasks, which repaint and reschedule with
 * growing delays. paintComponent draws the wheel and takes one step per paint, clearing spinning
 * when no steps are left. theta is never reset, so each spin starts where the last one stopped.
 */
package FendaDex.game.userOutput;

import FendaDex.game.GameModel;
import FendaDex.game.userInput.GameInput;
import FendaDex.game.wheel.Space;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class WheelPanel extends JPanel
{
    private GameInput gi;
    private Image background;
    private final String PATH = "./FendaDex/game/userOutput/skin/";
    private final String DEFAULT = "default/";
    private String skinPath = DEFAULT;
    private String newSkinPath = DEFAULT;
    double theta = 0.00;
    /**
     * Steps left in the current spin; each step is 2π/72, or 5 degrees.
     */
    int spinTarget;
    Color[] colors;
    /**
     * Filled by setGameInput; paintComponent reads every entry, so setGameInput has to run before
     * the wheel is first painted.
     */
    String[] values;
    int width = 340;
    int height = 340;
    /**
     * Each slice spans -15 to +15 degrees around the +x axis, which is where its label is drawn.
     */
    int startAngle = -15;
    int arcAngle = 30;
    /**
     * Cleared by paintComponent on the Swing thread and polled by spinWheel on another thread;
     * volatile makes the change visible to the poller.
     */
    volatile boolean spinning;
    /**
     * One daemon thread runs every animation step.
     */
    private final Timer timer = new Timer(true);

    public WheelPanel()
    {
        setBackground(Color.lightGray);

        setup();
        
        colors=new Color[12];
        
        colors[0]=Color.BLUE;
        colors[1]=Color.CYAN;
        colors[2]=Color.GRAY;
        colors[3]=Color.GREEN;
        colors[4]=Color.MAGENTA;
        colors[5]=Color.ORANGE;
        colors[6]=Color.CYAN;
        colors[7]=Color.PINK;
        colors[8]=Color.YELLOW;
        colors[9]=Color.GREEN;
        colors[10]=Color.RED;
        colors[11]=Color.LIGHT_GRAY;
        
        values=new String[12];
        
        spinning=false;
    }

    public void setup()
    {
        try
        {
            background=ImageIO.read(new File(PATH+skinPath+"wheelbg.jpg"));
        }catch(IOException e)
        {
            try
            {
                // Unlike PlayerPanel's setup, this fallback leaves skinPath as chosen.
                background=ImageIO.read(new File(PATH+DEFAULT+"wheelbg.jpg"));
            }catch(Exception e2)
            {
            }
        }
    }

    public void setGameInput(GameInput i)
    {
        gi=i;
        
        for(int x=0; x<12; x++)
        {
            Space s=i.getGameModel().getWheel().getSpaceAt(x);
            
            // Spaces are stored in reverse, so space 0 fills slice 11. Lose a turn and bankrupt
            // replace the palette colour with white and black.
            values[11-x]=s.getName();
            
            if(s.getCode()==Space.LOSE_TURN)
            {
                colors[11-x]=Color.WHITE;
            }else if(s.getCode()==Space.BANKRUPT)
            {
                colors[11-x]=Color.BLACK;
            }
        }
    }

    public void changeSkin(String b)
    {
        skinPath=b;
        newSkinPath=b;
        
        setup();
    }

    int delay=2;
    boolean shown;

    /**
     * Has to be called off the Swing event thread: the wait loop holds its caller, and spinning is
     * cleared only by paintComponent, which runs on that thread.
     */
    public void spinWheel(int target)
    {
        // Six steps of 5 degrees make one 30-degree slice; a target of 14 gives 84 steps, one full
        // turn plus two slices.
        spinTarget=target*6;
        delay=2;

        spinning=true;
        spinWheelHelp();

        // blocks until paintComponent has used up the spin steps
        while(spinning)
        {
            try{
                Thread.sleep(40);
            }catch(InterruptedException e)
            {
            }
        }
    }

    public void spinWheelHelp()
    {
        // With more than 72 steps left the delay stays at 2 ms. From 72 down it grows by 2% plus 1
        // ms, and from 24 down by 5% plus 1 ms (2, 3, 4, 5 ms while small), so the wheel slows
        // near the end. At 0 steps nothing is scheduled and the chain stops.
        if(spinTarget>72)
        {
            timer.schedule(new Test(this), delay);
        }else if(spinTarget>24)
        {
            timer.schedule(new Test(this), delay=(int)(delay*1.02)+1);
        }else if(spinTarget>1)
        {
            timer.schedule(new Test(this), delay=(int)(delay*1.05)+1);
            shown=false;
        }else if(spinTarget>0)
        {
            timer.schedule(new Test(this), delay=(int)(delay*1.05)+1);
        }
    }

    public static class Test extends TimerTask {
        private final WheelPanel panel;

        public Test(WheelPanel panel) {
            this.panel = panel;
        }

        @Override
        public void run()
        {
            // repaint only requests a paint; the step itself is taken in paintComponent, so the
            // count advances once per paint rather than once per tick.
            panel.repaint();
            panel.spinWheelHelp();
        }
    }

    interface TimerListener
    {
        public void timeElapsed(Timer e);
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        Graphics2D g2d=(Graphics2D)g;

        // Without a background the wheel is still drawn and turned, so a spin still ends.
        if(background!=null)
        {
            int iWidth=background.getWidth(this);
            int iHeight=background.getHeight(this);
            g2d.drawImage(background, (getWidth()-iWidth)/2, (getHeight()-iHeight)/2, null);
        }
        
        if(spinTarget>0)
        {
            theta+=(2*Math.PI)/72;
            spinTarget--;
        }

        if(spinTarget==0)
        {
            spinning=false;
        }

        // The wheel is centred at (200, 250), and each slice is 340 px across.
        g2d.translate(200, 250);
        // After theta, each slice turns the graphics a further 30 degrees (π/6), so the twelve
        // slices fill 360 degrees.
        g2d.rotate(theta);

        for(int x=0; x<12; x++)
        {
            g2d.setColor(colors[x]);
            g2d.fillArc(-width/2, -height/2, width, height, startAngle, arcAngle);
            
            g2d.setColor(Color.black);

            if(colors[x].equals(Color.BLACK))
            {
                g2d.setColor(Color.WHITE);
            }else
            {
                g2d.setColor(Color.BLACK);
            }

            g2d.setFont(new Font("San Serif",Font.PLAIN,20));

            // Names of up to five characters start 100 px out and longer ones 50 px out, inside
            // the 170 px radius.
            if(values[x].length()<=5)
            {
                g2d.drawString(values[x],100,10);
            }else
            {
                g2d.drawString(values[x],50,10);
            }
            
            g2d.rotate(Math.PI/6);
        }
    }
    
    public void update(GameModel gm)
    {
        
    }
}
