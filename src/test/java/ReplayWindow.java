import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the program's window as a user would: presses its parts and answers its dialogs. */
class ReplayWindow {

    static File resource(String name) throws Exception {
        // Needs a file: URI, so a resource packed inside a jar cannot be read this way.
        return new File(ReplayWindow.class.getResource("/" + name).toURI());
    }

    static JBBReplay window() {
        // Null when no window shows; startOrLoad uses that to decide between starting and loading.
        for (Frame f : Frame.getFrames())
            if (f instanceof JBBReplay && f.isShowing()) return (JBBReplay) f;
        return null;
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds; done runs on the calling thread, not the event
        // thread.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    static void onEdt(Runnable r) throws Exception {
        // Blocks until r has run, so the caller sees its effects. invokeAndWait throws when called
        // from the event thread itself.
        SwingUtilities.invokeAndWait(r);
    }

    /** Runs r on the event thread from a thread of its own, for actions that open a modal dialog. */
    static Thread behindDialog(Runnable r) {
        // invokeAndWait here returns only when the modal dialog closes, so the caller stays free
        // to answer it and joins the thread afterwards.
        Thread t = new Thread(() -> {
            try { SwingUtilities.invokeAndWait(r); } catch (Exception e) { throw new RuntimeException(e); }
        });
        t.start();
        return t;
    }

    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            // Depth first: a container that matches is added before the matches inside it.
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    static <T extends Component> T find(Container root, Class<T> type) {
        // Throws IndexOutOfBoundsException when nothing matches.
        return all(root, type).get(0);
    }

    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    static JMenuItem menuItem(String text) {
        // Searches only the first menu; null when no item has the text, which fails at the
        // caller's doClick.
        for (Component c : window().getJMenuBar().getMenu(0).getMenuComponents())
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
        return null;
    }

    /** Waits for a showing dialog other than the main window that holds a component of the type. */
    static <T extends Component> T dialogWith(Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        waitFor("a dialog with a " + type.getSimpleName(), () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && !(w instanceof JBBReplay)) found.addAll(all(w, type));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    static void answerFileDialog(File file) throws Exception {
        JFileChooser chooser = dialogWith(JFileChooser.class);
        // approveSelection closes the chooser as if its approve button had been pressed.
        onEdt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
    }

    /** Presses OK on the message dialog and returns its message. */
    static String answerMessage() throws Exception {
        JOptionPane pane = dialogWith(JOptionPane.class);
        onEdt(() -> button(pane, "OK").doClick());
        // getMessage returns an Object.
        return String.valueOf(pane.getMessage());
    }

    /** Starts the program without an argument and answers its file dialog with the log. */
    static JBBReplay start(File log) throws Exception {
        // main blocks until its file dialog is answered, so it runs on its own thread while this
        // one answers.
        Thread main = new Thread(() -> JBBReplay.main(new String[0]));
        main.start();
        answerFileDialog(log);
        main.join();
        return window();
    }

    /** Starts the program with the log, or where it runs, loads the log again. */
    static JBBReplay startOrLoad(File log) throws Exception {
        if (window() == null) return start(log);
        load(log);
        return window();
    }

    /** File > Load from file, answered with the log. */
    static void load(File log) throws Exception {
        Thread click = behindDialog(() -> menuItem("Load from file").doClick());
        answerFileDialog(log);
        click.join();
    }

    static void forward(int steps) throws Exception {
        // Each press runs and finishes on the event thread before the next; the button is looked
        // up each time and a missing one throws AssertionError.
        for (int i = 0; i < steps; i++) onEdt(() -> button(window(), "Forward").doClick());
    }

    static void back(int steps) throws Exception {
        for (int i = 0; i < steps; i++) onEdt(() -> button(window(), "Back").doClick());
    }

    /** Where each known player stands and how, with the score, turns and half. */
    static String state() {
        JBBReplay r = window();
        StringBuilder s = new StringBuilder();
        // Empty player slots are skipped; tests compare these strings for equality, so the format
        // must stay fixed.
        for (Player p : JBBReplay.players)
            if (p != null) s.append(p.getName()).append(" (").append(p.x).append(",").append(p.y).append(") ").append(p.status).append("; ");
        return s + "score " + r.getRedScore() + "-" + r.getBlueScore() + " turn " + r.getTurn() + " "
            + r.getRedTurn() + "/" + r.getBlueTurn() + " half " + r.getHalf();
    }

    /** A folder with game.log as plain text, a gzip .lgz and a .zip of it, and a .zip without a log.
     *  The red team's name tells which of them was loaded. */
    static File logFolder() throws Exception {
        File folder = Files.createTempDirectory("logs").toFile();
        String game = new String(Files.readAllBytes(resource("game.log").toPath()), "UTF-8");
        Files.write(new File(folder, "game.log").toPath(), game.getBytes("UTF-8"));
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(folder, "game.lgz")))) {
            // The red team's name changes per copy, so a test can tell which file was loaded.
            out.write(game.replace("Reavers", "Gzipped").getBytes("UTF-8"));
        }
        zip(new File(folder, "game.zip"), "game.log", game.replace("Reavers", "Zipped"));
        // The game text under the entry name notes.txt; the program reports no logfile in it.
        zip(new File(folder, "nolog.zip"), "notes.txt", game);
        return folder;
    }

    private static void zip(File file, String entry, String text) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes("UTF-8"));
        }
    }
}
