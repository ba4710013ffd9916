/*
 * Declares the start, pause and stop callbacks of a component's lifecycle.
 */
package unnamed;

public interface Lifecycle {
    void start();

    void pause();

    void stop();
}
