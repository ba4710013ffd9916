/*
 * Gender values, unknown first; @Keep stops shrinking from renaming them.
 */
package com.selvalix.spdb.iface.enums;

import androidx.annotation.Keep;

@Keep
public enum SPDBGender {
    spdb_grUnknown,
    spdb_grMale,
    spdb_grFemale
}
