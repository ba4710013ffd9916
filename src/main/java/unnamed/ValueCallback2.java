/*
 * Callback with one method that receives a single value of any type.
 */
package unnamed;

public interface ValueCallback2 {
    void onValue(Object obj);
}
