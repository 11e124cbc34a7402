/*
 * Checks the rules a game rests on by calling Board, Wheel, GameModel and the CPU strategies
 * directly from the test thread instead of pressing buttons. Games come from GameTest's factories
 * with a wheel of one repeated space, so each spin's result is known in advance. Money is set by
 * hand before each move to reach the case under test, and each game window is disposed at the end.
 */
package FendaDex.game;

import static FendaDex.game.GameTest.*;
import static org.junit.jupiter.api.Assertions.*;

import FendaDex.game.player.CPUPlayerStrategy;
import FendaDex.game.player.Player;
import FendaDex.game.player.StrategyPolicy;
import FendaDex.game.wheel.Space;
import FendaDex.game.wheel.Wheel;
import FendaDex.storage.Puzzle;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The rules a game rests on: the board, the wheel, the spaces and refusals, and the CPU's choices. */
class RulesTest {

    @Test
    void boardCountsHidesAndSolvesLetters() {
        // "Banana bread" is shown with each hidden letter as '!' and the space kept in place.
        Board b = new Board(new Puzzle("Banana bread", "Food"));
        assertEquals("!!!!!! !!!!!", b.display());
        assertEquals(2, b.guessLetter('N'));
        // The four 'a's are three in BANANA and one in BREAD.
        assertEquals(4, b.guessLetter('a'), "a letter counts in either case");
        // A repeat guess returns -1, whatever the letter's case.
        assertEquals(-1, b.guessLetter('A'), "a letter guessed before");
        assertEquals(0, b.guessLetter('Z'));
        assertEquals("!ANANA !!!A!", b.display());
        assertEquals(-1, b.getConsonantsLeft().indexOf('N'));
        assertEquals("EIOU", b.getVowelsLeft());
        assertFalse(b.solvePuzzle("BANANA BRED"));
        // Leading and trailing spaces and lower case are accepted when solving.
        assertTrue(b.solvePuzzle(" banana bread "));
        assertEquals("BANANA BREAD", b.display());
    }

    @Test
    void wheelIsFilledToTwelveFromItsFileAndSpinsWithinIt() throws Exception {
        // The inner wheel holds a single $5000 space, and the outer constructor fills it up to 12
        // spaces.
        Wheel w = new Wheel(new Wheel(new Vector<>(List.of(new Space("$5000", Space.NORMAL_SPACE, 5000)))), 12);
        assertEquals(12, w.getNumSpaces());
        assertEquals(5000, w.getSpaceAt(0).getAmount());
        assertEquals(500, w.getSpaceAt(1).getAmount(), "then wheel.txt from its first line");
        assertEquals(Space.LOSE_TURN, w.getSpaceAt(3).getCode());
        for (int i = 0; i < 50; i++) {
            int before = w.getCurrentIndex(), moved = w.spin();
            // Each spin moves between 12 and 23 spaces, so it always makes at least one full turn.
            assertTrue(moved >= 12 && moved < 24);
            // For example, a wheel at index 5 that moves 17 spaces ends at (5 + 17) % 12 = 10.
            assertEquals((before + moved) % 12, w.getCurrentIndex());
        }
    }

    @Test
    void bankruptAndLostTurnsPassTheTurnAndShortOrWrongMovesAreRefused() throws Exception {
        // Every space is a bankrupt, so Zed's first spin must wipe his money.
        GameModel m = game(1, wheelOf(new Space("Bank", Space.BANKRUPT, 0)), human("Zed"), human("Amy"), none());
        m.getPlayer(0).setRoundMoney(700);
        m.spinWheel();
        assertEquals(0, m.getPlayer(0).getRoundMoney());
        assertEquals(1, m.getActivePlayerIndex());

        m.getPlayer(1).setRoundMoney(240);
        // Amy's 240 is below the vowel price of 250, so buying is refused and the state stays
        // WAITING_FOR_DECISION.
        m.buyVowel();
        assertEquals(GameModel.WAITING_FOR_DECISION, m.getState(), "a vowel costs 250");
        assertFalse(m.guessSolution("NOT THE ANSWER"));
        // A wrong solution hands the turn back to Zed, because the empty third seat is skipped.
        assertEquals(0, m.getActivePlayerIndex());
        assertEquals(240, m.getPlayer(1).getRoundMoney(), "a wrong solution costs nothing");

        char vowel = first(m.getBoard().getVowelsLeft(), m.getBoard().getPuzzleString(), true);
        // The vowel is revealed in advance so that Zed buys a letter that was already guessed.
        m.getBoard().guessLetter(vowel);
        m.getPlayer(0).setRoundMoney(300);
        m.buyVowel();
        m.guessVowel(vowel);
        // 300 - 250 = 50: the price is taken even though the vowel shows nothing new, and the turn
        // then passes.
        assertEquals(50, m.getPlayer(0).getRoundMoney(), "a vowel guessed before still costs 250");
        assertEquals(1, m.getActivePlayerIndex());
        m.getOut().dispose();

        GameModel lose = game(1, wheelOf(new Space("Lose", Space.LOSE_TURN, 0)), human("Zed"), human("Amy"), none());
        lose.getPlayer(0).setRoundMoney(700);
        lose.spinWheel();
        // A lost turn passes play to Amy but leaves Zed's 700 untouched.
        assertEquals(700, lose.getPlayer(0).getRoundMoney());
        assertEquals(1, lose.getActivePlayerIndex());
        lose.getOut().dispose();
    }

    @Test
    void cpuStrategiesSpinWhenShortAndSolveANearlyShownPuzzle() throws Exception {
        // Only Zed sits at the table; the strategies are asked to decide for the game as it
        // stands, with no money and a fully hidden board.
        GameModel m = game(1, wheelOf(new Space("$500", Space.NORMAL_SPACE, 500)), human("Zed"), none(), none());
        Board b = m.getBoard();
        String puzzle = b.getPuzzleString();
        CPUPlayerStrategy[] cpus = new CPUPlayerStrategy[3];
        // The array has three places, so cpus[d - 1] needs the difficulty codes to run from 1 to
        // 3.
        for (int d = Player.EASY_CPU_PLAYER; d <= Player.HARD_CPU_PLAYER; d++) {
            cpus[d - 1] = new StrategyPolicy().getStrategy(d);
            assertEquals(GameModel.SPIN, cpus[d - 1].getDecision(m));
            assertTrue(b.getConsonantsLeft().indexOf(cpus[d - 1].getConsonant(m)) >= 0);
        }
        assertEquals('S', cpus[1].getConsonant(m), "Normal picks the most common letter left");

        // one letter, the rarest, stays hidden
        char rarest = puzzle.replace(" ", "").charAt(0);
        // Picks the letter that appears least often, keeping the first one found when counts tie.
        for (char c : puzzle.replace(" ", "").toCharArray()) if (count(puzzle, c) < count(puzzle, rarest)) rarest = c;
        for (char c : puzzle.replace(" ", "").toCharArray()) if (c != rarest) b.guessLetter(c);
        // With all letters but one shown, every difficulty chooses to solve.
        for (CPUPlayerStrategy cpu : cpus) assertEquals(GameModel.SOLVE, cpu.getDecision(m));
        assertEquals(puzzle, cpus[1].getPuzzleAnswer(m));
        // Only the Normal and Hard strategies are checked to give the exact solution.
        assertEquals(puzzle, cpus[2].getPuzzleAnswer(m));
        m.getOut().dispose();
    }
}
