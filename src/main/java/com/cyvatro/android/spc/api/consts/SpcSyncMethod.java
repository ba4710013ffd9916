package com.cyvatro.android.spc.api.consts;

/**
 * Konstanty pro synchronizace databáze.
 */
public class SpcSyncMethod {

    /**
     * Holds constants only. DEFAULT has the same value as CLOUD, so a stored 1 cannot show whether
     * cloud sync was chosen or defaulted.
     */
    private SpcSyncMethod() {
    }

    /***
     * NO_SYNC = 0
     */
    public static final int NO_SYNC = 0;

    /***
     * CLOUD = 1
     */
    public static final int CLOUD = 1;

    /***
     * LOCAL = 2
     */
    public static final int LOCAL = 2;

    /**
     * Defaultní nastavení synchronizace
     */
    public static final int DEFAULT = 1;
}
