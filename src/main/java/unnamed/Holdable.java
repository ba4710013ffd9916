package unnamed;

/**
 * Marks TaggedHolder as an object other code may hold on to; nothing calls a member through it.
 */
public interface Holdable {
}
