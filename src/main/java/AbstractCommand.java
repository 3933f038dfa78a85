/**
 * Base of commands with doIt/undoIt, sharing one static CommandManager.
 */
public abstract class AbstractCommand
{
  protected static final CommandManager manager = new CommandManager();
  
  public abstract boolean doIt();
  public abstract boolean undoIt();
}
