/*
 * Callback with a single method that receives a TypeFactory result.
 */
package unnamed;

public interface ResultCallback {

    void onResult(TypeFactory result);
}
