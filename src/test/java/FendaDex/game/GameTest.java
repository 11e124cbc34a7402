/*
 * Builds games the same way the setup window's Okay does, then plays them by pressing the game
 * window's buttons or by calling model methods directly. The factory methods make players, a wheel
 * of one repeated space so every spin lands on a known value, and a GameModel wired on the event
 * thread to a GameOutput and a GameInput over the shared main menu. The tests wait on console
 * text, button state or model state, then check round money, totals and whose turn it is.
 * RulesTest and GameWindowTest reuse these factories.
 */
package FendaDex.game;

import static FendaDex.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import FendaDex.game.player.Player;
import FendaDex.game.userInput.GameInput;
import FendaDex.game.userOutput.GameOutput;
import FendaDex.game.userOutput.MusicThread;
import FendaDex.game.wheel.Space;
import FendaDex.game.wheel.Wheel;

import java.util.Collections;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Games wired as OptionFrame's Okay wires them: human turns, CPU rounds and the game's end. */
public class GameTest {

    /**
     * Human seats use HUMAN_PLAYER as the difficulty; the third argument and the picture file are
     * passed through as they stand.
     */
    public static Player human(String name) { return new Player(name, Player.HUMAN_PLAYER, 0, "Ann.gif"); }
    /**
     * The difficulty code is also the CPU's name suffix, so cpu(Player.HARD_CPU_PLAYER) is named
     * "CPU" followed by that code's value.
     */
    public static Player cpu(int difficulty) { return new Player("CPU" + difficulty, difficulty, 1, "Ben.gif"); }
    /**
     * An empty name with difficulty 0 is how the tests fill an unused seat; MenuTest reads
     * difficulty 0 back from a slot set to "None", and GameTest's final standings print such a
     * seat as ": $0".
     */
    public static Player none() { return new Player("", 0, -1, "Ann.gif"); }

    /** A wheel of twelve copies of one space. */
    public static Wheel wheelOf(Space s) { return new Wheel(new Vector<>(Collections.nCopies(12, s))); }

    /**
     * Same as the next overload, but with no MusicThread handed to the GameInput.
     */
    public static GameModel game(int rounds, Wheel wheel, Player... p) throws Exception {
        return game(null, rounds, wheel, p);
    }

    /**
     * The OptionModel is filled before the GameModel is built from it, and a null wheel leaves the
     * OptionModel's own wheel in place. The model leaves the event-thread lambda through a
     * one-element array, because a lambda can't assign a local variable.
     */
    public static GameModel game(MusicThread music, int rounds, Wheel wheel, Player... p) throws Exception {
        OptionModel om = new OptionModel();
        om.setP(p);
        om.setNumRounds(rounds);
        if (wheel != null) om.setCurWheel(wheel);
        GameModel[] model = new GameModel[1];
        edt(() -> {
            final GameOutput out = new GameOutput(menu(), om.getP());
            model[0] = new GameModel(out, om, "FendaDex/game/wheel.txt", menu());
            final GameInput in = new GameInput(model[0], music);
            // Output and input refer to each other: the input is built from the model, and only
            // then is it given to the model's output, before the first turn starts.
            model[0].getOut().setInput(in);
            model[0].startGame();
        });
        return model[0];
    }

    /**
     * Returns the first letter whose presence in the puzzle matches in. For example, letters "BCD"
     * and puzzle "BANANA" give 'B' for true and 'C' for false. If no letter matches, it throws
     * AssertionError.
     */
    static char first(String letters, String puzzle, boolean in) {
        for (char c : letters.toCharArray()) if ((puzzle.indexOf(c) >= 0) == in) return c;
        throw new AssertionError();
    }

    /**
     * Counts a letter by how much the string shrinks when that letter is removed: for "BANANA" and
     * 'A', 6 - 3 = 3.
     */
    static int count(String puzzle, char c) { return puzzle.length() - puzzle.replace("" + c, "").length(); }

    /** Presses a button once it is enabled, as a player would. */
    static void pressWhenEnabled(GameModel m, String text) throws Exception {
        // The wait makes the press land only once the game has enabled the button, rather than
        // doClick running while the button is still disabled.
        waitFor(text + " enabled", () -> button(m.getOut(), text).isEnabled());
        press(m.getOut(), text);
    }

    @Test
    void humanTurnSpinsBuysMissesAndSolves() throws Exception {
        // Zed and Amy play, the third seat is empty, and every spin is worth $500 per letter
        // shown.
        GameModel m = game(1, wheelOf(new Space("$500", 1, 500)), human("Zed"), human("Amy"), none());
        String puzzle = m.getBoard().getPuzzleString();
        char hit = first(m.getBoard().getConsonantsLeft(), puzzle, true), miss = first(m.getBoard().getConsonantsLeft(), puzzle, false);
        char vowel = first(m.getBoard().getVowelsLeft(), puzzle, true);

        pressWhenEnabled(m, "Spin Wheel");
        // Zed's wrong consonant hands the turn to Amy at index 1 and earns nothing.
        pressWhenEnabled(m, "" + miss);
        assertEquals(1, m.getActivePlayerIndex(), "a wrong letter passes the turn");
        assertEquals(0, m.getPlayer(0).getRoundMoney());

        pressWhenEnabled(m, "Spin Wheel");
        pressWhenEnabled(m, "" + hit);
        // Each copy of the letter pays the spin's 500; for example, a letter shown three times
        // gives 1500.
        int won = 500 * count(puzzle, hit);
        assertEquals(won, m.getPlayer(1).getRoundMoney());
        assertEquals(1, m.getActivePlayerIndex(), "a right letter keeps the turn");

        pressWhenEnabled(m, "Buy Vowel");
        pressWhenEnabled(m, "" + vowel);
        assertEquals(won - GameModel.VOWEL_PRICE, m.getPlayer(1).getRoundMoney());

        waitFor("Solve Puzzle enabled", () -> button(m.getOut(), "Solve Puzzle").isEnabled());
        // The Solve button opens a modal dialog, so the click is queued on the event thread while
        // the test thread finds and answers that dialog.
        later(() -> button(m.getOut(), "Solve Puzzle").doClick());
        // The solution is typed in lower case, so the solve must accept it regardless of case.
        answer("Solve Puzzle", puzzle.toLowerCase(), "OK");
        waitFor("round end", () -> m.getState() == GameModel.GAME_OVER);
        // At the round's end Amy's round money has become her total, and Zed, who won nothing,
        // stays at 0.
        assertEquals(won - GameModel.VOWEL_PRICE, m.getPlayer(1).getTotalMoney());
        assertEquals(0, m.getPlayer(0).getTotalMoney());
    }

