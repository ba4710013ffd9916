/*
 * Callable that also exposes the Source it is bound to.
 */
package unnamed;

public interface Provider2
        extends ReflectiveCallable {
    Source getSource();
}
