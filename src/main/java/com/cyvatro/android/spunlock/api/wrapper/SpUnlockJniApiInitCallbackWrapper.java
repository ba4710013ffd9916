/*
 * Decorator around an init callback that logs every call. Each method logs the call through a
 * JniLogger tagged "SPUnlock initCB", delegates to the wrapped callback, then logs the result or
 * the exception and rethrows it unchanged. Tokens, passwords, keys, shared secrets and pairing
 * strings go through JniLogger.anon before they are logged, both as arguments and as results.
 * Booleans are logged as they are. onJniLog is the only method that does not delegate: it hands
 * log lines straight to the logger.
 */
package com.cyvatro.android.spunlock.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiInitCallback;

public class SpUnlockJniApiInitCallbackWrapper implements SpUnlockJniApiInitCallback, JniLoggingCallback {
    /**
     * Each method dereferences this delegate only after logCall, so a null delegate fails with a
     * NullPointerException on its first call, not at construction.
     */
    final SpUnlockJniApiInitCallback wrp;
    final JniLogger jniLogger;

    public SpUnlockJniApiInitCallbackWrapper(SpUnlockJniApiInitCallback wrp) {
        this.wrp = wrp;
        // A separate logger instance per wrapper, so every entry carries this wrapper's tag.
        jniLogger = new JniLogger("SPUnlock initCB");
    }

    @Override
    public void allowFixTfaStatus() {
        jniLogger.logCall("allowFixTfaStatus");
        try {
            wrp.allowFixTfaStatus();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            // Rethrowing a Throwable compiles through precise rethrow: t is effectively final, so
            // only unchecked exceptions, plus any checked SpUnlockException that a method
            // declares, can reach this point.
            throw t;
        }
    }

    @Override
    public void authorizeCloud(String token) throws SpUnlockException {
        // The token is passed through anon, and the void result is logged with no value.
        jniLogger.logCall("authorizeCloud(String)", JniLogger.anon(token));
        try {
            wrp.authorizeCloud(token);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void authorizeSpc(String token) throws SpUnlockException {
        jniLogger.logCall("authorizeSpc(String)", JniLogger.anon(token));
        try {
            wrp.authorizeSpc(token);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void changeDatabasePassword(String oldPassword, String newPassword, boolean isChangeEncryptionPass) throws SpUnlockException {
        // Both passwords go through anon, while isChangeEncryptionPass is logged as a raw boolean.
        jniLogger.logCall("changeDatabasePassword(String,String,boolean)", JniLogger.anon(oldPassword), JniLogger.anon(newPassword), isChangeEncryptionPass);
        try {
            wrp.changeDatabasePassword(oldPassword, newPassword, isChangeEncryptionPass);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void changeSpcPassword(String oldPassword, String newPassword) throws SpUnlockException {
        jniLogger.logCall("changeSpcPassword(String,String)", JniLogger.anon(oldPassword), JniLogger.anon(newPassword));
        try {
            wrp.changeSpcPassword(oldPassword, newPassword);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean getCloudTfaEnabled(boolean isSpc) throws SpUnlockException {
        jniLogger.logCall("getCloudTfaEnabled(boolean)", isSpc);
        try {
            boolean result = wrp.getCloudTfaEnabled(isSpc);
            // A boolean result is logged as it is, with no anonymizing.
            jniLogger.logCallResult(result);
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getCorrectDatabaseUnlockPassword() throws SpUnlockException {
        jniLogger.logCall("getCorrectDatabaseUnlockPassword()");
        try {
            String result = wrp.getCorrectDatabaseUnlockPassword();
            jniLogger.logCallResult(JniLogger.anon(result));
            return result;
        } catch (SpUnlockException e) {
            jniLogger.logCallException(e);
            throw e;
        }
    }

    @Override
    public boolean getLocalTfaEnabled(boolean isSpc) {
        // No checked exception is declared here, so the catch can only rethrow unchecked
        // throwables.
        jniLogger.logCall("getLocalTfaEnabled(boolean)", isSpc);
        try {
            boolean result = wrp.getLocalTfaEnabled(isSpc);
            jniLogger.logCallResult(result);
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getSharedSecret(String data) {
        jniLogger.logCall("getSharedSecret", JniLogger.anon(data));
        try {
            String result = wrp.getSharedSecret(data);
            // Both the data argument and the returned secret are passed through anon before
            // logging.
            jniLogger.logCallResult(JniLogger.anon(result));
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getTfaKey(String salt) throws SpUnlockException {
        jniLogger.logCall("getTfaKey", JniLogger.anon(salt));
        try {
            // The salt and the resulting key are both anonymized, and a null result is still
            // returned as is.
            String result = wrp.getTfaKey(salt);
            jniLogger.logCallResult(JniLogger.anon(result));
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void lockDatabase() {
        jniLogger.logCall("lockDatabase");
        try {
            wrp.lockDatabase();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void notifyMasterPasswordSuccessfullyChanged() {
        jniLogger.logCall("notifyMasterPasswordSuccessfullyChnaged()");
        try {
            wrp.notifyMasterPasswordSuccessfullyChanged();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void onJniLog(String data) {
        // Does not delegate to wrp and has no try block, so a failure inside the logger goes
        // straight to the caller.
        jniLogger.onJniLog(data);
    }

    @Override
    public String performPairing(String encBinCode) {
        // Both the encoded input and the returned string are anonymized.
        jniLogger.logCall("performPairing", JniLogger.anon(encBinCode));
        try {
            String result = wrp.performPairing(encBinCode);
            jniLogger.logCallResult(JniLogger.anon(result));
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String performUnpairing(String sharedSecret) {
        // The shared secret is anonymized on the way in, and the result is anonymized on the way
        // out.
        jniLogger.logCall("performUnpairing", JniLogger.anon(sharedSecret));
        try {
            String result = wrp.performUnpairing(sharedSecret);
            jniLogger.logCallResult(JniLogger.anon(result));
            return result;
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void requestBypassCode() throws SpUnlockException {
        jniLogger.logCall("requestBypassCode()");
        try {
            wrp.requestBypassCode();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void unlock() {
        jniLogger.logCall("unlock()");
        try {
            wrp.unlock();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void unlockDatabase(String encPass) throws SpUnlockException {
        // The password is anonymized, and a SpUnlockException from the delegate is logged and then
        // rethrown as the same object.
        jniLogger.logCall("unlockDatabase(String)", JniLogger.anon(encPass));
        try {
            wrp.unlockDatabase(encPass);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void verifyDatabasePassword(String encPass) throws SpUnlockException {
        // Same pattern as unlockDatabase, logged under its own method name.
        jniLogger.logCall("verifyDatabasePassword(String)", JniLogger.anon(encPass));
        try {
            wrp.verifyDatabasePassword(encPass);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }
}
