/**
 * Sets both scores together, keeping the pair from construction for undo; undo restores it without
 * logging.
 */
public class ChangeScoreCommand extends AbstractCommand
{
  JBBReplay replay;
  int oldRedScore;
  int newRedScore;
  int oldBlueScore;
  int newBlueScore;

  public ChangeScoreCommand(JBBReplay replay , int newRedScore , int newBlueScore)
  {
    this.replay = replay;
    this.oldRedScore = replay.getRedScore();
    this.oldBlueScore = replay.getBlueScore();
    this.newRedScore = newRedScore;
    this.newBlueScore = newBlueScore;
    manager.invokeCommand(this);
  }

  public boolean doIt()
  {
    // The scoring team is taken from which score grew: blue if blue's rose, red otherwise, so 1-0
    // to 1-1 logs the blue team.
    replay.appendCommandLog((newBlueScore>oldBlueScore ? replay.getBlueTeam() : replay.getRedTeam())+" scores!");
    replay.setScore(newRedScore, newBlueScore);
    return true;
  }

  public boolean undoIt()
  {
    replay.setScore(oldRedScore, oldBlueScore);
    return true;
  }
}
