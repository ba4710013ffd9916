/*
 * Continuation-style callback that exposes a context holder and accepts the result to resume with.
 */
package unnamed;

public interface CoroutineContinuation2 {
    CoroutineContextHolder getContext();

    void resumeWith(Object result);
}
