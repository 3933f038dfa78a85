/**
 * This class implements action of stepping forward.</p>
 */

public class ForwardCommand extends AbstractCommand implements Redo {
    JBBReplay replay;

    public ForwardCommand (JBBReplay r) {
        replay=r;
        manager.invokeCommand(this);
    }

    /**
     * Advances the replay by exactly one log step and always reports success.
     */
    public boolean doIt() {
        replay.executeNextStep();
        return true;
    }

    /**
     * Undoing a forward request changes nothing and reports false.
     */
    public boolean undoIt() {
        return false;
    }
}
