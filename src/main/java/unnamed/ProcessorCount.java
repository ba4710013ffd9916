/*
 * Reads the runtime's processor count once, when the class loads, so later changes are not
 * reflected.
 */
package unnamed;

public abstract class ProcessorCount {
    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
}
