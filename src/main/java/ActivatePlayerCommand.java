/**
 * Changes the replay's active player and logs it, remembering the previous player for undo. It is
 * handed to the shared manager only when the player actually changes.
 */
public class ActivatePlayerCommand extends AbstractCommand
{
  JBBReplay replay;
  Player oldActivePlayer;
  Player newActivePlayer;

  public ActivatePlayerCommand(JBBReplay replay, Player newActivePlayer)
  {
    this.replay = replay;
    this.oldActivePlayer = replay.getActivePlayer();
    this.newActivePlayer = newActivePlayer;
    
    // Reference comparison: selecting the player that is already active never reaches the manager.
    if(oldActivePlayer != newActivePlayer){
      manager.invokeCommand(this);
    }
  }

  public boolean doIt()
  {
    if(newActivePlayer!=null)
      replay.appendCommandLog(newActivePlayer.getName()+" selected.");
    replay.setActivePlayer(newActivePlayer);
    return true;
  }

  public boolean undoIt()
  {
    if(newActivePlayer!=null)
      replay.appendCommandLog(newActivePlayer.getName()+" deselected.");
    replay.setActivePlayer(oldActivePlayer);
    return true;
  }
}
