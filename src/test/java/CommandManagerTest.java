/*
 * Checks how CommandManager orders undo, redo and new commands, using steps that record "do" or
 * "undo" with their name in one list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommandManagerTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list and a
     * fresh manager.
     */
    List<String> done = new ArrayList<>();
    CommandManager manager = new CommandManager();

    class Step extends AbstractCommand {
        String name;
        Step(String name) { this.name = name; }
        public boolean doIt() { done.add("do " + name); return true; }
        public boolean undoIt() { done.add("undo " + name); return true; }
    }

    class Back extends Step implements Undo {
        Back() { super("back"); }
    }

    class Next extends Step implements Redo {
        Next() { super("next from the log"); }
    }

    @Test
    public void aNewCommandWaitsBehindPendingRedo() {
        manager.invokeCommand(new Step("a"));
        manager.invokeCommand(new Step("b"));
        manager.invokeCommand(new Back());
        // c is not done at once. In the expected list, the first Next redoes b and the second does
        // c. Only the third, with nothing left to redo, runs its own step.
        manager.invokeCommand(new Step("c"));
        manager.invokeCommand(new Next());
        manager.invokeCommand(new Next());
        manager.invokeCommand(new Next());
        assertEquals(List.of("do a", "do b", "undo b", "do b", "do c", "do next from the log"), done);
    }

    @Test
    public void clearingEmptiesBothHistories() {
        manager.invokeCommand(new Step("a"));
        manager.invokeCommand(new Step("b"));
        manager.invokeCommand(new Back());
        manager.invokeCommand(new ClearCommand());
        // After clearing, this Back finds nothing to undo, and the Next that follows runs its own
        // step.
        manager.invokeCommand(new Back());
        assertNull(manager.getLastCommand());
        manager.invokeCommand(new Next());
        assertEquals(List.of("do a", "do b", "undo b", "do next from the log"), done);
    }
}
