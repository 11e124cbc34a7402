/*
 * Reacts to changes in one CharacterPanel's type box by switching the same widget states its
 * constructor sets. For CPU the difficulty box appears, the name is locked and the image is
 * reloaded. For None the image is cleared and every control is disabled. For Human the name field
 * becomes editable.
 */
package FendaDex.game;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TypeActionListener implements ActionListener
{
	public void actionPerformed( ActionEvent event )
	{
		if ( ((String)characterPanel.type.getSelectedItem()).equalsIgnoreCase("CPU Player") )
		{
			characterPanel.difficulty.setVisible(true);
			characterPanel.charName.setEnabled(false);
			characterPanel.ip.setEnabled(true);
			characterPanel.charSlider.setEnabled(true);
			// For a CPU, showImage also overwrites the name with the picture's file name.
			characterPanel.ip.showImage();
		}
		else if ( ((String)characterPanel.type.getSelectedItem()).equalsIgnoreCase("None") )
		{
			characterPanel.difficulty.setVisible(false);
			characterPanel.ip.setNull();
			characterPanel.ip.setEnabled(false);
			characterPanel.charName.setEnabled(false);
			characterPanel.charSlider.setEnabled(false);
		}
		else
		{
			characterPanel.difficulty.setVisible(false);
			characterPanel.charName.setEnabled(true);
			characterPanel.ip.setEnabled(true);
			characterPanel.charSlider.setEnabled(true);
			// For a human, showImage fills the name only if it has not been filled yet.
			characterPanel.ip.showImage();
		}
	}
	
	TypeActionListener ( StartGamePanel.CharacterPanel characterPanel )
	{
		this.characterPanel = characterPanel;
	}
	
	private final StartGamePanel.CharacterPanel characterPanel;
}
