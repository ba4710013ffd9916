/*
 * Declares a minimal untyped queue contract for adding, taking and clearing elements;
 * implementations decide ordering and capacity.
 */
package unnamed;

public interface TaskQueue {
    Object poll();

    void clear();

    boolean isEmpty();

    boolean offer(Object obj);
}
