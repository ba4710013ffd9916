/*
 * Declares two no-argument callbacks, onSuccess and onFail, for reporting an outcome.
 */
package unnamed;

public interface ResultCallback4 {

    void onSuccess();

    void onFail();
}
