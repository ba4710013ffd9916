package unnamed;

/**
 * An object which holds two strings.
 */
public final class StringPair {
    public final String first;
    public final String second;

    /**
     * Both strings are stored as given, null included, and cannot be reassigned.
     */
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
