/*
 * Exercises the online puzzle manager against an FTP server on loopback whose root is a temporary
 * folder. On the server, final holds published files to download and pending receives uploads;
 * locally the manager reads and writes the puzzles folder. One test connects, uploads, downloads
 * and disconnects through the buttons. The other calls connect and downloadFile directly to check
 * that they refuse a wrong password, a name that leaves the puzzles folder, an upload to a missing
 * pending folder, and a port that is not a number.
 */
package FendaDex.puzzleManager;

import static FendaDex.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Puzzles Online, wired as the main menu wires it, against an FTP server on loopback. */
class PuzzleManagerTest {
    @TempDir
    Path root;
    FtpServer server;
    PuzzleManagerOutput out;
    PuzzleManager pm;

    @BeforeEach
    void start() throws Exception {
        server = ftp(root.toFile());
        // These writes need the final folder under root to exist once the server is set up.
        Files.writeString(root.resolve("final/summer.txt"), "NumPuzzles: 1\nSUMMER BREEZE\\Thing\n");
        // escape.txt sits one level above final, where the name ../escape.txt points, so a refused
        // download cannot be put down to a missing file.
        Files.writeString(root.resolve("escape.txt"), "NumPuzzles: 0\n");
        out = new PuzzleManagerOutput(menu());
        pm = new PuzzleManager(out);
        new PuzzleManagerInput(pm, out);
        out.display();
    }

    @AfterEach
    void stop() throws Exception {
        edt(out.mainFrm::dispose);
        server.stop();
        // The downloads land in the working directory, outside the temporary folder, so they are
        // removed by hand.
        Files.deleteIfExists(Path.of("puzzles", "summer.txt"));
        Files.deleteIfExists(Path.of("escape.txt"));
    }

    void fill(String port, String password) throws Exception {
        edt(() -> {
            out.getAddressFld().setText("127.0.0.1");
            out.getPortFld().setText(port);
            out.getUserNameFld().setText("player");
            out.getPasswordFld().setText(password);
        });
    }

    @Test
    void connectsUploadsDownloadsAndDisconnects() throws Exception {
        fill("" + port(server), "secret");
        press(out.mainFrm, "Connect");
        waitFor("Idle", () -> out.mainFrm.getTitle().equals("Puzzle Manager - Idle"));

        select(out.getLocalList(), "starter.txt");
        press(out.mainFrm, "Upload ->");
        Path uploaded = root.resolve("pending/starter.txt");
        // The sizes are compared as well because the file can exist before the upload has
        // finished.
        waitFor("the upload", () -> Files.exists(uploaded) && uploaded.toFile().length() == Path.of("puzzles/starter.txt").toFile().length());

        select(out.getRemoteList(), "summer.txt");
        press(out.mainFrm, "<- Download");
        // Selecting summer.txt in the local list requires the download to show there before its
        // lines are read.
        select(out.getLocalList(), "summer.txt");
        assertEquals(List.of("NumPuzzles: 1", "SUMMER BREEZE\\Thing"), Files.readAllLines(Path.of("puzzles", "summer.txt")));

        press(out.mainFrm, "Disconnect");
        waitFor("Not Connected", () -> out.mainFrm.getTitle().equals("Puzzle Manager - Not Connected"));
    }

    @Test
    void refusesAWrongPasswordANameOutOfPuzzlesAndABadPort() throws Exception {
        pm.connect("127.0.0.1", port(server), "player", "secret");
        // The title is checked right after the call, with no wait.
        assertEquals("Puzzle Manager - Idle", out.mainFrm.getTitle());
        pm.connect("127.0.0.1", port(server), "player", "wrong");
        // Connecting again with the wrong password leaves the manager not connected.
        assertEquals("Puzzle Manager - Not Connected", out.mainFrm.getTitle());

        pm.connect("127.0.0.1", port(server), "player", "secret");
        // The name list is overwritten so that index 0 points outside the folder that files are
        // downloaded into.
        pm.remoteFileNames = new String[] { "../escape.txt" };
        // downloadFile runs on its own thread because its error dialog blocks until the test
        // answers it.
        Thread download = new Thread(() -> pm.downloadFile(0));
        download.start();
        assertEquals("Invalid file name.", answer("Error", null, "OK"));
        download.join();
        assertFalse(Files.exists(Path.of("escape.txt")));

        // With pending gone, the upload has nowhere to go and must report an error.
        Files.delete(root.resolve("pending"));
        select(out.getLocalList(), "starter.txt");
        press(out.mainFrm, "Upload ->");
        assertEquals("An error occurred", answer("Error", null, "OK"));

        fill("not a port", "secret");
        press(out.mainFrm, "Connect");
        assertEquals("Invalid port number.", answer("Error", null, "OK"));
    }
}
