/**
 * Registers with the shared manager when built; doIt and undoIt do nothing and return false.
 */
public class BackCommand extends AbstractCommand implements Undo
{
  public BackCommand()
  {
    manager.invokeCommand(this);
  }

  public boolean doIt(){
    return false;
  }

  public boolean undoIt()
  {
    return false;
  }
}
