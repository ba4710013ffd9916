/*
 * Keeps the given EnumMap in a final field, by reference and without copying.
 */
package unnamed;

import java.util.EnumMap;

public final class EnumMapHolder {
    public final EnumMap byKey;

    public EnumMapHolder(EnumMap enumMap) {
        this.byKey = enumMap;
    }
}
