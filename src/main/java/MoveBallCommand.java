/**
 * Command class for a general ball move action.</p>
 */

public class MoveBallCommand extends AbstractCommand {
    JBBReplay replay;
    int oldx,oldy,newx,newy;
    public MoveBallCommand(JBBReplay r, Ball ball, int x, int y) {
        replay = r;
        // The ball's old position is captured when the command is created, before manager is
        // handed the command, so undo can restore it.
        oldx   = ball.getX();
        oldy   = ball.getY();
        newx   = x;
        newy   = y;
        manager.invokeCommand(this);
    }
    public boolean doIt() {
        replay.appendCommandLog("Ball moved to "+newx+","+newy);
        replay.setBall(newx,newy);
        return true;
    }
    /**
     * Undo logs and restores the position captured at creation.
     */
    public boolean undoIt() {
        replay.appendCommandLog("Ball moved to "+oldx+","+oldy);
        replay.setBall(oldx,oldy);
        return true;
    }

}
