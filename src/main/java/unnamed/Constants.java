/*
 * Holds one shared DispatchingExecutor, created when this class is first initialized.
 */
package unnamed;

public abstract class Constants {
    public static final DispatchingExecutor instance = new DispatchingExecutor();
}
