/*
 * Drives the shared main menu and its setup window through their widgets. Menu entries are JLabels
 * clicked by dispatching mouse events, setup slots are filled in and Okay is pressed, and the
 * resulting game window is then found among the open windows. Music is observed by collecting the
 * live MusicThread.PlayThread threads, and sound-menu actions are checked by how that set changes.
 * Most tests finish by disposing the game window or showing the main menu again, and the options
 * test puts the saved options file back in a finally block.
 */
package FendaDex.game;

import static FendaDex.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import FendaDex.game.player.Player;
import FendaDex.game.userOutput.GameOutput;
import FendaDex.game.userOutput.MusicThread;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import javazoom.jl.player.advanced.AdvancedPlayer;
import javazoom.jl.player.advanced.PlaybackEvent;

import org.junit.jupiter.api.Test;

/** The main menu, the Options and setup window, and the ways from a game back to them. */
class MenuTest {

    /**
     * The menu entries are labels, not buttons, so a MOUSE_CLICKED event with one click at (1, 1)
     * is sent to each label with this exact text. If none matches, nothing happens, and a later
     * wait in the test times out.
     */
    static void click(MainMenu mm, String label) throws Exception {
        for (JLabel l : all(mm, JLabel.class))
            if (label.equals(l.getText()))
                edt(() -> l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    /**
     * Must run on the event thread. The type is picked by its text in the combo box, and the name
     * is set only when one is given.
     */
    static void slot(StartGamePanel.CharacterPanel cp, String type, String name) {
        cp.type.setSelectedItem(type);
        if (name != null) cp.charName.setText(name);
    }

    /**
     * Zed is the only player. Okay runs inside the same event-thread call, so the game window is
     * already showing when window() looks for the last shown GameOutput.
     */
    static GameOutput startFromMenu(MainMenu mm) throws Exception {
        click(mm, "Start New Game");
        OptionFrame of = mm.getOF();
        waitFor("setup window", of::isShowing);
        StartGamePanel sgp = all(of, StartGamePanel.class).get(0);
        edt(() -> {
            slot(sgp.getP(0), "Human Player", "Zed");
            slot(sgp.getP(1), "None", null);
            slot(sgp.getP(2), "None", null);
            button(of, "Okay").doClick();
        });
        return window(GameOutput.class);
    }

    /** The songs playing now: MusicThread starts a PlayThread for each. */
    static Set<Thread> songs() {
        // Walks every live thread in the JVM and keeps the PlayThreads that are still alive, so an
        // empty set means no song is playing.
        Set<Thread> playing = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof MusicThread.PlayThread && t.isAlive()) playing.add(t);
        return playing;
    }

    @Test
    void mainMenuOpensWithItsBackgroundAndMusic() throws Exception {
        MainMenu mm = menu();
        assertTrue(mm.isShowing());
        // Music starts in its own threads, so the test waits for it rather than checking right
        // after the menu appears.
        waitFor("music", () -> !songs().isEmpty());
        BufferedImage shot = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        // The content pane is painted into an 800×600 image off screen, and pixel (10, 10) is
        // compared with the same pixel of the image file.
        edt(() -> ((JComponent) mm.getContentPane()).paint(shot.getGraphics()));
        assertEquals(ImageIO.read(new File("FendaDex/game/mainbg.jpg")).getRGB(10, 10), shot.getRGB(10, 10), "mainbg.jpg is drawn");
    }

    @Test
    void soundMenuStopsSkipsAndPlaysTheMusicAndSongsFollowOn() throws Exception {
        MainMenu mm = menu();
        GameOutput out = startFromMenu(mm);
        Set<Thread> now = songs();
        // A new PlayThread that was not in the earlier set means one song ended and the next one
        // began. Waiting twice shows that songs keep following each other.
        waitFor("the next song", () -> !now.containsAll(songs()));
        Set<Thread> next = songs();
        waitFor("the song after it", () -> !next.containsAll(songs()));
        press(out.getMb(), "Stop");
        waitFor("silence", () -> songs().isEmpty());
        // Gives any song that would follow the stopped one four seconds to appear.
        Thread.sleep(4000);
        assertTrue(songs().isEmpty(), "no song follows a stopped one");
        // Stop meets the end of the song that Next starts: its play thread closes it under the
        // player's lock, Stop waits for that lock, and the song's end is told before Stop has got it.
        Field playing = MusicThread.class.getDeclaredField("player");
        // The private field player is read through reflection to get the AdvancedPlayer for the
        // song that Next starts.
        playing.setAccessible(true);
        press(out.getMb(), "Next");
        AdvancedPlayer song = (AdvancedPlayer) playing.get(mm.getOF().music);
        Set<Thread> before = songs();
        assertFalse(before.isEmpty());
        // Stop's action is called directly on a plain thread, so it can block on the song's lock
        // without blocking the event thread that the waits and presses need.
        Thread stop = new Thread(() -> button(out.getMb(), "Stop").getAction().actionPerformed(null));
        // This thread reports the song's end as a STOPPED playback event, the same call its play
        // thread makes when the song finishes.
        Thread end = new Thread(() -> song.getPlayBackListener().playbackFinished(new PlaybackEvent(song, PlaybackEvent.STOPPED, 0)));
        // Holding the song's monitor makes both threads block on it in a fixed order: Stop first,
        // then the song's end. Both are released once this block exits.
        synchronized (song) {
            song.close();
            stop.start();
            waitFor("Stop to wait for the song", () -> stop.getState() == Thread.State.BLOCKED);
            end.start();
            waitFor("the song's end to wait", () -> end.getState() == Thread.State.BLOCKED);
        }
        // Both threads must finish before the check that no new song thread started.
        stop.join();
        end.join();
        assertTrue(before.containsAll(songs()), "no song follows a song stopped as it ends");
        waitFor("silence", () -> songs().isEmpty());
        // Play after Stop starts a new song thread.
        press(out.getMb(), "Play");
        assertFalse(songs().isEmpty());
        edt(() -> { out.dispose(); mm.setVisible(true); });
    }

    @Test
    void optionsAreKeptInTheModelSavedAndReadBack() throws Exception {
        MainMenu mm = menu();
        // The saved options file is copied to target/options.wof.bak. The finally block moves it
        // back, or deletes the file when none existed before.
        Path saved = Path.of(OptionModel.OPTFILE), backup = Path.of("target/options.wof.bak");
        boolean had = Files.exists(saved);
        if (had) Files.copy(saved, backup, StandardCopyOption.REPLACE_EXISTING);
        try {
            OptionModel om = new OptionModel();
            OptionFrame[] of = new OptionFrame[1];
            edt(() -> {
                of[0] = new OptionFrame(mm, om, null, false);
                of[0].show();
                StartGamePanel sgp = all(of[0], StartGamePanel.class).get(0);
                // The test expects index 1 of the first combo box to mean two rounds, as the later
                // assertion on getNumRounds shows.
                all(sgp, JComboBox.class).get(0).setSelectedIndex(1);
                slot(sgp.getP(0), "Human Player", "Zed");
                slot(sgp.getP(1), "CPU Player", null);
                sgp.getP(1).difficulty.setSelectedItem("Hard");
                slot(sgp.getP(2), "None", null);
                WheelSetupPanel wsp = all(of[0], WheelSetupPanel.class).get(0);
                wsp.currentList.setSelectedIndex(0);
                // Removes the wheel's first space before Okay saves the setup into the model.
                wsp.removeBtn.doClick();
                button(of[0], "Okay").doClick();
            });
            assertFalse(of[0].isShowing());
            assertEquals(2, om.getNumRounds());
            Player[] p = om.getP();
            assertEquals("Zed", p[0].getName());
            assertEquals(Player.HUMAN_PLAYER, p[0].getDifficulty());
            assertEquals(Player.HARD_CPU_PLAYER, p[1].getDifficulty());
            // A slot set to "None" becomes difficulty 0.
            assertEquals(0, p[2].getDifficulty());
            // the first space was removed, and the wheel is filled to 12 again from wheel.txt
            assertEquals("$300", om.getCurWheel().getSpaceAt(0).getName());
            assertEquals("$500", om.getCurWheel().getSpaceAt(11).getName());

            // The options go from the model to the file, from the file back into the menu, and
            // then into a new Options window, where each value is checked again.
            om.save();
            edt(mm::loadOption);
            click(mm, "Options");
            OptionFrame shown = window(OptionFrame.class);
            StartGamePanel sgp = all(shown, StartGamePanel.class).get(0);
            assertEquals(2, sgp.getRounds());
            assertEquals("Zed", sgp.getP(0).getName());
            assertEquals(Player.HARD_CPU_PLAYER, sgp.getP(1).getPlayerDiff());
            assertEquals(0, sgp.getP(2).getPlayerDiff());
            assertEquals("$300", all(shown, WheelSetupPanel.class).get(0).getCurrentWheel().getSpaceAt(0).getName());
            // Cancel closes the Options window and leads back to the main menu.
            press(shown, "Cancel");
            assertTrue(mm.isShowing());
        } finally {
            if (had) Files.move(backup, saved, StandardCopyOption.REPLACE_EXISTING);
            else Files.deleteIfExists(saved);
        }
    }

    @Test
    void setupShowsCpuDifficultyAndKeepsAHumansName() throws Exception {
        OptionModel om = new OptionModel();
        // The third seat is null, and the second is a CPU with an empty name.
        om.setP(new Player[] { new Player("Zed", Player.HUMAN_PLAYER, 1, "Ben.gif"),
                new Player("", Player.NORMAL_CPU_PLAYER, 1, "Ben.gif"), null });
        OptionFrame[] of = new OptionFrame[1];
        edt(() -> { of[0] = new OptionFrame(menu(), om, null, true); of[0].show(); });
        StartGamePanel sgp = all(of[0], StartGamePanel.class).get(0);
        StartGamePanel.CharacterPanel human = sgp.getP(0), cpu = sgp.getP(1);
        assertEquals("Zed", human.getName());
        // The CPU slot shows the same name as cpu.ip.getName(1), even though the CPU was given an
        // empty name.
        assertEquals(cpu.ip.getName(1), cpu.getName());
        JComboBox<?> d = cpu.difficulty;
        assertTrue(d.isShowing());
        // The difficulty box's bottom edge must not pass the bottom of its parent row.
        assertTrue(d.getY() + d.getHeight() <= d.getParent().getHeight(), "difficulty box within its row");
        assertEquals("Normal", d.getSelectedItem());
        edt(() -> d.setSelectedItem("Easy"));
        // Picking "Easy" changes the slot's difficulty at once, without pressing Okay.
        assertEquals(Player.EASY_CPU_PLAYER, cpu.getPlayerDiff());
        edt(of[0]::dispose);
    }

    @Test
    void startNewGameOpensRoundOneOrSaysThereAreNoPlayers() throws Exception {
        MainMenu mm = menu();
        GameOutput out = startFromMenu(mm);
        assertNotNull(out);
        assertTrue(out.getCP().getTa().getText().contains("Starting Round 1."));
        String category = all(out.getBP(), JLabel.class).get(0).getText();
        List<String> puzzles = Files.readAllLines(Path.of("puzzles", "starter.txt"));
        // Each line of starter.txt holds the text after its first backslash as the category; with
        // no backslash, indexOf gives -1 and the whole line is used. For example, "X\Food" must
        // appear as "Category: Food".
        assertTrue(puzzles.stream().anyMatch(l -> category.equals("Category: " + l.substring(l.indexOf('\\') + 1))), category);
        edt(out::dispose);

        OptionFrame of = mm.getOF();
        edt(() -> {
            of.show();
            StartGamePanel sgp = all(of, StartGamePanel.class).get(0);
            // All three slots are empty, so Okay has no players to start with.
            for (int i = 0; i < 3; i++) slot(sgp.getP(i), "None", null);
        });
        // Okay opens a modal message, so it is queued on the event thread while the test answers
        // it under the JOptionPane default title "Message".
        later(() -> button(of, "Okay").doClick());
        assertEquals("There are no players", answer("Message", null, "OK"));
        // After the refusal, the setup window stays open for the user to fix the slots.
        assertTrue(of.isShowing());
        edt(() -> { of.setVisible(false); mm.setVisible(true); });
    }

    @Test
    void fileMenuAndClosingLeadBackAfterAYes() throws Exception {
        MainMenu mm = menu();
        GameOutput out = startFromMenu(mm);
        // New Game asks for confirmation in a modal dialog; Yes closes the game window and shows
        // the setup window again.
        later(() -> button(out.getMb(), "New Game").doClick());
        answer("Confirm Exit", null, "Yes");
        waitFor("setup window again", () -> !out.isDisplayable() && mm.getOF().isShowing());

        // Okay on the reopened setup starts a second game with the same slots.
        edt(() -> button(mm.getOF(), "Okay").doClick());
        GameOutput second = window(GameOutput.class);
        later(() -> button(second.getMb(), "Exit").doClick());
        // Answering No to Exit leaves the game running and its window showing.
        answer("Confirm Exit", null, "No");
        assertTrue(second.isShowing());
        later(() -> button(second.getMb(), "Exit").doClick());
        answer("Confirm Exit", null, "Yes");
        waitFor("main menu", () -> !second.isDisplayable() && mm.isShowing());

        GameOutput third = startFromMenu(mm);
        // Closing the window goes through the same confirmation as Exit, and Yes returns to the
        // main menu.
        later(() -> third.dispatchEvent(new WindowEvent(third, WindowEvent.WINDOW_CLOSING)));
        answer("Confirm Exit", null, "Yes");
        waitFor("main menu", () -> !third.isDisplayable() && mm.isShowing());
    }
}
