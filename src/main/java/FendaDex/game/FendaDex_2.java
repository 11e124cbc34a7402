/*
 * Starts the program by building the main menu and showing it.
 */
package FendaDex.game;

public class FendaDex_2
{
	public static void main ( String[] args )
	{
		new MainMenu().show();
	}
}
