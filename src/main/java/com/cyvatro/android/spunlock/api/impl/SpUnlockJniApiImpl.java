/*
 * Java binding for the native unlock library. Every API method except the handle accessors is
 * implemented in native code. All methods are synchronized on the instance, so calls from
 * different threads into the native side, and reads or writes of the handle, never overlap. The
 * value the native side stores through setUlHandle is the only state kept on the Java side.
 */
package com.cyvatro.android.spunlock.api.impl;

import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import android.util.Log;

import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApi;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiInitCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewConnectSpcCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewPasswordChangeCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;

public class SpUnlockJniApiImpl implements SpUnlockJniApi {

    // ulHandle is hold in c++ code via get/setUlHandle functions
    private long ulHandle;

    @Override
    public synchronized native long initialize(SpUnlockJniApiInitCallback callback);

    @Override
    public synchronized native void spUnlockFinalize();

    @Override
    public synchronized long getUlHandle() {
        // Zero is the field's default until setUlHandle runs. It is logged as an error but still
        // returned, so callers must check for 0 themselves.
        if(ulHandle == 0) {
            Log.e("SpLog", "SpUnlockJniApiImpl ulHandle is 0");
        }
        return ulHandle;
    }

    @Override
    public synchronized void setUlHandle(long ulHandle) {
        // No check is made here, so storing 0 clears the handle and later getUlHandle calls will
        // log it.
        this.ulHandle = ulHandle;
    }

    @Override
    public synchronized native long registerConnectSpcViewHandlers(SpUnlockJniApiViewConnectSpcCallback spUnlockJniApiViewConnectSpcCallback) throws SpUnlockException;

    @Override
    public synchronized native long registerPasswordChangeViewHandlers(SpUnlockJniApiViewPasswordChangeCallback spUnlockJniApiViewPasswordChangeCallback) throws SpUnlockException;

    @Override
    public synchronized native long registerUnlockViewHandlers(SpUnlockJniApiViewUnlockCallback spUnlockJniApiViewUnlockCallback) throws SpUnlockException;

    @Override
    public synchronized native void unregisterViewHandlers(long idx) throws SpUnlockException;

    @Override
    public synchronized native void viewConfirm(SpUnlockJniApiView view) throws SpUnlockException;

    @Override
    public synchronized native void viewUnlockBypassTfa(SpUnlockJniApiView view) throws SpUnlockException;

    @Override
    public synchronized native void viewCancel(SpUnlockJniApiView view) throws SpUnlockException;

    @Override
    public synchronized native GetLastStatusCont getLastStatus();

    @Override
    public synchronized native void cloudPasswordMismatch(String password) throws SpUnlockException;

    @Override
    public synchronized native void updateTfaStatus(boolean old);

    @Override
    public synchronized native void unlock() throws SpUnlockException;

    @Override
    public synchronized native void passwordChange() throws SpUnlockException;

    @Override
    public synchronized native void updateCommunicationStatus(boolean connectionOk);

}
