/*
 * Starts the ReplayWebsite server on a free loopback port with the log folder, then starts the
 * program with the URL of game.log on it. The tests check both the loaded game and the menu item
 * that loads from the site. The server lists a folder as one URL per file, in sorted order, and
 * the chooser shows their names.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Starting with a log's http URL, and File > Load from the website, against the stand-in. */
public class WebsiteTest {
    static File folder;
    static String site;

    @BeforeClass
    public static void startWithUrl() throws Exception {
        folder = ReplayWindow.logFolder();
        int port;
        // The socket only finds a free port and is closed at once, so the server can bind that
        // port.
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        ReplayWebsite.main(new String[] { folder.getPath(), "" + port });
        site = "localhost:" + port;
        JBBReplay.main(new String[] { "http://" + site + "/game.log" });
    }

    @Test
    public void startsWithTheLogOfTheUrlLoaded() {
        JBBReplay window = ReplayWindow.window();
        assertNotNull(window);
        assertTrue(window.logField.getText().startsWith("Logfile loaded."));
        assertEquals("Reavers", window.getRedTeam());
        assertEquals("Blitzer", JBBReplay.players[0].position);
        assertNotNull(ReplayWindow.menuItem("Load from " + site));
    }

    @Test
    public void loadFromTheSiteListsItsFilesAndLoadsThePickedOne() throws Exception {
        Thread click = ReplayWindow.behindDialog(() -> ReplayWindow.menuItem("Load from " + site).doClick());
        // The chooser window is found through its JList, then cast to Chooser to reach its list
        // and button.
        Chooser chooser = (Chooser) SwingUtilities.getWindowAncestor(ReplayWindow.dialogWith(JList.class));
        ListModel<?> model = chooser.list.getModel();
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) listed.add(model.getElementAt(i));
        assertEquals(List.of("game.lgz", "game.log", "game.zip", "nolog.zip"), listed);

        ReplayWindow.onEdt(() -> chooser.button.doClick());
        // Load with no file picked leaves the chooser showing. The click thread is joined only
        // after a file has been picked and loaded.
        assertTrue("Load with nothing selected keeps the chooser open", chooser.isShowing());

        ReplayWindow.onEdt(() -> chooser.list.setSelectedValue("game.lgz", false));
        ReplayWindow.onEdt(() -> chooser.button.doClick());
        click.join();
        assertFalse(chooser.isShowing());
        assertEquals("Gzipped", ReplayWindow.window().getRedTeam());
    }
}
