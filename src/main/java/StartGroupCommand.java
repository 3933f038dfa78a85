public class StartGroupCommand extends AbstractCommand {
    JBBReplay replay;

    public StartGroupCommand (JBBReplay r) {
        replay=r;
        manager.invokeCommand(this);
    }

    /**
     * Keeps stepping forward until an EndGroupCommand has run, the log ends, or replay.inGroup
     * turns false. inGroup is set here, so a group redone from the redo stack runs whole too.
     */
    public boolean doIt() {
        replay.inGroup = true;
        ForwardCommand forward = new ForwardCommand(replay);
        AbstractCommand go;
        // Redraw is off while stepping so only the final state of the group is drawn.
        replay.disableRedraw();
        do {
            manager.invokeCommand(forward);
            go=manager.getLastCommand();
        } while ((go!=null)&&(!(go instanceof EndGroupCommand))&&(replay.inGroup));
        replay.enableRedraw();
        replay.redrawBoard();
        return true;
    }

    public boolean undoIt() {
        // Undoing does nothing itself; EndGroupCommand stops its backward loop once this command
        // has been undone.
        return true;
    }
}
