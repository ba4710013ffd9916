/*
 * Exposes one shared default buffer size for channels, taken from a bounded system-property
 * lookup.
 */
package unnamed;

public final class ChannelDefaults {

    public static final ChannelDefaults INSTANCE = new ChannelDefaults();

    public static final int DEFAULT_BUFFER = (int) LifecycleBinder.getSystemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
}
