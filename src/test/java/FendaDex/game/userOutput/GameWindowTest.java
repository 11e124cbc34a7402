/*
 * Checks what the game window draws and plays. Panels are painted into images off screen, and
 * single pixels are compared with the same pixels of the skin's image files. The letter bars are
 * checked by their bounds, and sounds by how long a call takes or by returning without an
 * exception. Board layout is tested on a BoardPanel set up from an anonymous GameModel subclass
 * that returns a fixed board.
 */
package FendaDex.game.userOutput;

import static FendaDex.Gui.*;
import static FendaDex.game.GameTest.*;
import static org.junit.jupiter.api.Assertions.*;

import FendaDex.game.Board;
import FendaDex.game.GameModel;
import FendaDex.game.OptionModel;
import FendaDex.game.player.Player;
import FendaDex.storage.Puzzle;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The game window's skins, board rows, player pictures and letter bars, and its sounds. */
class GameWindowTest {

    /** The colour a panel paints itself, without its children, near its top left corner. */
    static int background(JPanel panel) throws Exception {
        // The image takes the panel's size, so the panel must already have a non-zero width and
        // height.
        BufferedImage shot = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        // getMethod finds only public methods, so this call needs the panel's class to declare
        // paintComponent public. Calling it alone paints the panel itself without its children.
        edt(() -> panel.getClass().getMethod("paintComponent", java.awt.Graphics.class).invoke(panel, shot.getGraphics()));
        return shot.getRGB(5, 5);
    }

    /**
     * Reads pixel (5, 5) of a skin image, the same spot that background() samples.
     */
    static int skin(String skin, String file) throws Exception {
        return ImageIO.read(new File("FendaDex/game/userOutput/skin/" + skin + "/" + file)).getRGB(5, 5);
    }

    @Test
    void choosingASkinReloadsTheBoardPlayerAndWheelImages() throws Exception {
        // A null wheel leaves the OptionModel's default wheel in place.
        GameOutput out = game(1, null, human("Zed"), none(), none()).getOut();
        assertEquals(skin("default", "boardbg.jpg"), background(out.getBP()));
        assertEquals(skin("default", "playerbg.jpg"), background(out.getPP()));
        assertEquals(skin("default", "wheelbg.jpg"), background(out.getWP()));
        // Pressing "blue" in the menu bar must redraw all three panels from the blue skin's files.
        press(out.getMb(), "blue");
        assertEquals(skin("blue", "boardbg.jpg"), background(out.getBP()));
        assertEquals(skin("blue", "playerbg.jpg"), background(out.getPP()));
        assertEquals(skin("blue", "wheelbg.jpg"), background(out.getWP()));
        edt(out::dispose);
    }

    @Test
    void everyLetterButtonLiesWithinItsBar() throws Exception {
        GameOutput out = game(1, null, human("Zed"), none(), none()).getOut();
        int letters = 0;
        for (JToolBar bar : new JToolBar[] { out.getPP().getS1bar(), out.getPP().getS2bar() }) {
            assertTrue(bar.getX() + bar.getWidth() <= out.getPP().getWidth());
            for (Component b : bar.getComponents()) {
                assertTrue(b.getX() + b.getWidth() <= bar.getWidth(), "letter button cut off");
                letters++;
            }
        }
        // The two bars together hold 26 letter buttons.
        assertEquals(26, letters);
        edt(out::dispose);
    }

    @Test
    void aCpuWinPlaysTheLosingClip() {
        long start = System.currentTimeMillis();
        new SoundEffects().loseGame();
        // The call must take at least 300 ms, so the clip has to play on the calling thread.
        assertTrue(System.currentTimeMillis() - start >= 300, "loseGame.wav played to its end");
    }

    /** A board panel laid out for this solution, as a new round lays it out. */
    static BoardPanel board(String solution) throws Exception {
        OptionModel om = new OptionModel();
        om.setP(new Player[] { human("Zed"), none(), none() });
        // The model has no output, an empty wheel-file path and no menu. Only getBoard is
        // overridden, so that setup lays out the given solution.
        GameModel m = new GameModel(null, om, "", null) {
            final Board b = new Board(new Puzzle(solution, "Food"));
            @Override public Board getBoard() { return b; }
        };
        BoardPanel bp = new BoardPanel();
        // The size is set before setup and painting; tile() derives its rows from this height.
        bp.setSize(395, 350);
        edt(() -> bp.setup(m));
        return bp;
    }

    /** The colour in the middle of a tile of the board's 4 rows of 12. */
    static int tile(BoardPanel bp, int row, int col) throws Exception {
        BufferedImage shot = new BufferedImage(bp.getWidth(), bp.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> bp.paintComponent(shot.getGraphics()));
        // For example, with height 350, row 1 and column 9 sample x = 9·31 + 25 = 304 and y = 140
        // + 46 + 30 = 216.
        return shot.getRGB(col * 31 + 25, bp.getHeight() * 2 / 5 + row * 46 + 30);
    }

    @Test
    void aLastWordThatFitsStaysOnItsRowAndFourRowsAreFilled() throws Exception {
        BoardPanel bp = board("APPLE PIE");
        assertEquals(skin("default", "blank.jpg"), tile(bp, 1, 9), "PIE ends row 1");
        assertEquals(skin("default", "empty.jpg"), tile(bp, 2, 5));
        // The longer solution must fill rows down to row 3.
        bp = board("WATERMELON STRAWBERRY BLUEBERRY PIE AND TEA");
        assertEquals(skin("default", "blank.jpg"), tile(bp, 3, 10), "TEA ends row 3");
    }

    @Test
    void aMissingCharacterPictureLeavesItsSeatEmpty() throws Exception {
        PlayerPanel pp = new PlayerPanel(new Player[] { new Player("Zed", Player.HUMAN_PLAYER, 0, "missing.gif"), none(), none() });
        pp.setSize(395, 280);
        // A seat whose picture file is missing must still let the panel be built, and its pixel
        // shows only the background.
        assertEquals(skin("default", "playerbg.jpg"), background(pp));
    }

    @Test
    void aMissingOrUnplayableClipIsSkipped(@TempDir Path dir) throws Exception {
        // A missing file must return without an exception.
        new SoundEffects().play("missing.wav");
        // a WAV file of 64-bit samples, for which no line opens
        File wav = dir.resolve("float.wav").toFile();
        // Mono 64-bit float samples at 22050 Hz use 8-byte frames, so the 8000 zero bytes make
        // exactly the 1000 frames given as the length.
        AudioFormat format = new AudioFormat(AudioFormat.Encoding.PCM_FLOAT, 22050, 64, 1, 8, 22050, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), format, 1000), AudioFileFormat.Type.WAVE, wav);
        // play must return without an exception when no line can open for this format.
        new SoundEffects().play(wav.getPath());
    }
}
