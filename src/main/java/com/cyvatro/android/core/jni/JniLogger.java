/*
 * Writes tracing for native calls to Android's debug log under a tag prefix. The methods bracket
 * one call: logCall first, then logCallResult or logCallException. Call and result lines appear
 * only when CyvaTroApp.loggingType is DETAILED, while exception lines and logMsg are always
 * written. Messages from native code come in through onJniLog and are dropped only under BASIC.
 */
package com.cyvatro.android.core.jni;

import android.util.Log;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spsl.api.ifc.SpslException;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import com.cyvatro.android.logging.LoggingType;
import unnamed.StringConcat;
import unnamed.TextUtil;

public class JniLogger implements JniLoggingCallback {

    public static final boolean anonymize = true;
    final String prefix;

    public JniLogger(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Masks a string with one '*' for each char, so only its length is kept: "abc" gives "***".
     * Null stays null.
     */
    public static String anon(String s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            b.append("*");
        }
        return b.toString();
    }

    /**
     * A byte array's own toString shows only its type and hash, so for arrays that text is passed,
     * with " [" and "]" and the array length, to TextUtil.appendLength. The input must not be
     * null; formatArgs handles null.
     */
    private String formatArg(Object o) {
        String oo = o.toString();
        if (o instanceof byte[]) {
            oo = TextUtil.appendLength(StringConcat.builder(oo, " ["), "]", ((byte[]) o).length);
        }
        return oo;
    }

    /**
     * Joins the arguments and leaves a trailing separator, so ("a", null) gives "a, null, ".
     */
    private String formatArgs(Object[] args) {
        StringBuilder b = new StringBuilder();
        for (Object arg : args) {
            if (arg == null) b.append("null, ");
            else {
                b.append(formatArg(arg));
                b.append(", ");
            }
        }
        return b.toString();
    }

    /**
     * Logs nothing unless loggingType is DETAILED. The argument line is skipped when no arguments
     * are passed.
     */
    public void logCall(String funcName, Object... args) {
        if (CyvaTroApp.loggingType != LoggingType.DETAILED) return;
        String msg = "-> call: " + funcName;
        Log.d(prefix, msg);
        if (args.length > 0) {
            Log.d(prefix, "\tinput args: " + formatArgs(args));
        }
    }

    public void logCallResult(Object result) {
        if (CyvaTroApp.loggingType != LoggingType.DETAILED) return;
        if (result == null) Log.d(prefix, "\t returned: <null>");
        else Log.d(prefix, "\t returned: " + result);
    }

    public void logCallResult() {
        if (CyvaTroApp.loggingType != LoggingType.DETAILED) return;
        Log.d(prefix, "\t returned: <void>");
    }

    /**
     * Overloads are chosen by static type, so a Throwable that holds a SpslException, SpcException
     * or SpUnlockException is cast here to reach its detailed overload. Any other throwable logs
     * only its message, at every logging level.
     */
    public void logCallException(Throwable e) {
        if (e instanceof SpslException) logCallException((SpslException) e);
        else if (e instanceof SpcException) logCallException((SpcException) e);
        else if (e instanceof SpUnlockException) logCallException((SpUnlockException) e);
        else {
            final String msg = "\t errorMsg: " + e.getMessage();
            Log.d(prefix, msg);
        }
    }

    public void logCallException(SpcException e) {
        final String msg =  "\t errorCode: " + e.getSpcRet() + "\n" +
                "\terrorMsg: " + e.getLastError() + "\n\t" +
                " lastSpcCode" + e.getLastSpcCode();
        Log.d(prefix, msg);
    }

    public void logCallException(SpslException e) {
        final String msg = "\t errorCode: " + e.getSpslRet() + "\n" +
                "\terrorMsg: " + e.getLastError() + "\n\t" +
                " lastSpslCode" + e.getLastSpslCode();
        Log.d(prefix, msg);
    }

    public void logCallException(SpUnlockException e) {
        final String msg = "\t errorCode: " + e.getSpUnlockRet() + "\n" +
                "\terrorMsg: " + e.getLastError() ;
        Log.d(prefix, msg);
    }

    public void logMsg(String msg) {
        Log.d(prefix, msg);
    }

    /**
     * Unlike logCall, this is suppressed only under BASIC, so under any other level native
     * messages are logged under the prefix plus " <JNI>".
     */
    @Override
    public void onJniLog(String msg) {
        if (CyvaTroApp.loggingType == LoggingType.BASIC) return;
        Log.d(prefix + " <JNI>", msg);
    }
}
