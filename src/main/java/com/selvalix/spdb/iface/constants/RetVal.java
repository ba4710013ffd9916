/*
 * Integer result codes 0 through 27 returned by database calls, with a readable text for each. The
 * static block fills desc once when the class loads. checkRetValOk turns any nonzero code into an
 * SpdbRetValException, and getDesc looks up the text or builds a fallback.
 */
package com.selvalix.spdb.iface.constants;

import android.util.SparseArray;

import com.selvalix.spdb.iface.SpdbRetValException;

import unnamed.StringFormatter;

/**
 * All return values and their description
 *
 */
public class RetVal {
    /**
     * Zero is the only success value; checkRetValOk treats every other code as an error.
     */
    public static final int SPDB_RET_OK = 0;
    public static final int SPDB_RET_MALLOC = 1;
    public static final int SPDB_RET_BAD_PARAMETER = 2;
    public static final int SPDB_RET_CRYPTO_ALREADY_DEFINED = 3;
    public static final int SPDB_RET_CRYPTO_NOT_FOUND = 4;
    public static final int SPDB_RET_BUFFER_TO_SMALL = 5;
    public static final int SPDB_RET_FILE_NOT_FOUND = 6;
    public static final int SPDB_RET_INCORRECT_PASSWORD = 7;
    public static final int SPDB_RET_PASSWORD_TIMEOUT = 8;
    public static final int SPDB_RET_INVALID_DB_HANDLE = 9;
    public static final int SPDB_RET_NOT_FOUND = 10;
    public static final int SPDB_RET_GROUP_NOT_EXISTS = 11;
    public static final int SPDB_RET_ALREADY_EXISTS = 12;
    public static final int SPDB_RET_INDEX_OUT_OF_RANGE = 13;
    public static final int SPDB_RET_TEXT_TOO_LONG = 14;
    public static final int SPDB_RET_UNKNOWN = 15;
    public static final int SPDB_RET_NOT_IMPL = 16;
    public static final int SPDB_RET_CALLBACK_TERMINATES = 17;
    public static final int SPDB_RET_SQL_ERROR = 18;
    public static final int SPDB_RET_NOT_EXISTS = 19;
    public static final int SPDB_RET_CRYPTO_ERR = 20;
    public static final int SPDB_RET_ICON_NOT_EXISTS = 21;
    public static final int SPDB_RET_CONSISTENCY_ERROR = 22;
    public static final int SPDB_RET_INCOMPATIBLE_FILE = 23;
    public static final int SPDB_RET_READ_ONLY = 24;
    public static final int SPDB_RET_DB_NEWER_THAN_SOFT = 25;
    public static final int SPDB_RET_BACKUP_NOT_CONFIGURED = 26;
    public static final int SPDB_RET_DAMAGED_FILE = 27;


    /**
     * The reference is final, but this public SparseArray can still have entries added or replaced
     * by any caller.
     */
    public static final SparseArray<String> desc = new SparseArray<>();

    static {
        // The keys are number literals that must track the constants above; a code with no entry
        // here makes getDesc fall back to the generic text.
        desc.put(0, "SPDB_RET_OK (0) - no error");
        desc.put(1, "SPDB_RET_MALLOC (1) - memory allocation error");
        desc.put(2, "SPDB_RET_BAD_PARAMETER (2) - invalid value for some parameter");
        desc.put(3, "SPDB_RET_CRYPTO_ALREADY_DEFINED (3) - crypto provider with given name is already registered.");
        desc.put(4, "SPDB_RET_CRYPTO_NOT_FOUND (4) - crypto provider not found.");
        desc.put(5, "SPDB_RET_BUFFER_TO_SMALL (5) - given buffer is too small.");
        desc.put(6, "SPDB_RET_FILE_NOT_FOUND (6) - file not found or is not accessible");
        desc.put(7, "SPDB_RET_INCORRECT_PASSWORD (7) - master password is incorrect");
        desc.put(8, "SPDB_RET_PASSWORD_TIMEOUT (8) - stored key for wrappedTypes access expired");
        desc.put(9, "SPDB_RET_INVALID_DBHANDLE(9) - specified DB handle is not valid");
        desc.put(10, "SPDB_RET_NOT_FOUND(10) - user not found in database");
        desc.put(11, "SPDB_RET_GROUP_NOT_EXISTS(11) - group not found in database");
        desc.put(12, "SPDB_RET_ALREADY_EXISTS(12) - user already exists in database, file already exists");
        desc.put(13, "SPDB_RET_INDEX_OUT_OF_RANGE(13) - entry with given index does not exist");
        desc.put(14, "SPDB_RET_TEXT_TOO_LONG(14) - parameter contains longer string than is possible to store in wrappedTypes model");
        desc.put(15, "SPDB_RET_UNKNOWN(15) - unknown or unspecified error");
        desc.put(16, "SPDB_RET_NOT_IMPL(16) - not implemented in this version");
        desc.put(17, "SPDB_RET_CALLBACK_TERMINATES(17) - callback (enum fn) returned nonzero value");
        desc.put(18, "SPDB_RET_SQL_ERROR(18) - sqlite operation failed");
        desc.put(19, "SPDB_RET_NOT_EXISTS(19) - not found in database");
        desc.put(20, "SPDB_RET_CRYPTOERR(20) - crypto callback returns error");
        desc.put(21, "SPDB_RET_ICON_NOT_EXISTS(21) - Icon not found in database");
        desc.put(22, "SPDB_RET_CONSISTENCY_ERROR(22) - db consistency error");
        desc.put(23, "SPDB_RET_INCOMPATIBLE_FILE(23) - old or incompatible DB file");
        desc.put(24, "SPDB_RET_READ_ONLY(24)");
        desc.put(25, "SPDB_RET_DB_NEWER_THAN_SOFT(25) - DB from newer version of software");
        desc.put(26, "SPDB_RET_BACKUP_NOT_CONFIGURED(26)");
        desc.put(27, "SPDB_RET_DAMAGED_FILE(27) - DB file is damaged");
    }

    /**
     * Checks return value and throws a <code>SpdbRetValException</code> if it is not zero
     *
     * @param ret ret value to check
     */
    public static void checkRetValOk(int ret) {

        // Any nonzero value throws, including negative codes or codes above 27.
        if (ret != 0) {
            throw SpdbRetValException.from(ret);
        }

    }

    /**
     * Returns description of given value
     *
     * @param errorId error id to get textual description of
     * @return textual description
     */
    public static String getDesc(int errorId) {
        // SparseArray.get returns null for a key it does not hold, which is what selects the
        // fallback branch.
        String result = desc.get(errorId);
        if (result == null) {
            // StringFormatter.format builds the text for an unlisted code from errorId and these
            // two fragments.
            return StringFormatter.format(errorId, "Unknown result number (", ")");
        } else {
            return result;
        }
    }

}
