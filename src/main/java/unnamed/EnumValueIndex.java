/*
 * Holds every LogLevel constant as a Kotlin EnumEntries list, built once.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public abstract class EnumValueIndex {
    public static final EnumEntries VALUES = EnumEntriesKt.enumEntries(LogLevel.values());
}
