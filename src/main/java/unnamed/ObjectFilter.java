/*
 * Predicate over any object, with one method answering true or false per value.
 */
package unnamed;

public interface ObjectFilter {
	boolean test(Object value);
}
