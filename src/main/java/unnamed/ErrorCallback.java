/*
 * Callback contract with a cancel signal and an error report carrying a message.
 */
package unnamed;

public interface ErrorCallback {

    public void cancel();

    public void onError(final String errorMsg);
}
