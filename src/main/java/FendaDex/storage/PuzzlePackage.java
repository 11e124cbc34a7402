/*
 * Reads one puzzle file whose first line is a count header such as "NumPuzzles: 5", followed by
 * one solution\category line per puzzle. The count is read once at construction, while getPuzzle
 * reopens the file and scans to the requested line on each call.
 */
package FendaDex.storage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

public class PuzzlePackage {
    private String filename;
    private int numPuzzles;

    public PuzzlePackage(String fn) {
        filename = fn;
        numPuzzles = 0;

        try {
            BufferedReader br = getBR();
            String firstLine = br.readLine();
            br.close();
            // Splitting on space and colon makes the first token the label and the second the
            // count; any failure leaves the count at 0.
            StringTokenizer strtok = new StringTokenizer(firstLine, " :", false);

            strtok.nextToken();
            numPuzzles = Integer.parseInt(strtok.nextToken());
        } catch(Exception exception) {
        }
    }

    public int getNumPuzzles() {
        return numPuzzles;
    }

    public Puzzle getPuzzle(int index) {
        BufferedReader br = getBR();
        Puzzle puzzle = null;

        try {
            // Skips the header and then index lines, so the next read is the wanted puzzle; index
            // 0 yields the second line of the file, and any failure returns null.
            String line = br.readLine();
            for(int i = 0; i < index; i ++) {
                line = br.readLine();
            }

            line = br.readLine();
            br.close();

            StringTokenizer strtok = new StringTokenizer(line, "\\", false);
            String solution = strtok.nextToken();
            String category = strtok.nextToken();
            puzzle = new Puzzle(solution, category);
        } catch(Exception exception) {
        }

        return puzzle;
    }

    public BufferedReader getBR() {
        BufferedReader br = null;

        try {
            FileReader fReader = null;
            fReader = new FileReader(filename);
            br = new BufferedReader(fReader);
        } catch(Exception exception) {
        }

        return br;
    }
}
