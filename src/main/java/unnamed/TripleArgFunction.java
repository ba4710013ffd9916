/*
 * Callback contract for a function taking three typed arguments and returning U.
 */
package unnamed;

public interface TripleArgFunction<V1, V2, V3, U> extends CallbackContract {
    U apply(V1 v, V2 v2, V3 v3);
}
