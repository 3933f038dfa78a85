/**
 * Hands itself to manager when created; doIt and undoIt only return false.
 */
public class ClearCommand extends AbstractCommand {

    public ClearCommand () {
        manager.invokeCommand(this);
    }

    public boolean doIt() {
        return false;
    }

    public boolean undoIt() {
        return false;
    }
}
