import java.util.LinkedList;

/**
 * This class manages the undo/redo operations. LinkedList are used as stack
 * data structures.
 */
public class CommandManager {

  // I used two stacks to implement the undo/redo functionality
  // if you need more info look at the general design pattern
  // "command".

    // Elements on the history stack are items that can be undone
    private LinkedList history = new LinkedList();

    // Elements on the future stack are items that can be redone
    private LinkedList future = new LinkedList();

    private AbstractCommand lastCommand;

  /**
   * Execute the given command. If it is not Undo/Redo/Clear and the redo
   * stack is empty, the command is invoked and pushed into the undo stack;
   * otherwise it is queued at the end of the redo stack. If an undo request
   * is done (command instanceof Undo), then an item is popped from the undo
   * stack, undone and pushed in the redo stack. If a redo command
   * (command instanceof Redo) is requested, then an item is popped from the
   * redo stack, or the redo command itself is executed if that stack is empty.
   * A ClearCommand empties both stacks.
   *
   * @param command may be Undo or Redo or any other command.
   */
  public void invokeCommand(AbstractCommand command) {
    // Undo, Redo and Clear are recognised by type and are never themselves pushed onto either
    // stack.
    if (command instanceof Undo) {
        if (history.isEmpty()) { // if no command in the undo stack
            lastCommand = null;  // then nothing to undo
            return;
        }
        back();
    } else if (command instanceof Redo) {
        if (future.isEmpty()) { // if no command in the redo stack
            // When nothing is left to redo, a Redo command does its own work; for ForwardCommand
            // that means reading the next step of the replay.
            command.doIt();   // then let the redo command do its own work
        } else {
            forward();
        }
    } else if (command instanceof ClearCommand) {
        lastCommand = null;
        // clear the undo stack
        history.clear();
        // then I can also clear the future, redo stack
        future.clear();
        // there is nothing left to undo. Just return
    } else {
        // While redo items are pending, a new command is queued behind them rather than run, so
        // stepping back and then forward replays the same order.
        if (this.future.isEmpty()) {
            this.history.addLast(command);
            command.doIt();
            this.lastCommand = command;
        } else {
            this.future.addLast(command);
        }
    }
  }

  /**
   * Undo the last item in the undo stack and push it to the front of the
   * redo stack if the undo stack is not empty.
   */
    private synchronized boolean back() {
        if (this.history.isEmpty()) {
            return false;
        }
        AbstractCommand lastUndo = (AbstractCommand)this.history.removeLast();
        // Adding at the front keeps future in order: the most recently undone command is the first
        // one redone.
        this.future.addFirst(lastUndo);
        lastUndo.undoIt();
        lastCommand = lastUndo;
        return true;
    }

    private synchronized boolean forward() {
        if (this.future.isEmpty()) {
            // A null lastCommand tells looping callers such as StartGroupCommand that there is
            // nothing left to step through.
            lastCommand = null;
            return false;
        }
        AbstractCommand lastRedo = (AbstractCommand)this.future.removeFirst();
        this.history.addLast(lastRedo);
        lastRedo.doIt();
        lastCommand = lastRedo;
        return true;
    }

    public synchronized AbstractCommand getLastCommand() {
        return lastCommand;
    }
}
