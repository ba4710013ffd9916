/*
 * Combines three nullable values' hashes with the factor 31; a null value counts as 0.
 */
package com.cyvatro.android.autofill.legacy;

import java.util.Objects;

public abstract class RecordHashing {
    public static final int combineHashes(Object first, Object second, Object third) {
        // For example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return (((Objects.hashCode(first) * 31) + Objects.hashCode(second)) * 31) + Objects.hashCode(third);
    }
}
