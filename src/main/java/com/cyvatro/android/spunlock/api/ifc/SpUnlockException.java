/*
 * An exception carrying one of the SpUnlockRet codes and an optional message. Some constructors
 * log the stack of every live thread through SpLog: the two taking a cause do so for FALSE, and
 * the message-only one for PROCESSING. getMessage prefixes the code, so logs show it even when
 * there is no message.
 */
package com.cyvatro.android.spunlock.api.ifc;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.consts.SpUnlockRet;

import java.util.Map;

public class SpUnlockException extends Exception {

    /**
     * Stays null when the exception is built with only a cause.
     */
    private String lastError;
    private final int spUnlockRet;

    public SpUnlockException(int spUnlockRet, String message, Throwable cause) {
        super(message, cause);
        this.spUnlockRet = spUnlockRet;
        this.lastError = message;
        if(spUnlockRet== SpUnlockRet.FALSE){
            dumpAllStackTraces();
        }
    }

    public SpUnlockException(int spUnlockRet, Throwable cause) {
        super(cause);
        this.spUnlockRet = spUnlockRet;
        if(spUnlockRet== SpUnlockRet.FALSE){
            dumpAllStackTraces();
        }
    }

    public SpUnlockException(int spUnlockRet, String message) {
        super(message);
        this.spUnlockRet = spUnlockRet;
        this.lastError = message;
        if(spUnlockRet==SpUnlockRet.PROCESSING){
            dumpAllStackTraces();
        }
    }

    /**
     * Puts each frame on its own line. The result always ends with one extra newline, so a null or
     * empty array yields a single newline.
     */
    private static String buildStackTraceString(StackTraceElement[] stackTraceElements) {
        StringBuilder sb = new StringBuilder();
        if(stackTraceElements!=null&&stackTraceElements.length>0) {
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                sb.append(stackTraceElement.toString());
                sb.append('\n');
            }
        }
        sb.append('\n');
        return sb.toString();
    }

    private void dumpAllStackTraces(){
        SpLog.logInfo("FULL STACK TRACE");
        // Thread.getAllStackTraces takes a snapshot of every live thread, so one such exception
        // can write a large amount of log output.
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
            SpLog.logInfo("Thread: "+entry.getKey().getName());
            SpLog.logInfo(buildStackTraceString(entry.getValue()));
        }
    }

    public String getLastError() {
        return lastError;
    }

    @Override
    public String getMessage() {
        // With only a cause, super.getMessage is the cause's toString. With a null cause and no
        // message, code 2 reads "spUnlockRet: 2 null".
        return "spUnlockRet: "+spUnlockRet+" "+super.getMessage();
    }

    public int getSpUnlockRet() {
        return spUnlockRet;
    }
}
