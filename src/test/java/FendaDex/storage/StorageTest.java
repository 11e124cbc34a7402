/*
 * Checks that puzzles written by storePuzzles read back unchanged through the organizer's
 * getPuzzleVector. It also checks how PuzzlePackage reads the same file for the game, and that
 * LocalDatabase draws from every file in a folder.
 */
package FendaDex.storage;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The puzzle file format and the database that draws a round's puzzle from the files. */
class StorageTest {
    @TempDir
    Path dir;

    /**
     * Builds a puzzle row in the organizer's shape: the solution, then the category.
     */
    static Vector<String> puzzle(String solution, String category) {
        return new Vector<>(List.of(solution, category));
    }

    @Test
    void storedPuzzlesReadBackAsTheOrganizerAndTheGameReadThem() throws Exception {
        String file = dir.resolve("pack.txt").toString();
        Vector<Vector<String>> puzzles = new Vector<>(List.of(puzzle("APPLE PIE", "Food"), puzzle("Blue sky", "Thing")));
        Utilities.storePuzzles(puzzles, file);
        // The organizer reads back "Blue sky" with its case as written.
        assertEquals(puzzles, Utilities.getPuzzleVector(file));

        PuzzlePackage pack = new PuzzlePackage(file);
        assertEquals(2, pack.getNumPuzzles());
        assertEquals("BLUE SKY", pack.getPuzzle(1).getSolution(), "solutions are upper-cased for the board");
        assertEquals("Thing", pack.getPuzzle(1).getCategory());
        // Index 2 is one past the last of two puzzles, and it gives null.
        assertNull(pack.getPuzzle(2));

        Files.writeString(Path.of(file), "NumPuzzles: 1\nNO CATEGORY\n");
        // A line with no backslash gives an empty category.
        assertEquals(List.of(puzzle("NO CATEGORY", "")), Utilities.getPuzzleVector(file), "a missing field reads as empty");
        assertEquals(0, new PuzzlePackage(dir.resolve("missing.txt").toString()).getNumPuzzles());
    }

    @Test
    void everyPuzzleOfEveryFileCanBeDrawn() throws Exception {
        Utilities.storePuzzles(new Vector<>(List.of(puzzle("ONE", "A"))), dir.resolve("a.txt").toString());
        Utilities.storePuzzles(new Vector<>(List.of(puzzle("TWO", "B"), puzzle("THREE", "B"))), dir.resolve("b.txt").toString());
        LocalDatabase db = new LocalDatabase(dir.toString());
        assertEquals(3, db.getNumPuzzles());
        Set<String> drawn = new HashSet<>();
        // If each of the three puzzles were drawn with equal chance, the chance that 300 draws
        // miss one would be about 3×(2/3)^300, near 5×10^-53.
        for (int i = 0; i < 300; i++) drawn.add(db.getRandomPuzzle().getSolution());
        assertEquals(Set.of("ONE", "TWO", "THREE"), drawn);
    }
}
