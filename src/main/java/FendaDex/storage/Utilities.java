/*
 * Static helpers for letter checks and for reading and writing text files, including the puzzle
 * format shared with PuzzlePackage: a "NumPuzzles: n" header, then one solution\category line per
 * puzzle. getPuzzleVector and storePuzzles read and write that format as vectors of two-string
 * vectors. Each reader opens, reads fully and closes its file, and IO errors propagate to the
 * caller.
 */
package FendaDex.storage;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.TableModel;

public class Utilities {
    /**
     * Only the upper-case letters A, E, I, O and U count as vowels; lower-case input is never a
     * vowel.
     */
    public static boolean isVowel(char c) {
        boolean result = false;

        if( (c == 'A') ||
            (c == 'E') ||
            (c == 'I') ||
            (c == 'O') ||
            (c == 'U') ) {
	    result = true;
	}

        return result;
    }

    /**
     * Any character that is not an upper-case vowel counts, including digits, spaces, punctuation
     * and lower-case vowels.
     */
    public static boolean isConsonant(char c) {
        return !isVowel(c);
    }

    public static String getAlphabetString() {
        return ("abcdefghijklmnopqrstuvwxyz").toUpperCase();
    }

    /**
     * Returns the upper-case letters absent from s in alphabetical order, e.g. "HELLO" gives every
     * letter but E, H, L and O; matching is case-sensitive, so lower-case letters in s remove
     * nothing.
     */
    public static String lettersNotIn(String s) {
        String alphabet = getAlphabetString();
        String result = "";
        for(int i = 0; i < alphabet.length(); i ++) {
            if(s.indexOf(alphabet.charAt(i)) == -1) {
               result += alphabet.charAt(i);
            }
        }

        return result;
    }

    /**
     * Reads one character at a time until read returns -1, so line terminators are kept as they
     * appear in the file.
     */
    public static String fileToString(String filename) throws IOException, FileNotFoundException {
        BufferedReader br = null;
        FileReader fReader = new FileReader(filename);
        br = new BufferedReader(fReader);
        int input = -1;
        input = br.read();
        StringBuffer buffer = new StringBuffer();
        while(input != -1) {
            buffer.append((char)input);
	    input = br.read();
        }
        br.close();
        return buffer.toString();
    }

    /**
     * Returns each line without its terminator as a raw Vector of String, in file order; an empty
     * file gives an empty Vector.
     */
    public static Vector fileToStringVector(String filename) throws IOException, FileNotFoundException {
        BufferedReader br = null;
        FileReader fReader = new FileReader(filename);
        br = new BufferedReader(fReader);

        Vector dataVector = new Vector();

        String line = br.readLine();

        while(line != null) {
            dataVector.add(line);
            line = br.readLine();
        }
        br.close();

        return dataVector;
    }

    public static String[] fileToStrings(String filename) throws IOException, FileNotFoundException {
        BufferedReader br = null;
        FileReader fReader = new FileReader(filename);
        br = new BufferedReader(fReader);

        Vector dataVector = new Vector();

        String line = br.readLine();

        while(line != null) {
            dataVector.add(line);
            line = br.readLine();
        }
        br.close();

        // The typed zero-length array makes toArray return a String array sized to the line count.
        return (String[])dataVector.toArray(new String[0]);
    }

    public static TableModel fileToTableModel(String filename) throws IOException, FileNotFoundException {
        BufferedReader br = null;
        FileReader fReader = new FileReader(filename);
        br = new BufferedReader(fReader);

        Vector dataVector = new Vector();

        String newLine = br.readLine();

        while(newLine != null) {
            dataVector.add(newLine);
            newLine = br.readLine();
        }
        br.close();

        return null;
    }

    //////////////////////////////////////////////////////////////////////
    // Pre:        filename - String, name and path of a text file to be
    //                  translated to a vector of vectors of strings.
    // Post:       filename (ex. C:\puzzles.txt) will be read in and a
    //                  vector of vectors containing all puzzles will
    //                  be returned.
    //////////////////////////////////////////////////////////////////////
    public static Vector getPuzzleVector(String filename) throws IOException, FileNotFoundException {
        BufferedReader br = null;
        FileReader fReader = new FileReader(filename);
        br = new BufferedReader(fReader);

        Vector puzzleVector = new Vector();

        // The first read discards the count header, so the result holds only puzzle lines.
        String line = br.readLine();
        line = br.readLine();

        while(line != null) {
            Vector singlePuzzle = new Vector();
            // StringTokenizer skips empty tokens, so a line starting with a backslash such as \Cat
            // gives ["Cat", ""], an empty line gives ["", ""], and tokens after the second are
            // dropped.
            StringTokenizer strtok = new StringTokenizer(line, "\\", false);
            try {
                singlePuzzle.add(strtok.nextToken());
            } catch(NoSuchElementException exception) {
                singlePuzzle.add("");
            }
            try {
                singlePuzzle.add(strtok.nextToken());
            } catch(NoSuchElementException exception) {
                singlePuzzle.add("");
            }
            puzzleVector.add(singlePuzzle);
            line = br.readLine();
        }
        br.close();

        return puzzleVector;
    }

    /**
     * Overwrites the file with a header whose count is puzzles.size(), then one line per puzzle;
     * each element must be a Vector whose first two entries are Strings, or a cast or index
     * exception escapes.
     */
    public static void storePuzzles(Vector puzzles, String filename) throws IOException {
        int numPuzzles = puzzles.size();

        FileWriter fWriter = new FileWriter(filename);
        String numPuzzlesLine = "NumPuzzles: " + numPuzzles + "\n";
        fWriter.write(numPuzzlesLine, 0, numPuzzlesLine.length());

        for(int i = 0; i < puzzles.size(); i ++) {
            Vector p = (Vector)puzzles.elementAt(i);
            String solution = (String)p.elementAt(0);
            String category = (String)p.elementAt(1);
            String singlePuzzleString = solution + "\\" + category + "\n";
            fWriter.write(singlePuzzleString, 0, singlePuzzleString.length());
        }

        fWriter.close();
    }
}
