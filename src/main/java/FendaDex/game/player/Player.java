package FendaDex.game.player;

import java.io.Serializable;

/**
 * Represent a player in the game. Players can be real or CPUs
 * 
 *
 */
public class Player implements Serializable {

	/**
	 * CPU Player has name, roundMoney, totalMoney, freeSpins, fiftyFifty cards,
	 * difficulty, character key and CPUStrategy
	 */
	private String name;
	private int roundMoney;
	private int totalMoney;
	private int freeSpin;
	private int fiftyFifty;
	private int difficulty;
	private int character;
	private String imagePath;
	private StrategyPolicy stratPolicy;
	private CPUPlayerStrategy strategy;

	// Different person difficulties are specified
	public static final int HUMAN_PLAYER = -1;
	public static final int EASY_CPU_PLAYER = 1;
	public static final int NORMAL_CPU_PLAYER = 2;
	public static final int HARD_CPU_PLAYER = 3;

	/**
	 * 
	 * Default constructor for a game player
	 * 
	 * @param name Name of the player
	 * @param difficulty Difficulty of the player
	 * @param character Character of the player
	 * @param path Image path of the player
	 *
	 */
	public Player(String name, int difficulty, int character, String path) {
		// The constructor stores difficulty as given, while setDifficulty drops values below -1.
		this.name = name;
		this.character = character;
		this.imagePath = path;
		roundMoney = 0;
		totalMoney = 0;
		freeSpin = 0;
		fiftyFifty = 0;
		// humans player have difficulties of -1
		this.difficulty = difficulty;
		stratPolicy = null;

		strategy = null;
	}

	public String getImagePath(){
		return imagePath;
	}
	/**
	 * 
	 * Return name of the player
	 * 
	 * @return Name
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * Return character key of the player
	 * 
	 * @return Key
	 * 
	 */
	public int getCharacter() {
		return character;
	}

	/**
	 * 
	 * Set the character key of the player
	 * 
	 * @param c Key for the character
	 * 
	 */
	public void setCharacter(int c) {
		character = c;
	}

	/**
	 * 
	 * Return roundmoney of the player
	 * 
	 * @return Roundmoney
	 * 
	 */
	public int getRoundMoney() {
		return roundMoney;
	}

	/**
	 * 
	 * Set the roundmoney of the player
	 * 
	 * @param rm New roundMoney
	 * 
	 */
	public void setRoundMoney(int rm) {
		// Negative values are ignored silently and the old amount stays. The other money and card
		// setters follow the same rule.
		if (rm >= 0)
			roundMoney = rm;
	}

	/**
	 * 
	 * Return totalMoney of the player
	 * 
	 * @return totalMoney
	 * 
	 */
	public int getTotalMoney() {
		return totalMoney;
	}

	/**
	 * 
	 * Set the total money of the player
	 * 
	 * @param tm New totalMoney
	 * 
	 */
	public void setTotalMoney(int tm) {
		if (tm >= 0)
			totalMoney = tm;
	}

	/**
	 * 
	 * Return total of free spins' player
	 * 
	 * @return Total of free spins
	 * 
	 */
	public int getFreeSpin() {
		return freeSpin;
	}

	/**
	 * 
	 * Set the total of free spins of the player
	 * 
	 * @param fs New value of free spin card
	 * 
	 */
	public void setFreeSpin(int fs) {
		if (fs >= 0)
			freeSpin = fs;
	}

	/**
	 * 
	 * Return total of fifty fifty cards of the player
	 * 
	 * @return Total of fifty fifty cards
	 * 
	 */
	public int getFiftyFifty() {
		return fiftyFifty;
	}

	/**
	 * 
	 * Set the total of fifty fifty of the player
	 * 
	 * @param ff New value of fifty fifty
	 * 
	 */
	public void setFiftyFifty(int ff) {
		if (ff >= 0)
			fiftyFifty = ff;
	}

	/**
	 * 
	 * Return difficulty of the player
	 * 
	 * @return Difficulty
	 * 
	 */
	public int getDifficulty() {
		return difficulty;
	}

	/**
	 * 
	 * Set the difficulty of the player
	 * 
	 * @param diff New difficulty
	 * 
	 */
	public void setDifficulty(int diff) {
		// -1 (HUMAN_PLAYER) and above are accepted, including 0. isCPU treats anything below 1 as
		// human.
		if (diff >= HUMAN_PLAYER) {
			this.difficulty = diff;
		}
	}

	/**
	 * 
	 * Get the strategy of the player
	 * 
	 * @return CPUPlayerStrategy
	 * 
	 */
	public CPUPlayerStrategy getStrategy() {
		// A new strategy object is built from difficulty on every call. It is null for any value
		// other than 1, 2 or 3, including HUMAN_PLAYER.
		return new StrategyPolicy().getStrategy(this.difficulty);
	}

	/**
	 * 
	 * Returns a string representation of the player
	 * 
	 * @return String, representing the player
	 * 
	 */
	public String toString() {
		String ret = "Name: " + name + "\n" + "RoundMoney: " + roundMoney
				+ "\nTotalMoney: " + totalMoney + "\nFreeSpin: " + freeSpin
				+ "\nFiftyFifty: " + fiftyFifty + "\nDifficulty: " + difficulty;

		return ret;
	}

	/**
	 * 
	 * Returns if the player is a cpu player or not
	 * 
	 * @return Boolean, if it's a cpu player
	 * 
	 */
	public boolean isCPU() {
		// if difficulty smaller than 1, player should be real person
		if (difficulty < 1)
			return false;
		// otherwise player should be cpu
		else
			return true;
	}
}
