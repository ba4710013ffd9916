/*
 * Abstract predicate deciding whether a NameValue item is accepted.
 */
package unnamed;

public abstract class ItemFilter2 {

	public abstract boolean accept(NameValue item);

}
