/*
 * Reloads rules.log before every test, steps through it and checks where players and the ball end
 * up. Positions are read as (x,y), and the board array is indexed row first, so square (x,y) is
 * boardArray[y][x].
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules that rules.log steps through: dugout slots, the mirrored ball, a blue touchdown,
 *  a line for an unknown player and a player off the pitch. */
public class GameRulesTest {
    static JBBReplay window;
    /**
     * Players 9 and 25 start in the red and blue dugout rows, at (1,1) and (28,1).
     */
    static Player catcher, goblin;

    @Before
    public void loadRules() throws Exception {
        window = ReplayWindow.startOrLoad(ReplayWindow.resource("rules.log"));
        catcher = JBBReplay.players[9];
        goblin = JBBReplay.players[25];
    }

    static String at(Player p) {
        return "(" + p.x + "," + p.y + ")";
    }

    static String ball() {
        return "(" + JBBReplay.ball.getX() + "," + JBBReplay.ball.getY() + ")";
    }

    @Test
    public void aMoveIntoADugoutGoesToThePlayersOwnSlot() throws Exception {
        assertEquals("(1,1)", at(catcher));
        assertEquals("(28,1)", at(goblin));
        ReplayWindow.forward(3);
        assertEquals("red dugout", "(1,1)", at(catcher));
        // The square the catcher left holds -1, the value these tests expect where no player
        // stands.
        assertEquals(-1, JBBReplay.boardArray[3][5]);
        ReplayWindow.forward(1);
        assertEquals("below the dugout rows the square is kept", "(0,9)", at(catcher));
        assertEquals(9, JBBReplay.boardArray[9][0]);
        ReplayWindow.forward(3);
        assertEquals("blue dugout", "(28,1)", at(goblin));
        assertEquals(25, JBBReplay.boardArray[1][28]);
    }

    @Test
    public void theBallsXIsMirroredOnBluesTurnOnly() throws Exception {
        ReplayWindow.forward(1);
        assertEquals("red's turn", "(7,12)", ball());
        ReplayWindow.forward(4);
        // getTurn is true on blue's turn. The ball reads (7,12) on red's turn and (2,3) on blue's.
        assertTrue(window.getTurn());
        assertEquals("blue's turn", "(2,3)", ball());
    }

    @Test
    public void aTouchdownWithTheBallOnBluesSideCountsForBlue() throws Exception {
        ReplayWindow.forward(8);
        assertSame(goblin, JBBReplay.ball.carrier);
        ReplayWindow.forward(1);
        assertEquals("score 0-1", "score " + window.getRedScore() + "-" + window.getBlueScore());
        assertTrue(window.commandField.getText().endsWith("Blue scores!"));
    }

    @Test
    public void anUnknownPlayerIsSkippedAndAPlayerOffThePitchComesBackOn() throws Exception {
        ReplayWindow.forward(10);
        // A y of -1 keeps the goblin off the pitch. The next step puts it on (13,4), and Back
        // takes it off again and empties that square.
        assertEquals("the status line for red 3 is passed over", "(12,-1)", at(goblin));
        ReplayWindow.forward(1);
        assertEquals("(13,4)", at(goblin));
        assertEquals(25, JBBReplay.boardArray[4][13]);
        ReplayWindow.back(1);
        assertEquals("(12,-1)", at(goblin));
        assertEquals(-1, JBBReplay.boardArray[4][13]);
    }
}
