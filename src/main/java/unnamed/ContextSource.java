/*
 * Declares one supplier method that returns an untyped object.
 */
package unnamed;

public interface ContextSource {
   Object get();
}
