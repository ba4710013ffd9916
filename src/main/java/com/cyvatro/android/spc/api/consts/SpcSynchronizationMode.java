package com.cyvatro.android.spc.api.consts;

/**
 * Konstanty pro zadání modu synchronizace databáze.
 */
public class SpcSynchronizationMode {

    /**
     * Holds constants only. The three modes are 0 to 2, and no other mode is defined here.
     */
    private SpcSynchronizationMode() { }

    /**
     * Reprezentační konstanta pro synchronizaci
     */

    /**
     * SYNCHRONIZE = 0
     */
    public static final int SYNCHRONIZE = 0;
    /**
     * REPLACELOCAL = 1
     */
    public static final int REPLACELOCAL = 1;
    /**
     * REPLACECLOUD = 2
     */
    public static final int REPLACECLOUD = 2;
}
