/**
 * A redo request.</p>
 */

public interface Redo {
}
