package com.cyvatro.android.spc.api.consts;

/**
 * Konstanty pro zablokování duplicitní aktualizace.
 */
public class SpcUpdateMode {

    /**
     * Holds constants only. SKIP is 0, so a zero-initialized int field means skip.
     */
    private SpcUpdateMode() {
    }

    /**
     * SKIP = 0
     */
    public static final int SKIP = 0;
    /**
     * REPLACE = 1
     */
    public static final int REPLACE = 1;
}
