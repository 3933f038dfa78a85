/**
 * Changes the replay's selected action and logs it, keeping the action that was current at
 * construction so undoIt can put it back. Each instance hands itself to the shared manager as soon
 * as it is built.
 */
public class ActionCommand extends AbstractCommand
{
  JBBReplay replay;
  int oldAction;
  int newAction;

  private String getActionString(int action)
  {
    switch(action){
      case ActionPanel.ACTION_MOVE:    return "Move";
      case ActionPanel.ACTION_BLOCK:   return "Block";
      case ActionPanel.ACTION_BLITZ:   return "Blitz";
      case ActionPanel.ACTION_HANDOFF: return "Handoff";
      case ActionPanel.ACTION_PASS:    return "Pass";
      case ActionPanel.ACTION_FOUL:    return "Foul";
      default: 
        return null;
    }
  }

  public ActionCommand(JBBReplay replay , int newAction)
  {
    this.replay = replay;
    // Read before the manager sees the command, so undo restores the action current at creation.
    this.oldAction = replay.getAction();
    this.newAction = newAction;
    manager.invokeCommand(this);
  }

  public boolean doIt()
  {
    // Zero means no action, so clearing the selection logs nothing.
    if(newAction != 0)
      replay.appendCommandLog(getActionString(newAction)+" selected.");
    replay.setAction(newAction);
    return true;
  }

  public boolean undoIt()
  {
    // Logs the action being undone, not the one restored.
    if(newAction != 0)
      replay.appendCommandLog(getActionString(newAction)+" deselected.");
    replay.setAction(oldAction);
    return true;
  }
}
