/**
 * Switches the replay to a new half and logs a banner; undo restores and logs the half that was
 * current when the command was built.
 */
public class ChangeHalfCommand extends AbstractCommand
{
  JBBReplay replay;
  int oldHalf;
  int newHalf;

  public ChangeHalfCommand(JBBReplay replay, int newHalf)
  {
    this.replay = replay;
    this.oldHalf = replay.getHalf();
    this.newHalf = newHalf;
    manager.invokeCommand(this);
  }

  public boolean doIt()
  {
    replay.appendCommandLog("*** Half "+newHalf+" ***");
    replay.setHalf(newHalf);
    return true;
  }

  public boolean undoIt()
  {
    replay.appendCommandLog("*** Half "+oldHalf+" ***");
    replay.setHalf(oldHalf);
    return true;
  }
}
