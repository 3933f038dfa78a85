/*
 * Loads game.log before each test and drives the window with its Forward and Back buttons, the
 * speed slider and mouse moves on the board. It then reads the result from players, ball, score
 * fields, labels and board pixels. The label helpers search the content pane in component order,
 * so an index counts the JLabels of the first matching panel as they are nested. Step counts are
 * cumulative: the 26th Forward from the loaded log is the red touchdown, and the 29th ends the
 * game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSlider;

import org.junit.Before;
import org.junit.Test;

/** Stepping through game.log forward, back and by itself, and hovering its players. */
public class ReplayTest {
    static JBBReplay window;

    @Before
    public void loadGame() throws Exception {
        window = ReplayWindow.startOrLoad(ReplayWindow.resource("game.log"));
    }

    /**
     * Returns the text after the last newline. Text without a newline comes back whole, because
     * lastIndexOf gives -1 and the substring starts at 0.
     */
    static String lastLine(String text) {
        return text.substring(text.lastIndexOf('\n') + 1);
    }

    static JLabel label(Class<? extends Container> panel, int index) {
        return ReplayWindow.all(ReplayWindow.find(window.getContentPane(), panel), JLabel.class).get(index);
    }

    static String text(Class<? extends Container> panel, int index) {
        return label(panel, index).getText();
    }

    /**
     * Keeps only the image file name: the greedy pattern removes everything up to the last slash
     * of the description, so a path ending in /move.gif gives move.gif. Null means the label shows
     * no icon.
     */
    static String icon(int index) {
        ImageIcon icon = (ImageIcon) label(ActionPanel.class, index).getIcon();
        return icon == null ? null : icon.getDescription().replaceAll(".*/", "");
    }

    /**
     * Paints the board into an RGB image on the event thread and drops the alpha byte, so a pixel
     * 0xffd02020 is returned as 0xd02020.
     */
    static int boardPixel(int x, int y) throws Exception {
        BufferedImage shot = new BufferedImage(902, 452, BufferedImage.TYPE_INT_RGB);
        ReplayWindow.onEdt(() -> JBBReplay.board.paint(shot.getGraphics()));
        return shot.getRGB(x, y) & 0xffffff;
    }

    @Test
    public void forwardPlaysTheWholeGame() throws Exception {
        Player anna = JBBReplay.players[0], lineman = JBBReplay.players[1], grok = JBBReplay.players[16];
        assertEquals("Reavers", window.getRedTeam());
        assertEquals("Grinders", window.getBlueTeam());
        assertEquals("Human", text(DisplayPanel.class, 0));
        assertEquals("Orc", text(DisplayPanel.class, 6));
        assertEquals("Anna 1 Blitzer 7 3 3 8 Block, Dodge", anna.name + " " + anna.label + " " + anna.position + " "
            + anna.movement + " " + anna.strength + " " + anna.agility + " " + anna.armour + " " + anna.skills);

        ReplayWindow.forward(1);
        assertTrue(ReplayWindow.state(), ReplayWindow.state().startsWith(
            "Anna (10,5) 0; Red player 2 (10,9) 0; Grok (18,5) 0; Blue player 2 (18,9) 0;"));

        ReplayWindow.forward(2);
        assertFalse(window.getTurn());
        assertEquals(1, window.getRedTurn());
        assertEquals("T1", text(DisplayPanel.class, 1));
        assertSame(anna, window.getActivePlayer());
        assertTrue(window.commandField.getText().endsWith("Grinders turn 0\nBall moved to 17,5\nReavers turn 1\nAnna selected."));

        ReplayWindow.forward(3);
        assertEquals("move.gif", icon(0));
        assertEquals(17, anna.x);
        assertSame("Anna picks the ball up", anna, JBBReplay.ball.carrier);

        ReplayWindow.forward(1);
        assertNull("Move ended", window.getActivePlayer());
        assertNull(icon(0));

        ReplayWindow.forward(4);
        assertEquals("(17,9)", "(" + lineman.x + "," + lineman.y + ")");
        // 540 is 18*30, the edge between columns 17 and 18, and 286 is 9*30+16, inside row 9. Both
        // take squares as 30 pixels, as hover does.
        assertEquals("block marker between the two", 0xd02020, boardPixel(540, 286));

        ReplayWindow.forward(3);
        assertEquals("push.gif", icon(1));
        assertEquals("Blue player 2 is prone", lastLine(window.commandField.getText()));
        // Status 1 is what the prone line leaves on player 17.
        assertEquals(1, JBBReplay.players[17].status);

        ReplayWindow.forward(1);
        assertEquals("Reavers turn ended.", lastLine(window.logField.getText()));
        assertTrue(window.getTurn() && window.getBlueTurn() == 1);
        assertSame(grok, window.getActivePlayer());
        assertNull("the turn change clears the die", icon(1));

        ReplayWindow.forward(6);
        assertEquals("Ball moved to 16,6", lastLine(window.commandField.getText()));
        assertNull(JBBReplay.ball.carrier);

        ReplayWindow.forward(4);
        assertTrue(window.getRedTurn() == 2 && lineman.x == 27);
        assertSame(lineman, JBBReplay.ball.carrier);

        ReplayWindow.forward(1);
        assertEquals("score 1-0", "score " + window.getRedScore() + "-" + window.getBlueScore());
        assertEquals("1", text(DisplayPanel.class, 2));
        assertTrue(window.commandField.getText().contains("Reavers scores!"));
        // After the touchdown the players go back to the dugout rows, so Red player 2 (index 1)
        // stands at (0,1) and fills boardArray[1][0].
        assertTrue(ReplayWindow.state(), ReplayWindow.state().startsWith(
            "Anna (0,0) 1; Red player 2 (0,1) 0; Grok (29,0) 0; Blue player 2 (29,1) 1;"));
        assertEquals(1, JBBReplay.boardArray[1][0]);

        ReplayWindow.forward(3);
        assertEquals("2nd half", text(DisplayPanel.class, 3));
        assertTrue(anna.x == 12 && grok.x == 17);
        assertEquals("*** GAME OVER ***", lastLine(window.commandField.getText()));
    }

