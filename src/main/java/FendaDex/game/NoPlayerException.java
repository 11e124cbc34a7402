/*
 * Thrown by GameModel when all three players have difficulty 0.
 */
package FendaDex.game;

public class NoPlayerException extends Exception{
  public NoPlayerException(){}
}
