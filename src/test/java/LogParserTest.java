/*
 * Checks that LogParser picks, among its patterns, the first one added that matches the whole
 * line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LogParserTest {

    @Test
    public void theFirstPatternAddedThatMatchesTheWholeLineWins() {
        LogParser parser = new LogParser();
        parser.addPattern(1, "(\\d+) moved");
        parser.addPattern(2, "(\\d+) moved .*");
        parser.addPattern(3, "(\\d+) (moved) .*");

        // Pattern 1 fails here because it must match all of the line. Patterns 2 and 3 both match,
        // and 2 wins as it was added first.
        assertTrue(parser.parse("7 moved to ( 1, 2 )"));
        assertEquals(2, parser.getIdentifier());
        assertEquals("7", parser.getMatcher().group(1));

        assertTrue(parser.parse("12 moved"));
        assertEquals(1, parser.getIdentifier());
        assertFalse("a part of the line is no match", parser.parse("so 7 moved"));
    }
}
