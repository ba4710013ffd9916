/*
 * Integer result codes. SpUnlockException keeps one of them as spUnlockRet and compares it against
 * FALSE and PROCESSING to decide whether to dump thread stacks.
 */
package com.cyvatro.android.spunlock.api.consts;

public class SpUnlockRet {

    /**
     * Private constructor, so the class is only a holder for its constants.
     */
    private SpUnlockRet() {
    }

    public static final int OK = 0;
    public static final int FALSE = 1;
    public static final int FAIL = 2;
    public static final int PROCESSING = 3;
    public static final int INVALID_PARAM = 4;
    public static final int TFA_ALREADY_SET = 5;
    public static final int TFA_NOT_SET = 6;
    public static final int TFA_INVALID_REQUEST = 7;
    public static final int TFA_BYPASS_LIMIT_EXCEEDED = 8;
    public static final int NOT_AUTHORIZED = 9;
    public static final int NO_CONNECTION = 10;
    public static final int TFA_CODE_LIMIT_EXCEEDED = 11;
    public static final int INCOMPATIBLE_FILE = 12;
    public static final int DAMAGED_FILE = 13;

}
