/*
 * Loads each file in a directory as a puzzle package and draws one puzzle uniformly at random
 * across all packages, by mapping a single global index onto a package and a local index within
 * it.
 */
package FendaDex.storage;

import java.io.File;

public class LocalDatabase {
    private String directory;
    private PuzzlePackage[] packages;

    public LocalDatabase(String dir) {
        directory = dir;

        // Starting empty means a directory that cannot be listed leaves zero packages.
        packages = new PuzzlePackage[0];
        try {
            String[] puzzleFiles = new File(dir).list();
            packages = new PuzzlePackage[puzzleFiles.length];

            for(int i = 0; i < puzzleFiles.length; i ++) {
                packages[i] = new PuzzlePackage(dir + "/" + puzzleFiles[i]);
            }
        } catch(Exception exception) {
        }
    }

    public Puzzle getRandomPuzzle() {
        int numPuzzles = getNumPuzzles();

        if(numPuzzles == 0) {
            return null;
        }


        int puzzleIndex = (int) (Math.random() * numPuzzles);

        // acc holds the global index of the last puzzle in the packages already skipped; with
        // sizes 3 and 2 and puzzleIndex 4, the loop stops at package 1 with acc 2, giving local
        // index 1.
        int acc = -1;
        int packageIndex = 0;


        while((packageIndex < packages.length) && (acc + packages[packageIndex].getNumPuzzles() < puzzleIndex)) {
            acc += packages[packageIndex].getNumPuzzles();
            packageIndex ++;
        }

        return packages[packageIndex].getPuzzle(puzzleIndex - (acc + 1));
    }

    public int getNumPuzzles() {
        int numPuzzles = 0;

        for(int i = 0; i < packages.length; i ++) {
            numPuzzles += packages[i].getNumPuzzles();
        }

        return numPuzzles;
    }
}
