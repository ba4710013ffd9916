/*
 * A final BaseType subclass that adds no members or behaviour.
 */
package unnamed;

public final class EmptySubtype extends BaseType {}
