/*
 * Releasable that does nothing on dispose and always reports not disposed.
 */
package unnamed;

public final class NoOpDisposable implements Releasable {
  @Override
  public final void dispose() {}
  
  @Override
  public final boolean isDisposed() {
    return false;
  }
}
