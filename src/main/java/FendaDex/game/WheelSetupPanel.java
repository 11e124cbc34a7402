/*
 * Wheel Setup tab: the left list holds every space of the full wheel and the right list holds the
 * current wheel's spaces in order. Add copies selected spaces across, leaving the left list
 * unchanged so a space can appear more than once; Remove deletes, and the move buttons swap one
 * space with its neighbour. getCurrentWheel turns the right list's order into a new Wheel. Layout
 * is absolute: each position is computed from the sizes and positions of other components through
 * the x, y, w and h helpers.
 */
package FendaDex.game;

import FendaDex.game.wheel.Wheel;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WheelSetupPanel extends JPanel
{
	/**
	 * Panel width used to right-align the current list: 589 - 30 - 200 = 359.
	 */
	private static final int W = 589;
	private static final int H = 311;
	public static String wheelString = "FendaDex/game/wheel.txt";
	
	DefaultListModel fullModel, currentModel;
	JList fullList = new JList();
	JList currentList = new JList();
	JButton addBtn, removeBtn, moveUpBtn, moveDownBtn;
	
	public WheelSetupPanel ( Wheel full, Wheel current )
	{
		fullModel = new DefaultListModel();
		currentModel = new DefaultListModel();
		for ( int i = 0; i < full.getNumSpaces(); i++ )
		{
			// Appending at size() keeps the wheel's own space order.
			fullModel.add(fullModel.size(), full.getSpaceAt(i));
		}
		
		for ( int i = 0; i < current.getNumSpaces(); i++ )
		{
			currentModel.add(currentModel.size(), current.getSpaceAt(i));
		}
		
		// With no layout manager, every child needs an explicit size and location, or it stays
		// zero-sized and invisible.
		setLayout(null);
		
		JPanel listPnl = new JPanel();
		listPnl.setLayout(new BoxLayout(listPnl,BoxLayout.Y_AXIS));
		JPanel fullListPnl = new JPanel();
		JPanel currentListPnl = new JPanel();
		
		fullList.setModel(fullModel);
		currentList.setModel(currentModel);
		
		JScrollPane fullPane = new JScrollPane(fullList);
		JScrollPane currentPane = new JScrollPane(currentList);
		JLabel fullLbl = new JLabel("Available");
		fullLbl.setFont(new Font(fullLbl.getFont().getName(),
				fullLbl.getFont().getStyle(),
				16));
		JLabel currentLbl = new JLabel("Current Wheel");
		currentLbl.setFont(new Font(fullLbl.getFont().getName(),
				fullLbl.getFont().getStyle(),
				16));
		addBtn = new JButton ( "Add ->" );
		removeBtn = new JButton ( "Remove" );
		moveUpBtn = new JButton ( "Move up" );
		moveDownBtn = new JButton ( "Move down" );
		MyActionListener mal = new MyActionListener();
		addBtn.addActionListener( mal );
		removeBtn.addActionListener ( mal );
		moveUpBtn.addActionListener ( mal );
		moveDownBtn.addActionListener ( mal );
		
		// Sizes are set before any location because the locations below are computed from them.
		fullLbl.setSize(fullLbl.getPreferredSize());
		currentLbl.setSize(currentLbl.getPreferredSize());
		fullPane.setSize(200,190);
		currentPane.setSize(200,190);
		addBtn.setSize(addBtn.getPreferredSize());
		// The remove and move buttons are stretched to the current list's 200-pixel width.
		removeBtn.setSize( w(currentPane),(int)removeBtn.getPreferredSize().getHeight());
		moveUpBtn.setSize( w(currentPane),(int)moveUpBtn.getPreferredSize().getHeight());
		moveDownBtn.setSize( w(currentPane),(int)moveDownBtn.getPreferredSize().getHeight());
		
		// The full list sits at x = 30, 10 pixels plus the label height from the top.
		fullPane.setLocation(30,10+h(fullLbl));
		currentPane.setLocation(W-30-w(currentPane),10+h(currentLbl));
		
		// Centers each label over its list: a 70-pixel label over the list at x = 30 starts at 30
		// + (100 - 35) = 95.
		fullLbl.setLocation(x(fullPane)+(w(fullPane)/2-w(fullLbl)/2),10);
		currentLbl.setLocation(x(currentPane)+(w(currentPane)/2-w(currentLbl)/2),10);
		
		// The three buttons stack directly under the current list, each below the one before.
		removeBtn.setLocation(x(currentPane),y(currentPane)+h(currentPane));
		moveUpBtn.setLocation(x(currentPane),y(removeBtn)+h(removeBtn));
		moveDownBtn.setLocation(x(currentPane),y(moveUpBtn)+h(moveUpBtn));
		
		// Gap between the lists: 359 - (30 + 200) = 129; Add is centered in it horizontally and on
		// the current list vertically.
		int distBetLists = x(currentPane)-(x(fullPane)+w(fullPane));
		addBtn.setLocation(x(fullPane)+w(fullPane)+distBetLists/2-w(addBtn)/2,
				y(currentPane)+h(currentPane)/2-h(addBtn)/2);
		
		this.add (fullLbl);
		this.add (currentLbl);
		this.add(addBtn);
		this.add(removeBtn);
		this.add(moveUpBtn);
		this.add(moveDownBtn);
		this.add(fullPane);
		this.add(currentPane);
	}
	
	private class MyActionListener implements ActionListener
	{
		public void actionPerformed ( ActionEvent e )
		{
			if ( e.getSource().equals(addBtn))
			{
				// Selected spaces are appended in ascending index order; the full model is never
				// modified.
				int[] selectedOptions = fullList.getSelectedIndices();
				for ( int i = 0; i < selectedOptions.length; i++ )
				{
					int currentIndex = selectedOptions[i];
					Object selected = fullModel.getElementAt(currentIndex);
					currentModel.add(currentModel.size(),selected);
				}
			}
			else if ( e.getSource().equals(removeBtn) )
			{
				int[] selectedOptions = currentList.getSelectedIndices();
				// Removing from the highest index down keeps the lower indices valid: with {1, 3}
				// selected, index 3 goes first, whereas removing 1 first would move a different
				// item into index 3.
				for ( int i = selectedOptions.length-1; i >= 0; i-- )
				{
					int currentIndex = selectedOptions[i];
					currentModel.remove(currentIndex);
				}
			}
			else if ( e.getSource().equals( moveUpBtn ))
			{
				// getSelectedIndex gives the lowest selected index, so only that one space moves.
				int currentIndex = currentList.getSelectedIndex();
				if ( currentIndex == -1 )
					return;
				if ( currentIndex-1 < 0 )
					return;
				Object upper = currentModel.getElementAt(currentIndex-1);
				Object lower = currentModel.getElementAt(currentIndex);
				currentModel.setElementAt(lower, currentIndex-1);
				currentModel.setElementAt(upper, currentIndex);
				// The selection follows the moved space so repeated presses keep moving it.
				currentList.setSelectedIndex(currentIndex-1);
			}
			else if ( e.getSource().equals( moveDownBtn ) )
			{
				int currentIndex = currentList.getSelectedIndex();
				if ( currentIndex == -1 )
					return;
				// The last space cannot move further down.
				if ( currentIndex+1 >= currentModel.size() )
					return;
				Object upper = currentModel.getElementAt(currentIndex);
				Object lower = currentModel.getElementAt(currentIndex+1);
				currentModel.setElementAt(lower, currentIndex);
				currentModel.setElementAt(upper, currentIndex+1);
				currentList.setSelectedIndex(currentIndex+1);
			}
		}
	}
	
	public Wheel getCurrentWheel()
	{
		// Copies the right list in display order, which becomes the wheel's order.
		Vector w = new Vector();
		for ( int i = 0; i < currentModel.size(); i++ )
		{
			w.add(currentModel.getElementAt(i));
		}
		Wheel ret = null;
		try
		{
			// Any exception from the Wheel constructor is swallowed, and null is returned.
			ret = new Wheel(w);
		}
		catch ( Exception e )
		{
			
		}
		return ret;
	}
	
	private int x ( Component c )
	{
		// The x, y, w and h helpers truncate the component's double position or size to int for
		// the layout arithmetic.
		return (int)c.getLocation().getX();
	}
	
	private int y ( Component c )
	{
		return (int)c.getLocation().getY();
	}
	
	private int w ( Component c )
	{
		return (int)c.getSize().getWidth();
	}

	private int h ( Component c )
	{
		return (int)c.getSize().getHeight();
	}
}
