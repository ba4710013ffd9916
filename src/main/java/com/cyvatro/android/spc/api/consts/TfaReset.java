package com.cyvatro.android.spc.api.consts;

/**
 * Výčet konstant pro TFA reset
 */
public class TfaReset {

    /**
     * Only the off value is defined. It equals TfaStatus.OFF, which is 0.
     */
    public static final int OFF = 0;
}
