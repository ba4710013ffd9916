/*
 * Ties native state to object lifetime: Init runs in the constructor and Free at finalization.
 */
package com.cyvatro.android.misc.tracker;

public class CrashlyticsNdkWrapper {

    public CrashlyticsNdkWrapper(){
        this.Init();
    }

    @Override
    public void finalize() throws Throwable {
        this.Free();
        super.finalize();
    }

    public native void Init();
    public native void Free();
}
