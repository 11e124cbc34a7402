/*
 * Accepts only file names ending in lowercase ".gif", so the character panels list just the GIF
 * images in the characters folder.
 */
package FendaDex.game;

import java.io.File;
import java.io.FilenameFilter;

class GifFilter implements FilenameFilter
{
	public boolean accept ( File f, String s )
	{
		if ( !s.endsWith(".gif") )
			return false;
		return true;
	}
	
	GifFilter ( StartGamePanel.CharacterPanel.ImagePanel imagePanel )
	{
		this.imagePanel = imagePanel;
	}
	
	private final StartGamePanel.CharacterPanel.ImagePanel imagePanel;
}
