package unnamed;

/**
 * Holds every LogLevel constant in declaration order, built once.
 */
public abstract class EnumValueIndex {
    public static final EnumEntryList VALUES = KotlinSupport.entriesOf(LogLevel.values());
}
