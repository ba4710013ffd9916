/*
 * Abstract policy for choosing entries and records. Subclasses say whether it is enabled, which
 * entries qualify, how entries and records are looked up and listed, and whether a record accepts
 * a result.
 */
package unnamed;

import java.util.List;

public abstract class SelectionPolicy {
    public SelectionPolicy() {
    }

    /**
     * The int argument is ignored, so this constructor behaves like the no-argument one.
     */
    public SelectionPolicy(int i) {
    }

    public abstract boolean accepts(SelectionRecord record, SelectionResult result);

    public abstract SelectionResult findEntry(SelectionEntry entry);

    public abstract Transition2 findRecord(SelectionRecord record);

    public abstract boolean isEnabled();

    public abstract boolean isEligible(SelectionEntry entry);

    public abstract List listEntries(SelectionRecord record);
}