    @Test
    public void backUndoesTheGameStepByStep() throws Exception {
        List<String> forward = new ArrayList<>();
        forward.add(ReplayWindow.state());
        for (int i = 0; i < 29; i++) {
            ReplayWindow.forward(1);
            forward.add(ReplayWindow.state());
        }
        List<String> back = new ArrayList<>();
        back.add(ReplayWindow.state());
        for (int i = 0; i < 60; i++) {
            ReplayWindow.back(1);
            back.add(ReplayWindow.state());
        }
        // at only moves on, so the forward states must turn up in back in reverse order. Back may
        // pass through extra states between them, and 60 steps back are more than the 29 taken
        // forward.
        int at = 0;
        for (int i = forward.size() - 1; i >= 0; i--) {
            while (at < back.size() && !back.get(at).equals(forward.get(i))) at++;
            assertTrue("Back passes through the state after step " + i + ": " + forward.get(i), at < back.size());
        }
        assertEquals(forward.get(0), back.get(back.size() - 1));
    }

    /**
     * One Forward from the loaded log sets the teams up. Back must undo that set-up whole, and the
     * next Forward must redo it whole.
     */
    @Test
    public void forwardAfterBackRedoesASetupGroupWhole() throws Exception {
        String loaded = ReplayWindow.state();
        ReplayWindow.forward(1);
        String setUp = ReplayWindow.state();
        assertNotEquals(loaded, setUp);
        ReplayWindow.back(1);
        assertEquals(loaded, ReplayWindow.state());
        ReplayWindow.forward(1);
        assertEquals(setUp, ReplayWindow.state());
    }

    @Test
    public void theSpeedSliderStepsByItselfUntilAButtonHaltsIt() throws Exception {
        String loaded = ReplayWindow.state();
        JSlider slider = ReplayWindow.find(window.getContentPane(), JSlider.class);
        ReplayWindow.onEdt(() -> slider.setValue(10));
        // A positive slider value plays forward by itself. A Forward press sets the slider to 0
        // and stops the play, which the sleep and the unchanged state confirm.
        ReplayWindow.waitFor("the touchdown", () -> window.getRedScore() == 1);
        ReplayWindow.forward(1);
        assertEquals(0, slider.getValue());
        String halted = ReplayWindow.state();
        Thread.sleep(700);
        assertEquals(halted, ReplayWindow.state());

        // A negative value plays backward until the loaded state is reached.
        ReplayWindow.onEdt(() -> slider.setValue(-10));
        ReplayWindow.waitFor("the start", () -> ReplayWindow.state().equals(loaded));
        ReplayWindow.back(1);
        assertEquals(0, slider.getValue());
    }

    @Test
    public void hoveringAPlayerShowsItInThePlayerPanel() throws Exception {
        ReplayWindow.forward(1);
        // After the set-up step Anna stands at (10,5). Square (5,12) is empty, and hovering it
        // blanks all seven labels.
        hover(10, 5);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 7; i++) shown.add(text(PlayerPanel.class, i));
        assertEquals(List.of("#1", "Blitzer Anna", "7", "3", "3", "8", "Block, Dodge"), shown);
        hover(5, 12);
        for (int i = 0; i < 7; i++) assertNull(text(PlayerPanel.class, i));
    }

    /**
     * Sends a mouse move to the middle of square (x,y), taking squares as 30 pixels: (10,5)
     * becomes pixel (315,166).
     */
    static void hover(int x, int y) throws Exception {
        Board board = JBBReplay.board;
        ReplayWindow.onEdt(() -> board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_MOVED,
            System.currentTimeMillis(), 0, x * 30 + 15, y * 30 + 16, 0, false)));
    }
}
