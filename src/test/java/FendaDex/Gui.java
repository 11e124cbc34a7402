package FendaDex;

import static org.junit.jupiter.api.Assertions.fail;

import FendaDex.game.MainMenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Test helpers: one main menu for every test, components found by type and text, work on the
 * event thread, modal dialogs answered, and an FTP server on loopback.
 */
public class Gui {
    private static MainMenu menu;

    public interface Task { void run() throws Exception; }

    public static synchronized MainMenu menu() throws Exception {
        if (menu == null) edt(() -> { menu = new MainMenu(); menu.show(); });
        return menu;
    }

    public static void edt(Task task) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) task.run();
        else SwingUtilities.invokeAndWait(() -> {
            try { task.run(); } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    /** For actions that open a modal dialog: they run on the event thread while the test goes on. */
    public static void later(Runnable r) { SwingUtilities.invokeLater(r); }

    public static void waitFor(String what, BooleanSupplier ok) throws InterruptedException {
        long end = System.currentTimeMillis() + 180000;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    public static <T extends Component> List<T> all(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(c)) found.add(type.cast(c));
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) found.addAll(all(child, type));
        return found;
    }

    public static AbstractButton button(Component root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class))
            if (text.equals(String.valueOf(b.getText()).trim())) return b;
        throw new AssertionError("no button " + text);
    }

    public static void press(Component root, String text) throws Exception {
        edt(() -> button(root, text).doClick());
    }

    /** Waits for a list to show this name, then selects it. */
    public static void select(JList<?> list, String name) throws Exception {
        waitFor(name + " listed", () -> index(list, name) >= 0);
        edt(() -> list.setSelectedIndex(index(list, name)));
    }

    static int index(JList<?> list, String name) {
        for (int i = 0; i < list.getModel().getSize(); i++)
            if (name.equals(list.getModel().getElementAt(i))) return i;
        return -1;
    }

    /** The last shown window of this class. */
    public static <T extends Window> T window(Class<T> type) {
        T last = null;
        for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) last = type.cast(w);
        return last;
    }

    /**
     * Waits for the modal dialog with this title, types input into it if given, presses the
     * button and returns the dialog's message.
     */
    public static String answer(String title, String input, String press) throws Exception {
        JDialog[] dialog = new JDialog[1];
        waitFor("dialog " + title, () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                    dialog[0] = (JDialog) w;
            return dialog[0] != null;
        });
        String[] message = new String[1];
        edt(() -> {
            JOptionPane pane = all(dialog[0], JOptionPane.class).get(0);
            message[0] = String.valueOf(pane.getMessage());
            if (input != null) all(pane, JTextField.class).get(0).setText(input);
            button(pane, press).doClick();
        });
        return message[0];
    }

    /**
     * An FTP server on loopback, any free port, user player with password secret, login folder
     * root with final/ and pending/ in it.
     */
    public static FtpServer ftp(File root) throws Exception {
        new File(root, "final").mkdirs();
        new File(root, "pending").mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("player");
        user.setPassword("secret");
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(List.of(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    public static int port(FtpServer server) {
        return ((org.apache.ftpserver.impl.DefaultFtpServer) server).getListener("default").getPort();
    }
}
