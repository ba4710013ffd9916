package com.selvalix.spdb.iface.enums;

import androidx.annotation.Keep;

/**
 * Enum to select verification method
 */
@Keep
public enum VerificationPreference {
    /**
     * User must pass verification
     */
    Required,

    /**
     * User should pass verification
     */
    Preferred,

    /**
     * If possible, verification should be avoided
     */
    Discouraged
}
