package com.cyvatro.android.spc.api.consts;

/**
 * Pomocné návratové kódy funkcí v API.
 */
public class SpcRet {

    /**
     * OK = 0
     */
    public static final int OK = 0;
    /**
     * PENDING = 1
     */
    public static final int PENDING = 0x00000001;
    /**
     * DENIED = 2
     */
    public static final int DENIED = 0x00000002;
    /**
     * INVALID_PARAMETER = 3
     */
    public static final int INVALID_PARAMETER = 0x00000003;
    /**
     * STATUS = 4
     */
    public static final int STATUS = 0x00000004;
    /**
     * CONNECTION_FAIL = 5
     */
    public static final int CONNECTION_FAIL = 0x00000005;
    /**
     * FAIL = 6
     */
    public static final int FAIL = 0x00000006;
    /**
     * BUFFER_TOO_SMALL = 7
     */
    public static final int BUFFER_TOO_SMALL = 0x00000007;
    /**
     * NOT_AUTHORIZED = 8
     */
    public static final int NOT_AUTHORIZED = 0x00000008;
    /**
     * BAD_TIME =  9
     */
    public static final int BAD_TIME = 0x00000009;
    /**
     * INVALID_FORMAT = 10
     */
    public static final int INVALID_FORMAT = 0x0000000A;
    /**
     * FALSE = 11
     */
    public static final int FALSE = 0x0000000B;
}
