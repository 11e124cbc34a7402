/*
 * Runs the Web Monitor against an FTP server on loopback whose root holds a pending folder of
 * uploaded puzzle files. The test checks that Refresh before connecting is refused. It then
 * connects, views a file's text, and approves it, which moves it from pending to final and drops
 * it from the list. It rejects another, which deletes it, and checks that an Approve after a
 * refresh acts on the file that was viewed, not on whatever now sits at the selected row.
 */
package FendaDex.webMonitor;

import static FendaDex.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.ftpserver.FtpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Web Monitor, wired as WebMonitorDriver.main wires it, against an FTP server on loopback. */
class WebMonitorTest {
    @TempDir
    Path root;

    @Test
    void listsViewsApprovesAndRejectsPendingFiles() throws Exception {
        FtpServer server = ftp(root.toFile());
        Files.writeString(root.resolve("pending/good.txt"), "NumPuzzles: 1\nGOOD MOOD\\Phrase\n");
        // The single puzzle line of bad.txt has an empty category.
        Files.writeString(root.resolve("pending/bad.txt"), "NumPuzzles: 1\nBAD\\\n");
        WebMonitorOutput out = new WebMonitorOutput();
        WebMonitor wm = new WebMonitor(out);
        new WebMonitorInput(wm, out);
        out.display();
        try {
            press(out.mainFrm, "Refresh");
            // answer returns the dialog's message, so the exact error text is checked.
            assertEquals("You must connect to a server first.", answer("Error", null, "OK"));

            edt(() -> {
                out.getAddressFld().setText("127.0.0.1");
                out.getPortFld().setText("" + port(server));
                out.getUserNameFld().setText("player");
                out.getPasswordFld().setText("secret");
                out.getConnectBtn().doClick();
            });
            waitFor("Idle", () -> out.mainFrm.getTitle().equals("Web Monitor - Idle"));

            select(out.getRemoteList(), "good.txt");
            press(out.mainFrm, "View");
            waitFor("the file's text", () -> out.viewArea.getText().equals("NumPuzzles: 1\nGOOD MOOD\\Phrase\n"));
            press(out.mainFrm, "Approve");
            waitFor("good.txt in final", () -> Files.exists(root.resolve("final/good.txt")));
            assertFalse(Files.exists(root.resolve("pending/good.txt")));
            // Only bad.txt is left in the list.
            waitFor("the list without good.txt", () -> out.getRemoteList().getModel().getSize() == 1);

            select(out.getRemoteList(), "bad.txt");
            press(out.mainFrm, "View");
            waitFor("the file's text", () -> out.viewArea.getText().startsWith("NumPuzzles: 1\nBAD"));
            press(out.mainFrm, "Reject");
            waitFor("bad.txt deleted", () -> !Files.exists(root.resolve("pending/bad.txt")));
            // A rejected file is deleted from pending and never reaches final.
            assertFalse(Files.exists(root.resolve("final/bad.txt")));

            // a file viewed before a refresh that drops it is not mistaken for another
            Files.writeString(root.resolve("pending/early.txt"), "NumPuzzles: 0\n");
            press(out.mainFrm, "Refresh");
            select(out.getRemoteList(), "early.txt");
            press(out.mainFrm, "View");
            waitFor("the file's text", () -> out.viewArea.getText().equals("NumPuzzles: 0\n"));
            Files.delete(root.resolve("pending/early.txt"));
            Files.writeString(root.resolve("pending/late.txt"), "NumPuzzles: 0\n");
            press(out.mainFrm, "Refresh");
            // After each refresh only one file is pending, so late.txt sits at the same list index
            // 0 that early.txt had when it was viewed.
            select(out.getRemoteList(), "late.txt");
            press(out.mainFrm, "Approve");
            // The viewed file early.txt is gone from the server, so the approve fails instead of
            // moving late.txt.
            assertEquals("An error occurred", answer("Error", null, "OK"));
            assertFalse(Files.exists(root.resolve("final/late.txt")));
        } finally {
            edt(out.mainFrm::dispose);
            server.stop();
            // These remove local copies under temp named after the files viewed in the test.
            Files.deleteIfExists(Path.of("temp", "good.txt"));
            Files.deleteIfExists(Path.of("temp", "bad.txt"));
            Files.deleteIfExists(Path.of("temp", "early.txt"));
        }
    }
}
