/*
 * Turns an int return code into a typed unchecked exception: from() picks one nested subclass per
 * known code from 1 to 27 and falls back to the base class for any other value. Every subclass
 * hands its code straight to the base constructor, so the message and getRetVal() look the same
 * whatever the type. Callers can then either catch a specific subclass or catch the base class and
 * branch on getRetVal().
 */
package com.selvalix.spdb.iface;

/**
 * Extends RuntimeException, so methods that throw it need no throws clause and callers are not
 * forced to catch it.
 */
public class SpdbRetValException extends RuntimeException {
    /**
     * Holds the code exactly as passed in. It is final and set once in the constructor.
     */
    private final int retVal;

    /**
     * Builds the message from the code alone. For example, 7 gives "Unexpected retVal: 7". The
     * constructor accepts any int and does no range check.
     */
    public SpdbRetValException(int retVal) {
        super("Unexpected retVal: " + retVal);
        this.retVal = retVal;
    }

    /**
     * Only returns the exception and never throws it, so the caller must write "throw
     * SpdbRetValException.from(code)". Each call creates a new instance. For example, from(7)
     * yields a SpdbRetValIncorrectPassword whose getRetVal() is 7.
     */
    public static SpdbRetValException from(final int retVal) {
        // Each case maps exactly one code to one subclass. Two codes must not share a subclass if
        // callers tell failures apart by type.
        switch (retVal) {
            case 1:
                return new SpdbRetValMalloc(retVal);
            case 2:
                return new SpdbRetValBadParameter(retVal);
            case 3:
                return new SpdbRetValCryptoAlreadyDefined(retVal);
            case 4:
                return new SpdbRetValCryptoNotFound(retVal);
            case 5:
                return new SpdbRetValBufferToSmall(retVal);
            case 6:
                return new SpdbRetValFileNotFound(retVal);
            case 7:
                return new SpdbRetValIncorrectPassword(retVal);
            case 8:
                return new SpdbRetValPasswordTimeout(retVal);
            case 9:
                return new SpdbRetValInvalidDbHandle(retVal);
            case 10:
                return new SpdbRetValNotFound(retVal);
            case 11:
                return new SpdbRetValGroupNotExists(retVal);
            case 12:
                return new SpdbRetValAlreadyExists(retVal);
            case 13:
                return new SpdbRetValIndexOutOfRange(retVal);
            case 14:
                return new SpdbRetValTextTooLong(retVal);
            case 15:
                return new SpdbRetValUnknown(retVal);
            case 16:
                return new SpdbRetValNotImpl(retVal);
            case 17:
                return new SpdbRetValCallbackTerminates(retVal);
            case 18:
                return new SpdbRetValSqlError(retVal);
            case 19:
                return new SpdbRetValNotExists(retVal);
            case 20:
                return new SpdbRetValCryptoErr(retVal);
            case 21:
                return new SpdbRetValIconNotExists(retVal);
            case 22:
                return new SpdbRetValConsistencyError(retVal);
            case 23:
                return new SpdbRetValIncompatibleFile(retVal);
            case 24:
                return new SpdbRetValReadOnly(retVal);
            case 25:
                return new SpdbRetValDbNewerThanSoft(retVal);
            case 26:
                return new SpdbRetValBackupNotConfigured(retVal);
            case 27:
                return new SpdbRetValDamagedFile(retVal);
            // Covers 0, negatives and anything above 27. These come back as the plain base class,
            // so a catch on a specific subclass will not match them.
            default:
                return new SpdbRetValException(retVal);
        }
    }

    /**
     * This subclass and every one after it add no state or behaviour; they only forward the code.
     * Because the constructors are public and unchecked, the type and getRetVal() agree only when
     * the instance comes from from().
     */
    public static class SpdbRetValMalloc extends SpdbRetValException {
        public SpdbRetValMalloc(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValBadParameter extends SpdbRetValException {
        public SpdbRetValBadParameter(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValCryptoAlreadyDefined extends SpdbRetValException {
        public SpdbRetValCryptoAlreadyDefined(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValCryptoNotFound extends SpdbRetValException {
        public SpdbRetValCryptoNotFound(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValBufferToSmall extends SpdbRetValException {
        public SpdbRetValBufferToSmall(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValFileNotFound extends SpdbRetValException {
        public SpdbRetValFileNotFound(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValIncorrectPassword extends SpdbRetValException {
        public SpdbRetValIncorrectPassword(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValPasswordTimeout extends SpdbRetValException {
        public SpdbRetValPasswordTimeout(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValInvalidDbHandle extends SpdbRetValException {
        public SpdbRetValInvalidDbHandle(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValNotFound extends SpdbRetValException {
        public SpdbRetValNotFound(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValGroupNotExists extends SpdbRetValException {
        public SpdbRetValGroupNotExists(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValAlreadyExists extends SpdbRetValException {
        public SpdbRetValAlreadyExists(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValIndexOutOfRange extends SpdbRetValException {
        public SpdbRetValIndexOutOfRange(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValTextTooLong extends SpdbRetValException {
        public SpdbRetValTextTooLong(int retVal) {
            super(retVal);
        }
    }

    /**
     * Code 15 has its own subclass. That keeps it apart from unmapped codes, which the default
     * branch returns as the base type instead.
     */
    public static class SpdbRetValUnknown extends SpdbRetValException {
        public SpdbRetValUnknown(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValNotImpl extends SpdbRetValException {
        public SpdbRetValNotImpl(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValCallbackTerminates extends SpdbRetValException {
        public SpdbRetValCallbackTerminates(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValSqlError extends SpdbRetValException {
        public SpdbRetValSqlError(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValNotExists extends SpdbRetValException {
        public SpdbRetValNotExists(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValCryptoErr extends SpdbRetValException {
        public SpdbRetValCryptoErr(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValIconNotExists extends SpdbRetValException {
        public SpdbRetValIconNotExists(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValConsistencyError extends SpdbRetValException {
        public SpdbRetValConsistencyError(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValIncompatibleFile extends SpdbRetValException {
        public SpdbRetValIncompatibleFile(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValReadOnly extends SpdbRetValException {
        public SpdbRetValReadOnly(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValDbNewerThanSoft extends SpdbRetValException {
        public SpdbRetValDbNewerThanSoft(int retVal) {
            super(retVal);
        }
    }

    public static class SpdbRetValBackupNotConfigured extends SpdbRetValException {
        public SpdbRetValBackupNotConfigured(int retVal) {
            super(retVal);
        }
    }

    /**
     * Code 27 is the highest value the switch maps. A new code needs both a subclass here and a
     * new case in from().
     */
    public static class SpdbRetValDamagedFile extends SpdbRetValException {
        public SpdbRetValDamagedFile(int retVal) {
            super(retVal);
        }
    }

    /**
     * Returns the same int that was given to the constructor, including for codes that reached the
     * default branch.
     */
    public int getRetVal() {
        return retVal;
    }
}
