/**
 * Marks the end of the replay by writing a game-over line to the command log; undo changes
 * nothing.
 */
public class GameOverCommand extends AbstractCommand {
    JBBReplay replay;

    public GameOverCommand (JBBReplay r) {
        replay=r;
        manager.invokeCommand(this);
    }

    public boolean doIt() {
        replay.appendCommandLog("*** GAME OVER ***");
        return true;
    }

    public boolean undoIt() {
        return true;
    }
}
