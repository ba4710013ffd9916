/*
 * Marital status values, unknown first; @Keep stops shrinking from renaming them.
 */
package com.selvalix.spdb.iface.enums;

import androidx.annotation.Keep;

@Keep
public enum SPDBMStatus {
    spdb_msUnknown,
    spdb_msSingle,
    spdb_msMarried,
    spdb_msDivorced,
    spdb_msWidowed
}
