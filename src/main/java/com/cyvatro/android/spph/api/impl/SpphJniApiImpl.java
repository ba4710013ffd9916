/*
 * Binds every SpphJniApi method to a native implementation through JNI. The class holds no Java
 * state and adds no checks, so argument validation and threading rules come entirely from the
 * native library. Callers reach it through the interface, as CredentialImpl does.
 */
package com.cyvatro.android.spph.api.impl;

import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.CBCredentials;
import com.cyvatro.android.spph.api.ifc.CBLogins;
import com.cyvatro.android.spph.api.ifc.CBProgress;
import com.cyvatro.android.spph.api.ifc.CredentialStatus;
import com.cyvatro.android.spph.api.ifc.LoginDates;
import com.cyvatro.android.spph.api.ifc.Provider;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;
import com.cyvatro.android.spph.api.ifc.SpphJniApi;

public class SpphJniApiImpl implements SpphJniApi
{
    public native void Finalize();
    public native void Initialize();

    /**
     * Neither call takes a sessionHandle; the wait takes a timeout and returns a boolean result.
     */
    public native void StopRunningOperations();
    public native boolean WaitRunningOperations(long timeoutMs);

    public native String getPasswordChangeUrl(long sessionHandle, long credential, long loginId);
    public native BreachInfo GetBreachStatusForProvider(long sessionHandle, long credential, String uri, Provider provider);
    public native void ProcessBreaches(long sessionHandle, CBProgress progress, CBCredentials cbCredentials, Object progressUserData);
    public native void MarkCategoryAsShown(long sessionHandle, SecurityDashboardCategory category, long[] credentialHandles);
    public native int ShouldShowCategoryChanged(long sessionHandle, SecurityDashboardCategory category, long[] credentialHandles);

    public native void setPasswordHealthState(long sessionHandle, int state);
    public native int getPasswordHealthState();

    public native boolean CredentialAreEqual(long credentialHandle1, long credentialHandle2);
    /**
     * Called from CredentialImpl.finalize with the handle that object held.
     */
    public native void CredentialDispose(long handle);
    public native boolean CredentialGetExpired(long sessionHandle, long credentialHandle, long loginId);
    public native boolean CredentialGetIgnored(long sessionHandle, long credentialHandle, long loginId);
    /**
     * Returns the handle that CredentialImpl stores and uses in all later calls.
     */
    public native long CredentialMake(String username, String password);
    public native void CredentialSetIgnored(long sessionHandle, long credentialHandle, long loginId, boolean ignored);
    /**
     * CredentialImpl.getLogins passes a collecting CBLogins and null userData here.
     */
    public native void EnumCredentialLogins(long sessionHandle, long credentialHandle, CBLogins cbLogins, Object userData);
    public native void EnumCredentials(long sessionHandle, CBCredentials cbCredentials, Object userData);
    /**
     * CredentialImpl.refreshStatus caches the result until the next refresh.
     */
    public native CredentialStatus GetCredentialStatus(long sessionHandle, long credentialHandle);
    public native LoginDates GetLoginDates(long sessionHandle, long loginId);
    public native boolean CredentialVerify(long sessionHandle, long credentialHandle);
    public native boolean CredentialScheduleVerify(long sessionHandle, long credentialHandle);
    public native void CredentialUnscheduleVerify(long sessionHandle, long credentialHandle);
    public native void RefreshCredentials(long sessionHandle, CBCredentials cbCredential, CBProgress cbProgress, boolean refreshIgnored, Object userdata);

    /**
     * RegisterLogHandler hands a JniLoggingCallback to native code; UnregisterLogHandler takes no
     * argument.
     */
    public native void RegisterLogHandler(JniLoggingCallback callback);
    public native void UnregisterLogHandler();
}
