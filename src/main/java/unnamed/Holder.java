/*
 * The task writes the public value field and the caller reads it; it holds null until then.
 */
package unnamed;

/** A mutable box that a task fills with its result for the code that started it. */
public final class Holder<T> {
    public T value;
}
