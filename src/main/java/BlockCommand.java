/**
 * Sets the replay's block-die result and logs its name; undo restores and logs the die that was
 * current at construction. Each instance goes to the shared manager as soon as it is built.
 */
public class BlockCommand extends AbstractCommand
{
  JBBReplay replay;
  int oldDie;
  int newDie;                         

   /**
    * Maps the five ActionPanel die codes to their names and returns null for any other code.
    */
   private String getBlockString(int block)
  {
    switch(block){
      case ActionPanel.DIE_POW:    return "POW";
      case ActionPanel.DIE_PBPOW:  return "PUSHBACK/POW";
      case ActionPanel.DIE_PUSH:   return "PUSHBACK";
      case ActionPanel.DIE_BOTH:   return "POW/SKULL";
      case ActionPanel.DIE_SKULL:  return "SKULL";
      default: 
        return null;
    }
  }
                                                                                                 
  public BlockCommand(JBBReplay replay , int newDie)
  {
    this.replay = replay;
    this.oldDie = replay.getBlock();
    this.newDie = newDie;
    manager.invokeCommand(this);
  }

  public boolean doIt()
  {
    replay.appendCommandLog(getBlockString(newDie));
    replay.setBlock(newDie);
    return true;
  }

  public boolean undoIt()
  {
    replay.appendCommandLog(getBlockString(oldDie));
    replay.setBlock(oldDie);
    return true;
  }
}
