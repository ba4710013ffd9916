/*
 * An error that carries a numeric result, which every constructor sets, plus either an error text
 * with an optional secondary code or a wrapped cause. All three constructors run the same thread
 * dump for code 1. getMessage joins every field with the superclass message, while toString leaves
 * that message out. Only the Throwable constructor passes anything to super, so the superclass
 * message is the cause's toString there and null otherwise.
 */
package com.cyvatro.android.spc.api.ifc;

import com.cyvatro.android.logging.SpLog;

import java.util.Map;

/**
 * spcRet is the numeric result code. Code 1 logs every thread's stack in each constructor, and
 * code 5 counts as an I/O error. Unchecked: the native SpcJniApi methods throw it without
 * declaring it, and their callers catch it.
 */
public class SpcException extends RuntimeException {
    /**
     * Final and set by every constructor; isIoError is the only check on it in this class.
     */
    private final int spcRet;
    private String lastError;
    /**
     * Stays 0 unless the three-argument constructor is used, and lastError stays null in the
     * Throwable constructor.
     */
    private int lastSpcCode;

    public SpcException(int spcRet, String lastError) {
        this.spcRet = spcRet;
        this.lastError = lastError;

        if (spcRet == 1)
            dumpAllStackTraces();
    }

    public SpcException(int spcRet, Throwable e) {
        super(e);
        this.spcRet = spcRet;

        if (spcRet == 1)
            dumpAllStackTraces();
    }

    public SpcException(int spcRet, String lastError, int lastSpcCode) {
        this.spcRet = spcRet;
        this.lastError = lastError;
        this.lastSpcCode = lastSpcCode;

        if (spcRet == 1)
            dumpAllStackTraces();
    }

    /**
     * Writes one line per frame and then a blank line, so a null or empty array gives just "\n".
     */
    private static String buildStackTraceString(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();

        if (stackTrace != null && stackTrace.length > 0) {
            for (StackTraceElement stackTraceElement : stackTrace) {
                sb.append(stackTraceElement.toString());
                sb.append('\n');
            }
        }

        sb.append('\n');
        return sb.toString();
    }

    /**
     * Takes one snapshot with Thread.getAllStackTraces and logs each thread's name, then its
     * frames. Because this runs inside a constructor, the constructing thread's frames are
     * included.
     */
    private void dumpAllStackTraces() {
        SpLog.logInfo("FULL STACK TRACE");
        Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();

        for (Map.Entry<Thread, StackTraceElement[]> entry: traces.entrySet()) {
            SpLog.logInfo("Thread: " + entry.getKey().getName());
            SpLog.logInfo(buildStackTraceString(entry.getValue()));
        }
    }

    public String getLastError() {
        return lastError;
    }

    public int getLastSpcCode() {
        return lastSpcCode;
    }

    @Override
    public String getMessage() {
        // For example, new SpcException(5, "x") gives "spcRet: 5 lastError: x lastSPCBCode: 0
        // message: null".
        return "spcRet: " + spcRet + " lastError: " + lastError + " lastSPCBCode: " + lastSpcCode + " message: " + super.getMessage();
    }

    public int getSpcRet() {
        return spcRet;
    }

    public boolean isIoError() {
        return 5 == getSpcRet();
    }

    @Override
    public String toString() {
        // Unlike getMessage, this leaves out the superclass message, so a wrapped cause does not
        // appear here.
        return "SpcException " + spcRet + ": " + lastError + " lastSPCBCode: " + lastSpcCode;
    }
}
