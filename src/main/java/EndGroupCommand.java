/**
 * Closes a step group: doIt clears replay.inGroup, and undoIt, with redraw off, keeps invoking a
 * BackCommand until the last command is null or a StartGroupCommand, then redraws once.
 */
public class EndGroupCommand extends AbstractCommand {
    JBBReplay replay;

    public EndGroupCommand (JBBReplay r) {
        replay=r;
        manager.invokeCommand(this);
    }

    public boolean doIt() { replay.inGroup = false; return true; }

    public boolean undoIt() {
        BackCommand back = new BackCommand();
        AbstractCommand go;
        replay.disableRedraw();
        do {
            manager.invokeCommand(back);
            go=manager.getLastCommand();
        } while ((go!=null)&&(!(go instanceof StartGroupCommand)));
        replay.enableRedraw();
        replay.redrawBoard();
        return true;
    }
}
