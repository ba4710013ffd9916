/*
 * Declares one contract: an implementer reports an integer count through getCount.
 */
package unnamed;

public interface CountProvider {
    int getCount(); }
