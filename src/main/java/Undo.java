/**
 * An undo request.</p>
 */

public interface Undo {
}
