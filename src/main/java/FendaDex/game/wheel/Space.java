package FendaDex.game.wheel;

import java.io.Serializable;

/**
 * One slot on the wheel. The code holds one of the three constants below, and only NORMAL_SPACE
 * gets an amount from a wheel file.
 */
public class Space implements Serializable {
    public static final int NORMAL_SPACE = 1;
    public static final int LOSE_TURN = 2;
    public static final int BANKRUPT = 3;
    private String name; //the name of the category of puzzle on that space
    private int amount; //0 if not a normal space
    private int code; //type of space

    public Space(String id, int code, int amt){
        name = id;
        amount = amt;
        this.code = code;
    }

    public int getAmount(){
        return amount;
    }
    
    public int getCode(){
	return code;
    }
    
    //for other classes to know what kind of puzzle a space holds
    public String getName(){
        return name;
    } 

    public String toString(){
        return name;
    }
}
