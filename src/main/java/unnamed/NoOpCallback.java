/*
 * Callback implementation that declares no members and adds no behavior.
 */
package unnamed;

public final class NoOpCallback implements Callback {
    public NoOpCallback() {
    }
}
