/*
 * Log record with a label, a timestamp and an attribute map. toString prints the canonical class
 * name, then the label, timestamp and base id separated by semicolons.
 */
package unnamed;

import java.util.HashMap;

public final class LogEntry extends BaseEntry {

    public HashMap attributes;
    public long timestamp;
    public String label;

    @Override
    public final String toString() {

        String result;
        String className = LogEntry.class.getCanonicalName();
        result = className + ": " + this.label + "; " + this.timestamp + "; " + this.id;
        return result;
    }

    public LogEntry(final int id) {

         super(id);
    }
}
