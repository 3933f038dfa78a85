import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * class log file parser.</p>
 */

public class LogParser {

    private ArrayList patterns
     = new ArrayList();

    private Record currentPattern;

    private int patternCount=0;

    /**
     * add a pattern to the parser.</p>
     * @param identifier identifier for this pattern.
     * @param s          the regular expression describing the pattern.
     */

    public int addPattern(int identifier, String s) {
        Record r = new Record();
        r.identifier=identifier;
        r.pattern = Pattern.compile(s);
        // One Matcher is made per pattern and reused through reset(), so results from getMatcher()
        // stay valid only until the next parse().
        r.matcher = r.pattern.matcher("");
        patterns.add(r);
        patternCount++;
        return patternCount-1;
    }

    /**
     * parse a line. This method will parse the line and try to find a match
     *               from registered patterns.
     * @param s             input string containing one line from the log file.
     * @return              true if at least one pattern is matched.
     */

    public boolean parse(String s) {
        // Patterns are tried in the order they were added and the first full match wins, so more
        // specific patterns must be added earlier.
        for (int i=0;i<patternCount;i++) {
            Record r = (Record) patterns.get(i);
            r.matcher.reset(s);
            if (r.matcher.matches()) {
                currentPattern=r;
                return true;
            }
        }
        return false;
    }

    /**
     * get the identifier for the last pattern matched.</p>
     * @return identifier for the last pattern matched.
     */

    public int getIdentifier() {
        // Throws if parse() has never matched; after a failed parse this still reports the
        // previous match.
        return currentPattern.identifier;
    }

    /**
     * get the matcher for the last pattern matched.</p>
     * @return the matcher object after a match is found.
     */

    public Matcher getMatcher() {
        return currentPattern.matcher;
    }

    /**
     * data structure for a pattern.</p>
     */

    class Record {
        public int identifier;
        public Pattern pattern;
        public Matcher matcher;
    }

}
