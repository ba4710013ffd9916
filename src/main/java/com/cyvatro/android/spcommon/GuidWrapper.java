package com.cyvatro.android.spcommon;

import java.util.UUID;

/**
 * GUID generator wrapper implementation.
 */
public class GuidWrapper {

    /**
     * Generates new GUID.
     * @return New GUID.
     */
    public String GenerateGuid() {
        // A random version-4 UUID, as 36-character hyphenated lowercase hex.
        return UUID.randomUUID().toString();
    }
}
