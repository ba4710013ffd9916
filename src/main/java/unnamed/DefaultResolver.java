package unnamed;

/**
 * Adds no members; behaves exactly as ActivityContext.
 */
public final class DefaultResolver extends ActivityContext {
}
