/**
 * Marks a block from the player active at construction onto a target; undo clears the block rather
 * than restoring any earlier one.
 */
public class BlockIconCommand extends AbstractCommand
{
  JBBReplay replay;
  Player source;
  Player target;

  public BlockIconCommand(JBBReplay replay , Player target)
  {
    this.replay = replay;
    this.source = replay.getActivePlayer();
    this.target = target;
    manager.invokeCommand(this);
  }

  public boolean doIt()
  {
    replay.setBlock(source,target);
    return true;
  }

  public boolean undoIt()
  {
    replay.clearBlock();
    return true;
  }
}
