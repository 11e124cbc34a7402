package FendaDex.game.wheel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A ring of spaces with a current index. A spin moves the index forward and wraps it modulo the
 * number of spaces.
 */
public class Wheel implements Serializable {
    private Vector spaces;
    private int currentIndex;
    private int size;
    public static final String WHEEL = "FendaDex/game/wheel.txt";
    
    //make a new wheel from clone's spaces, filled up to 12 spaces from the wheel file
    public Wheel (Wheel clone, int numSpaces) throws FileNotFoundException, IOException {
	// Keeps references to the clone's spaces, then appends spaces read from WHEEL until there are
	// twelve. The file must have enough lines to reach twelve. A clone with twelve or more spaces
	// gets nothing added.
	FileReader fr = new FileReader(WHEEL);
	BufferedReader idstrm = new BufferedReader(fr);
	spaces = new Vector();
	//clone the wheel
	for (int i = 0; i < clone.getNumSpaces(); i++){
	    spaces.add(clone.getSpaceAt(i));
	}
	String spaceLine = idstrm.readLine();     //now read more spaces to fill rest of wheel
	while (spaces.size() < 12){
	    // Each line is name,code[,amount]. A missing field throws NoSuchElementException and a
	    // non-numeric one throws NumberFormatException.
	    StringTokenizer tk = new StringTokenizer(spaceLine, ",", false);
	    String name = tk.nextToken();
	    int code = Integer.parseInt(tk.nextToken());
	    Space temp;
	    //only normal spaces carry an amount
	    if (code == Space.NORMAL_SPACE) {
		int amt = Integer.parseInt(tk.nextToken());
		temp = new Space(name, code, amt);
	    } else {
		temp = new Space(name, code, 0);
	    }
	    spaces.add(temp);
	    spaceLine = idstrm.readLine();
	}
	idstrm.close();
	// Every constructor starts at index 2. With fewer than three spaces, getCurrentSpace returns
	// null until the first spin.
	currentIndex = 2;
    }
    
    public Wheel (String fileID, int numSpaces) throws FileNotFoundException, IOException {
        spaces = new Vector();
        currentIndex = 0;
        int counter = 0;
   
        //make a wheel of the given # of spaces
        FileReader fr = new FileReader(fileID);
        BufferedReader idstrm = new BufferedReader(fr);
        String spaceLine = idstrm.readLine();
        while(spaceLine != null && counter < numSpaces) { //stop at end of file or out of spaces
	    StringTokenizer tk = new StringTokenizer(spaceLine, ",", false);	    
	    String name = tk.nextToken();
	    int code = Integer.parseInt(tk.nextToken());
	    Space temp;
	    //only normal spaces carry an amount
	    if (code == Space.NORMAL_SPACE) {
		int amt = Integer.parseInt(tk.nextToken());
		temp = new Space(name, code, amt);
	    } else {
		temp = new Space(name, code, 0);
	    }
	    spaces.add(temp);
	    spaceLine = idstrm.readLine();
            counter++;
        }
        idstrm.close();
        currentIndex = 2;
    }
    public Wheel(String fileID) throws FileNotFoundException, IOException {
        spaces = new Vector();
        currentIndex = 0;
        FileReader fr = new FileReader(fileID);
        //wheel files have one space per line: name,code[,amount]
        BufferedReader idstrm = new BufferedReader(fr);
        String spaceLine = idstrm.readLine();
        while(spaceLine != null){
	    StringTokenizer tk = new StringTokenizer(spaceLine, ",", false);
	    String name = tk.nextToken();
	    int code = Integer.parseInt(tk.nextToken());
	    Space temp;
	    //only normal spaces carry an amount
	    if (code == Space.NORMAL_SPACE) {
		int amt = Integer.parseInt(tk.nextToken());
		temp = new Space(name, code, amt);
	    } else {
		temp = new Space(name, code, 0);
	    }
	    spaces.add(temp);
	    spaceLine = idstrm.readLine();
        }
        idstrm.close();
        currentIndex = 2;
    }

    public Wheel(Vector s){
        spaces = s;
        currentIndex = 2;
    }

    /**
       Returns wheel space at index i, or null if there is no such index.
        @param i index
        @return the space at index i
    */
    public Space getSpaceAt(int i) {
        if (i < 0 || i >= spaces.size()) { return null; }
        else { return (Space) spaces.elementAt(i); }
    }

    /**
       Gets number of spaces
        @return number of spaces in the wheel
    */
    public int getNumSpaces(){
        return spaces.size();
    }

    /**
       Get wheel index of current space
        @return index
    */
    public int getCurrentIndex(){
        return currentIndex;
    }
        
    /**
       Gets space at current index
        @return the current space
    */
    public Space getCurrentSpace(){
        return getSpaceAt(currentIndex);
    }
    
    /**
       Lifting the current space off the wheel; currently does nothing.
    */
    public void liftCurrentSpace(){
    }

    /**
       Moves the wheel by an equally distributed random number of spaces.
        @return number of spaces moved plus the number of spaces on the wheel
    */
    public int spin(){
	int prev = currentIndex;
	// Math.random is in [0,1), so dist is one of 0..size-1 with equal chance: 12 spaces give
	// 0..11. An empty wheel makes the modulo below divide by zero.
	int dist = (int)(Math.random() * spaces.size());
	currentIndex = (currentIndex + dist) % spaces.size(); //wrap past beginning
	// The result adds one full turn, so moving 5 on a 12-space wheel returns 17.
	dist = dist + spaces.size();
	return dist;
    }

    public String toString(){
        String ret = "";
        int i = 0;
        // Joins names with newlines and none after the last. An empty wheel throws at
        // elementAt(0).
        for(i = 0; i < spaces.size()-1; i++){
            ret += spaces.elementAt(i).toString() + "\n";
        }
        ret += spaces.elementAt(i).toString();
        return ret;
    }

}
