/**
 * Switches whose turn it is and both teams' turn counters together, saving the three values from
 * construction for undo. Each direction logs the team whose turn it becomes and that team's
 * counter.
 */
public class ChangeTurnCommand extends AbstractCommand
{
  JBBReplay replay;

  /**
   * true selects the blue team and its counter, false the red ones.
   */
  boolean newTurn;
  boolean oldTurn;
  
  int oldRedTurn;
  int newRedTurn;
  int oldBlueTurn;
  int newBlueTurn;

  public ChangeTurnCommand(JBBReplay replay , boolean newTurn , int newRedTurn, int newBlueTurn)
  {
    this.replay = replay;
    this.newTurn = newTurn;
    this.oldTurn = replay.getTurn();
    this.oldRedTurn = replay.getRedTurn();
    this.oldBlueTurn = replay.getBlueTurn();
    this.newRedTurn = newRedTurn;
    this.newBlueTurn = newBlueTurn;
    manager.invokeCommand(this);
  }

  public boolean doIt()
  {
    // With newTurn true and newBlueTurn 3 this logs the blue team's name followed by " turn 3".
    replay.appendCommandLog((newTurn ? replay.getBlueTeam() : replay.getRedTeam())+" turn "+
                            (newTurn ? newBlueTurn : newRedTurn));
    replay.setTurn(newTurn, newRedTurn, newBlueTurn);
    return true;
  }

  public boolean undoIt()
  {
    replay.appendCommandLog((oldTurn ? replay.getBlueTeam() : replay.getRedTeam())+" turn "+
                            (oldTurn ? oldBlueTurn : oldRedTurn));
    replay.setTurn(oldTurn, oldRedTurn, oldBlueTurn);
    return true;
  }
}
