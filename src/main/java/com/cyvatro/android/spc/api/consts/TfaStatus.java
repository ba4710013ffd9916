package com.cyvatro.android.spc.api.consts;

/**
 * Výčet konstant pro TFA status
 */
public class TfaStatus {

    /**
     * The status is a 0/1 flag. Values other than 0 and 1 have no name here.
     */
    public static final int OFF = 0;
    public static final int ON = 1;
}
