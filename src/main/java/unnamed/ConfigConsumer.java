package unnamed;

/**
 * What a value selector built through TypedHolder2's (Context, Integer, ConfigConsumer) form hands
 * its choice to; the holder keeps it as its target.
 */
public interface ConfigConsumer {
}
