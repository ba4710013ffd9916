/*
 * Callback interface with one method that receives a RequestHelper.
 */
package unnamed;

public interface ResultCallback5 {
    void onResult(RequestHelper helper);
}
