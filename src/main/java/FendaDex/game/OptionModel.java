/*
 * Holds the settings shared between the options screen and the game: the current wheel, the round
 * count and three player slots. OptionFrame fills it and passes it to the game. save serializes
 * the whole object to OPTFILE.
 */
package FendaDex.game;

import FendaDex.game.player.Player;
import FendaDex.game.wheel.Wheel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OptionModel implements Serializable
{
	private Wheel curWheel;
	private int numRounds;
	private Player[] p;
	public final static String OPTFILE ="FendaDex/game/options.wof";
	/**
	 * Static fields are not written by default serialization, so these streams are never part of
	 * the saved state.
	 */
	private static FileOutputStream fos;
	private static ObjectOutputStream oos;
	
	public OptionModel()
	{
		try
		{
			// Any exception from building the wheel is swallowed and leaves curWheel null.
			curWheel = new Wheel(Wheel.WHEEL,12);
		}
		catch ( Exception e ) {}
		// Slots start as null, which StartGamePanel shows as "None".
		p = new Player[3];
	}

	public Wheel getCurWheel()
	{
		return curWheel;
	}

	public void setCurWheel(Wheel wheel)
	{
		try
		{
			// If the constructor throws, the assignment is skipped and the previous wheel stays.
			curWheel = new Wheel(wheel,12);
		}
		catch ( Exception e ) {}
	}

	public int getNumRounds()
	{
		return numRounds;
	}

	public void setNumRounds(int numRounds)
	{
		this.numRounds = numRounds;
	}

	public Player[] getP()
	{
		// Returns the live array, and OptionFrame writes new players straight into it.
		return p;
	}

	public void setP(Player[] p)
	{
		this.p = p;
	}
	
	public void save() throws IOException
	{
		// Relative path, resolved against the working directory; every object reachable from this
		// one must be serializable or writeObject throws.
		fos = new FileOutputStream(OPTFILE);
		oos = new ObjectOutputStream(fos);
		oos.writeObject(this);		
		oos.close();
	}
}
