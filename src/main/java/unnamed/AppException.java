/*
 * Checked exception that carries only a detail message and no cause.
 */
package unnamed;

public final class AppException extends Exception {
  public AppException(final String detailMessage) {
    super(detailMessage);
  }
}
