/*
 * Loads logs through File > Load from file. A plain, a gzip and a zip log must each start a fresh
 * game, and a zip without a log must show a message and leave the running game as it was. The
 * folder of logs is built once for the class, and the program is started once, with its plain log.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** File > Load from file on each kind of log the program reads. */
public class FileLoadingTest {
    static File folder;

    @BeforeClass
    public static void startWithAFile() throws Exception {
        folder = ReplayWindow.logFolder();
        ReplayWindow.start(new File(folder, "game.log"));
    }

    @Test
    public void loadingAPlainLogStartsItsGameAfreshWithAnEmptyHistory() throws Exception {
        // Twenty-six steps reach the red touchdown, so the reload below replaces a changed game
        // and has a history to clear.
        ReplayWindow.forward(26);
        assertEquals(1, ReplayWindow.window().getRedScore());

        ReplayWindow.load(new File(folder, "game.log"));
        String loaded = ReplayWindow.state();
        assertEquals("Logfile loaded.", ReplayWindow.window().logField.getText());
        assertTrue(loaded, loaded.startsWith("Anna (0,0) 0; Red player 2 (0,1) 0; Grok (29,0) 0; Blue player 2 (29,1) 0;"));
        assertTrue(loaded, loaded.endsWith("score 0-0 turn false 0/0 half 1"));
        ReplayWindow.back(3);
        assertEquals("Back has nothing of the earlier game to undo", loaded, ReplayWindow.state());
    }

    @Test
    public void gzipAndZipLogsAreReadAndAZipWithoutALogKeepsTheGame() throws Exception {
        ReplayWindow.load(new File(folder, "game.lgz"));
        assertEquals("Gzipped", ReplayWindow.window().getRedTeam());

        ReplayWindow.load(new File(folder, "game.zip"));
        assertEquals("Zipped", ReplayWindow.window().getRedTeam());
        ReplayWindow.forward(1);
        String before = ReplayWindow.state();

        // The click runs on a thread of its own because the file dialog and the message it leads
        // to are modal and would block the call. The join waits until both have been answered.
        Thread click = ReplayWindow.behindDialog(() -> ReplayWindow.menuItem("Load from file").doClick());
        ReplayWindow.answerFileDialog(new File(folder, "nolog.zip"));
        assertEquals("Unable to find a logfile in the zip archive.", ReplayWindow.answerMessage());
        click.join();
        assertEquals("Zipped", ReplayWindow.window().getRedTeam());
        assertEquals(before, ReplayWindow.state());
    }
}