    @Test
    void cpuPlayersPlayARoundToItsEnd() throws Exception {
        // Hard players and no lost turns end a round soonest: every CPU move waits one or two seconds.
        GameModel m = game(1, wheelOf(new Space("$500", 1, 500)), cpu(Player.HARD_CPU_PLAYER), cpu(Player.HARD_CPU_PLAYER), cpu(Player.HARD_CPU_PLAYER));
        waitFor("a CPU to solve", () -> m.getOut().getCP().getTa().getText().contains("you have solved the puzzle"));
        // With the puzzle solved, the board shows every letter, so its display equals the
        // solution.
        assertEquals(m.getBoard().getPuzzleString(), m.getBoard().display());
        // Closing the game window after the only round marks the game's end.
        waitFor("the game window to close", () -> !m.getOut().isDisplayable());
    }

    @Test
    void aCpuThatLosesItsTurnHandsTheNextCpuOneMoveAndLeavesNoThreadBehind() throws Exception {
        // Every space loses the turn, so no CPU earns anything. The loop only counts turns and
        // spins from the console text and times each spin from the start of its turn.
        GameModel m = game(1, wheelOf(new Space("Lose", Space.LOSE_TURN, 0)), cpu(Player.HARD_CPU_PLAYER), cpu(Player.HARD_CPU_PLAYER), cpu(Player.HARD_CPU_PLAYER));
        long turnStart = System.currentTimeMillis();
        int turns = 0, spins = 0;
        while (spins < 3) {
            String console = m.getOut().getCP().getTa().getText();
            long now = System.currentTimeMillis();
            // With limit -1, split keeps trailing empty strings, so the count is the number of
            // parts minus one. For example, "x It is now y It is now" gives 3 parts and so 2
            // occurrences, even when the phrase ends the text.
            if (console.split("It is now", -1).length - 1 > turns) { turns++; turnStart = now; }
            if (console.split("Spinning wheel", -1).length - 1 > spins) {
                spins++;
                assertTrue(now - turnStart >= 1500, "a CPU waits before its spin");
            }
            // Fails if a single turn runs a minute with no spin.
            assertTrue(now - turnStart < 60000, "no CPU spins");
            Thread.sleep(20);
        }
        // Threads named by java.util.Timer start with "Timer". A non-daemon one that is still
        // running would keep the JVM from exiting.
        for (Thread t : Thread.getAllStackTraces().keySet())
            assertFalse(t.getName().startsWith("Timer") && !t.isDaemon(), "a timer thread keeps the program alive");
        edt(m.getOut()::dispose);
    }

    @Test
    void lastRoundEndShowsTotalsAndBringsTheMenuBack() throws Exception {
        // Two rounds, with Zed in the middle seat between two empty ones.
        GameModel m = game(2, wheelOf(new Space("$500", 1, 500)), none(), human("Zed"), none());
        MainMenu mm = menu();
        // The menu is hidden first so that the final wait on mm.isShowing shows the game's end
        // brought it back.
        edt(() -> mm.setVisible(false));
        String puzzle = m.getBoard().getPuzzleString();
        char hit = first(m.getBoard().getConsonantsLeft(), puzzle, true);
        m.spinWheel();
        m.buyVowel();
        assertEquals(GameModel.WAITING_FOR_CONSONANT, m.getState(), "no vowel is bought in place of the consonant");
        m.guessConsonant(hit);
        int total = 500 * count(puzzle, hit);
        // The consonant may already have revealed the whole puzzle and ended the round, so Zed
        // solves only if the game is not yet over.
        if (m.getState() != GameModel.GAME_OVER) m.guessSolution(puzzle);
        assertFalse(m.guessSolution(puzzle), "the answer is banked once");
        m.buyVowel();
        assertEquals(GameModel.GAME_OVER, m.getState(), "the pause after a solve takes no move");
        waitFor("round 2", () -> m.getOut().getCP().getTa().getText().contains("Starting Round 2."));
        // Round 2 starts with Zed choosing again and with his round money reset to 0.
        waitFor("round 2 to wait for Zed", () -> m.getState() == GameModel.WAITING_FOR_DECISION);
        assertEquals(0, m.getPlayer(1).getRoundMoney());
        // Zed has no money in round 2, so solving it adds nothing and his total stays at round 1's
        // winnings.
        m.guessSolution(m.getBoard().getPuzzleString());
        waitFor("main menu", () -> !m.getOut().isDisplayable() && mm.isShowing());
        String console = m.getOut().getCP().getTa().getText();
        // Seats with empty names print as ": $0". For example, a hit shown twice makes Zed's line
        // "Zed: $1000".
        assertTrue(console.endsWith("Total Money Standings\n: $0\nZed: $" + total + "\n: $0\n"), console);
    }
}
