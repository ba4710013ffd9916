/*
 * Contract for the native layer. Session-scoped calls take an opaque sessionHandle, and
 * credentials are referred to by long handles that come from CredentialMake or from CBCredentials
 * callbacks. Enumeration, refresh and breach processing report back through the callback
 * interfaces, with an Object passed along as caller data. CredentialImpl wraps one handle and
 * forwards each operation here; SpphJniApiImpl binds every method to native code.
 */
package com.cyvatro.android.spph.api.ifc;

import com.cyvatro.android.core.jni.JniLoggingCallback;

public interface SpphJniApi
{
    void StopRunningOperations();

    boolean WaitRunningOperations(long timeout);

    /**
     * Category calls take an array of credential handles, so many credentials are handled in one
     * call.
     */
    void MarkCategoryAsShown(long sessionHandle, SecurityDashboardCategory category, long[] credentialHandlesCategory);

    void ProcessBreaches(long sessionHandle, CBProgress callback, CBCredentials cbCredential, Object data);

    int ShouldShowCategoryChanged(long sessionHandle, SecurityDashboardCategory category, long[] credentialHandles);

    String getPasswordChangeUrl(long sessionHandle, long credentialHandle, long loginId);

    boolean CredentialAreEqual(long credentialHandle, long otherCredentialHandle);

    void CredentialDispose(long credentialHandle);

    boolean CredentialGetExpired(long sessionHandle, long credentialHandle,
            long loginId);

    boolean CredentialGetIgnored(long sessionHandle, long credentialHandle,
            long loginId);

    /**
     * Returns a new handle; CredentialImpl releases it through CredentialDispose in finalize.
     */
    long CredentialMake(String username, String password);

    boolean CredentialScheduleVerify(long sessionHandle, long credentialHandle);

    void CredentialSetIgnored(long sessionHandle, long credentialHandle,
            long loginId, boolean ignored);

    void CredentialUnscheduleVerify(long sessionHandle, long credentialHandle);

    boolean CredentialVerify(long sessionHandle, long credentialHandle);

    void EnumCredentialLogins(long sessionHandle, long credentialHandle,
            CBLogins cb, Object param);

    void EnumCredentials(long sessionHandle, CBCredentials cb, Object param);

    void Finalize();

    BreachInfo GetBreachStatusForProvider(long sessionHandle, long credentialHandle, String url, Provider provider);

    CredentialStatus GetCredentialStatus(long sessionHandle,
            long credentialHandle);

    /**
     * Zero fields in the result read back as null through the LoginDates getters.
     */
    LoginDates GetLoginDates(long sessionHandle, long loginId);

    void Initialize();

    void RefreshCredentials(long sessionHandle, CBCredentials cbCredential,
            CBProgress cbProgress, boolean refreshIgnored,
            Object progressUserdata);

    int getPasswordHealthState();

    void setPasswordHealthState(long sessionHandle, int state);

    void RegisterLogHandler(JniLoggingCallback callback);

    void UnregisterLogHandler();
}
