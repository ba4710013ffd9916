package com.selvalix.spdb.iface.enums;

import androidx.annotation.Keep;

/**
 * Enum to select type of FIDO2 ceremony
 */
@Keep
public enum Ceremony {
    /**
     * Registration ceremony
     */
    CREATE,

    /**
     * Authentication ceremony
     */
    GET
}
