/*
 * Shows the game's text log in a read-only, word-wrapped area inside a titled, scrollable border.
 * println appends a line and then queues a task that scrolls to the bottom, while print appends
 * text without a newline and doesn't scroll.
 */
package FendaDex.game.userOutput;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class ConsolePanel extends JPanel{

    JTextArea ta;
    JScrollPane scrollPane;

    public ConsolePanel(){
        ta = new JTextArea(8, 33);
        ta.setEditable(false);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true); 
        ta.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        setLayout(new BorderLayout());
        scrollPane = new JScrollPane(ta);
        Border bevel, title;
        bevel = BorderFactory.createLoweredBevelBorder();
        title = BorderFactory.createTitledBorder(bevel,"Summary");
        scrollPane.setBorder(title);
        add(scrollPane,BorderLayout.SOUTH);
    }
    public JTextArea getTa(){
        return ta;
    }
    /**
     * Replaces the whole text with the old text plus the new line, so each call copies the full
     * log.
     */
    public void println(String text){
        ta.setText(ta.getText() + text+"\n");
        // Although ScrollTask extends Thread, it is queued with invokeLater, so its run method
        // executes on the event dispatch thread after events already waiting.
        SwingUtilities.invokeLater(new ScrollTask(this));
    }

    public static class ScrollTask extends Thread{
    	private final ConsolePanel console;
  
    	public ScrollTask(ConsolePanel cp){
    		console = cp;
    	}

        public synchronized void run(){
        	// Setting the value to the scroll bar's maximum shows the last line.
        	int maximum = console.scrollPane.getVerticalScrollBar().getMaximum();
            console.scrollPane.getVerticalScrollBar().setValue(maximum);
            console.repaint();
        }
    }

    /**
     * Unlike println, this does not scroll, so output from print alone can end up below the
     * visible area.
     */
    public void print(String text){
        ta.setText(ta.getText() + text);
    }
}
