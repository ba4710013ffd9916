/*
 * Wraps another SpslJniApi implementation and traces each call. Each interface method logs its
 * name and arguments through the JniLogger, forwards the call to the wrapped instance, and logs
 * the returned value before handing it back; void methods log a bare completion entry instead.
 * When the delegate throws, the throwable is logged and rethrown unchanged, so callers see the
 * same failures as they would without the wrapper. Most methods are synchronized on the wrapper,
 * so they run one at a time per instance. checkSyncRequired, enumerateWebSharedItems,
 * removeSharedData, unlockSharedUser and the two UI callback methods are not synchronized and can
 * overlap with them.
 */
package com.cyvatro.android.spsl.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.spsl.api.ifc.SpslJniApi;

public class SpslJniApiWrapper implements SpslJniApi {

    /**
     * Receives one entry for each call, each result and each exception; the constructor also uses
     * it, so it must be non-null there.
     */
    private final JniLogger jniLogger;

    /**
     * Does the real work; every method passes its arguments to this instance unchanged.
     */
    private final SpslJniApi wrp;

    public SpslJniApiWrapper(SpslJniApi wrp, JniLogger jniLogger) {
        super();
        this.jniLogger = jniLogger;
        this.wrp = wrp;
        // Logged once per wrapper, so the log shows when tracing starts for this instance.
        jniLogger.logMsg("SpslJniApiWrapper created");
    }

    @Override
    public boolean checkSyncRequired() {
        jniLogger.logCall("checkSyncRequired()");
        try {
            boolean result = wrp.checkSyncRequired();
            jniLogger.logCallResult(result);
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            // Catching Throwable also traces errors. Rethrowing t needs no throws clause because
            // the try block can raise only unchecked exceptions and errors, and the same object
            // propagates to the caller.
            throw t;
        }
    }

    /**
     * Synchronized, so it never overlaps with the other synchronized methods of this wrapper, such
     * as synchronize or spslFinalize; the returned String is logged as is.
     */
    @Override
    public synchronized String enumerateSharedItems(SpslEnumerateItemsCallback spslEnumerateItemsCallback, String s, String errorString) {
        jniLogger.logCall("enumerateSharedItems(SpslEnumerateItemsCallBack,long,String)", spslEnumerateItemsCallback, s, errorString);
        try {
            String result = wrp.enumerateSharedItems(spslEnumerateItemsCallback, s, errorString);
            jniLogger.logCallResult(result);
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public synchronized void enumerateSharedUsers(SpslEnumerateUsersCallback spslEnumerateUsersCallback, String s) {
        jniLogger.logCall("enumerateSharedUsers(SpslEnumerateUsersCallback,String)", spslEnumerateUsersCallback, s);
        try {
            wrp.enumerateSharedUsers(spslEnumerateUsersCallback, s);
            // A result entry with no value marks that the delegate returned normally.
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    /**
     * Not synchronized, unlike enumerateSharedItems, so it can run while another thread holds the
     * wrapper's monitor.
     */
    @Override
    public String enumerateWebSharedItems(SpslEnumerateWebItemsCallback spslEnumerateWebItemsCallback, String s, String errorString) {
        jniLogger.logCall("enumerateWebSharedItems(SpslEnumerateWebItemsCallback,String,String)", spslEnumerateWebItemsCallback, s, errorString);
        try {
            String result = wrp.enumerateWebSharedItems(spslEnumerateWebItemsCallback, s, errorString);
            // Unlike the other methods, the logged result carries the method name as a prefix.
            jniLogger.logCallResult("enumerateWebSharedItems: " + result);
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public synchronized SpslJniApi.GetLastStatusCont getLastStatus() {
        jniLogger.logCall("getLastStatus()");
        try {
            SpslJniApi.GetLastStatusCont result = wrp.getLastStatus();
            jniLogger.logCallResult(result);
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public synchronized SpslJniApi.GetLoginIdBySharedItemResponse getLoginIdBySharedItem(String sharedItemId) {
        jniLogger.logCall("getLoginIdBySharedItem(String)", sharedItemId);
        try {
            SpslJniApi.GetLoginIdBySharedItemResponse result = wrp.getLoginIdBySharedItem(sharedItemId);
            jniLogger.logCallResult(result);
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public synchronized String getSharedItemIdByLogin(long loginId) {
        jniLogger.logCall("getSharedItemIdByLogin(long)", loginId);
        try {
            String result = wrp.getSharedItemIdByLogin(loginId);
            jniLogger.logCallResult(result);
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    /**
     * Both callbacks are forwarded to the delegate, but only the logging callback appears in the
     * log entry.
     */
    @Override
    public synchronized void initialize(JniLoggingCallback spslLoggingCallback, SpslSpdbGetHandleCallback spslSpdbGetHandleCallback) {
        jniLogger.logCall("initialize(SpslLoggingCallback)", spslLoggingCallback);
        try {
            wrp.initialize(spslLoggingCallback, spslSpdbGetHandleCallback);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void registerUiMessageCallback(SpslUiMessageCallback spslUiMessageCallback) {
        jniLogger.logCall("registerUiMessageCallback(SpslUiMessageCallback)", spslUiMessageCallback);
        try {
            wrp.registerUiMessageCallback(spslUiMessageCallback);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void removeSharedData(long idShare) {
        // The log entry records the call but not the idShare argument.
        jniLogger.logCall("removeSharedData()");
        try {
            wrp.removeSharedData(idShare);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public synchronized void sharedItemAccept(String[] strArray) {
        jniLogger.logCall("sharedItemAccept(String[])", strArray);
        try {
            wrp.sharedItemAccept(strArray);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public synchronized void sharedItemReject(String[] strArray) {
        jniLogger.logCall("sharedItemReject(String[])", strArray);
        try {
            wrp.sharedItemReject(strArray);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    /**
     * Synchronized like initialize, so finalization waits until any running synchronized call on
     * this wrapper returns.
     */
    @Override
    public synchronized void spslFinalize() {
        jniLogger.logCall("spslFinalize()");
        try {
            wrp.spslFinalize();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public synchronized void synchronize() {
        jniLogger.logCall("synchronize()");
        try {
            wrp.synchronize();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void unlockSharedUser() {
        jniLogger.logCall("unlockSharedUser()");
        try {
            wrp.unlockSharedUser();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void unregisterUiMessageCallback() {
        jniLogger.logCall("unregisterUiMessageCallback()");
        try {
            wrp.unregisterUiMessageCallback();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }
}
