package FendaDex.game.userOutput;

import static FendaDex.Gui.*;
import static FendaDex.game.GameTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

/** The game window's skins and letter bars, and the sound of a CPU's win. */
class GameWindowTest {

    /** The colour a panel paints itself, without its children, near its top left corner. */
    static int background(JPanel panel) throws Exception {
        BufferedImage shot = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> panel.getClass().getMethod("paintComponent", java.awt.Graphics.class).invoke(panel, shot.getGraphics()));
        return shot.getRGB(5, 5);
    }

    static int skin(String skin, String file) throws Exception {
        return ImageIO.read(new File("FendaDex/game/userOutput/skin/" + skin + "/" + file)).getRGB(5, 5);
    }

    @Test
    void choosingASkinReloadsTheBoardPlayerAndWheelImages() throws Exception {
        GameOutput out = game(1, null, human("Zed"), none(), none()).getOut();
        assertEquals(skin("default", "boardbg.jpg"), background(out.getBP()));
        assertEquals(skin("default", "playerbg.jpg"), background(out.getPP()));
        assertEquals(skin("default", "wheelbg.jpg"), background(out.getWP()));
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
        assertEquals(26, letters);
        edt(out::dispose);
    }

    @Test
    void aCpuWinPlaysTheLosingClip() {
        long start = System.currentTimeMillis();
        new SoundEffects().loseGame();
        assertTrue(System.currentTimeMillis() - start >= 300, "loseGame.wav played to its end");
    }
}
