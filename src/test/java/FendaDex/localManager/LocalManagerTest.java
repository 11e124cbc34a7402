/*
 * Drives the puzzle organizer through its buttons and dialogs, wired up as the main menu does it,
 * and checks the files it leaves in the puzzles folder. One test creates a file, refuses an empty
 * name and a duplicate name, adds and deletes puzzles, and checks that opening another file saves
 * the current one. It then turns a failed save into an error dialog, deletes the file, and closes
 * the window. Clicks that raise a modal dialog go through later, so the dialog can be answered
 * from the test thread while the click waits.
 */
package FendaDex.localManager;

import static FendaDex.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Organize your puzzles, wired as the main menu wires it. */
class LocalManagerTest {

    @Test
    void puzzleFilesAreMadeFilledSavedAndDeleted() throws Exception {
        Path file = Path.of("puzzles", "organizer-test.txt");
        // A file left over from an earlier run would make the first create report a duplicate.
        Files.deleteIfExists(file);
        LocalManagerOutput o = new LocalManagerOutput();
        LocalManager m = new LocalManager(o);
        new LocalManagerInput(m, o);
        // The menu is hidden here so the last step can show that closing the organizer brings it
        // back.
        edt(() -> { o.display(menu()); menu().setVisible(false); });
        try {
            List<String> before = List.of(Path.of("puzzles").toFile().list());
            later(() -> o.getNewFileBtn().doClick());
            answer("New File", "", "OK");
            // An empty task on the event thread makes the listing below run only after the ignored
            // click has been handled.
            edt(() -> { });
            // The folder listing, taken before and after, must be unchanged.
            assertEquals(before, List.of(Path.of("puzzles").toFile().list()), "an empty name is ignored");

            later(() -> o.getNewFileBtn().doClick());
            answer("New File", "organizer-test.txt", "OK");
            waitFor("the new file", () -> Files.exists(file));
            later(() -> o.getNewFileBtn().doClick());
            answer("New File", "organizer-test.txt", "OK");
            // The second create uses the same name, so the duplicate check must raise the error
            // dialog rather than overwrite the file.
            assertEquals("A file with that name already exists.", answer("Error", null, "OK"));
            edt(() -> { });

            select(o.getFileList(), "organizer-test.txt");
            edt(() -> o.getOpenBtn().doClick());
            for (String[] p : new String[][] { { "BLUE MOON", "Thing" }, { "RED CAR", "Thing" } }) {
                later(() -> o.getAddBtn().doClick());
                waitFor("the add dialog", () -> o.addPuzzleDialog.isShowing());
                edt(() -> {
                    o.getSolutionFld().setText(p[0]);
                    o.getCategoryFld().setText(p[1]);
                    o.getAddPuzzleBtn().doClick();
                    // Each row is added while the dialog is open, and the dialog is then hidden
                    // before the next Add click shows it again.
                    o.addPuzzleDialog.setVisible(false);
                });
            }
            edt(() -> {
                // Row 0 holds BLUE MOON, the first puzzle added, so deleting it leaves only RED
                // CAR in the table.
                o.getPuzzleTable().setRowSelectionInterval(0, 0);
                o.getDeleteBtn().doClick();
            });
            select(o.getFileList(), "starter.txt");
            edt(() -> o.getOpenBtn().doClick());
            // A saved file is a count line followed by one SOLUTION\Category line per puzzle.
            assertEquals(List.of("NumPuzzles: 1", "RED CAR\\Thing"), Files.readAllLines(file), "saved when another file opens");

            // a save that fails is told, here as a folder stands where the file was
            select(o.getFileList(), "organizer-test.txt");
            edt(() -> {
                o.getOpenBtn().doClick();
                o.getPuzzleTable().setRowSelectionInterval(0, 0);
                // Deleting the remaining row leaves an unsaved change, so the next switch of file
                // must try to save.
                o.getDeleteBtn().doClick();
            });
            Files.delete(file);
            // With a folder at the file's path, the write cannot succeed.
            Files.createDirectory(file);
            select(o.getFileList(), "starter.txt");
            // Run through later because the save error is a modal dialog, and it must be answered
            // below.
            later(() -> o.getOpenBtn().doClick());
            assertEquals("The file could not be saved.", answer("Error", null, "OK"));

            select(o.getFileList(), "organizer-test.txt");
            // The entry is removed even though a folder now stands at its path.
            edt(() -> o.getDeleteFileBtn().doClick());
            assertFalse(Files.exists(file));
            edt(() -> o.getMainFrm().dispatchEvent(new WindowEvent(o.getMainFrm(), WindowEvent.WINDOW_CLOSING)));
            assertTrue(menu().isShowing());
        } finally {
            // deleteIfExists also removes an empty folder, so this cleans up after a failure at
            // either stage.
            Files.deleteIfExists(file);
        }
    }
}
