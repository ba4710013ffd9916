/*
 * Java facade over a native credential engine, reached through one SpphJniApi instance per
 * wrapper. initialize calls Initialize, and close waits for running operations, unregisters
 * logging and calls Finalize. Native enumerations report credentials as long ids. Each callback
 * lambda wraps an id in a CredentialImpl bound to the same api before handing it to the caller's
 * callback. The remaining methods forward their arguments directly.
 */
package com.cyvatro.android.spph.api;

import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.spph.api.ifc.CBCredentialsList;
import com.cyvatro.android.spph.api.ifc.CBProgress;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.LoginDates;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;
import com.cyvatro.android.spph.api.ifc.SpphJniApi;
import com.cyvatro.android.spph.api.impl.CredentialImpl;
import com.cyvatro.android.spph.api.impl.SpphJniApiImpl;

public class SpphWrapper {

    /**
     * Each wrapper owns its own api instance, and every CredentialImpl it creates shares that
     * instance.
     */
    private final SpphJniApi api = new SpphJniApiImpl();

    /* Normal calls */

    public Credential credentialMake(String url, String username) {
        return new CredentialImpl(api, url, username);
    }

    public void initialize(JniLoggingCallback loggingTarget) {
        // Log handler registration comes after Initialize and is skipped for a null target.
        api.Initialize();
        if (loggingTarget != null) {
            api.RegisterLogHandler(loggingTarget);
        }
    }

    public void close() {
        // The boolean from the wait is ignored, so unregistering and Finalize go ahead even if
        // operations are still running when the 15000 timeout passes. UnregisterLogHandler is
        // called even when initialize registered no handler.
        waitRunningOperations(15000L);
        api.UnregisterLogHandler();
        api.Finalize();
    }

    public void refreshData(long skipDays, CBProgress progress, CBCredentialsWrapper callback, boolean RefreshOnlyModified) {
        // The caller's int result is discarded: the lambda returns 0 to native code for every
        // credential. Exceptions from callback are not caught here, unlike in getCredentials.
        api.RefreshCredentials(skipDays, (cred_id, context) -> {
            callback.callback(new CredentialImpl(api, cred_id), context);
            return 0;
        }, progress, RefreshOnlyModified, null);
    }

    public void stopRunningOperations() {
        api.StopRunningOperations();
    }

    public boolean waitRunningOperations(long timeout) {
        return api.WaitRunningOperations(timeout);
    }


    // Credentials
    public void getCredentials(long filter, CBCredentialsList callback) {
        // The lambda hands the native context to invokeGetCredentials, but the caller's
        // CBCredentialsList receives only the credential.
        api.EnumCredentials(filter, (cred_id, context) -> invokeGetCredentials(this, callback, cred_id, context), null);
    }

    /**
     * The per-credential callback of getCredentials (the shrunk lambda class TaskDispatcher4 calls
     * it by this name). Any Exception from callback becomes return value 1 for native code. Errors
     * are not caught.
     */
    public static int invokeGetCredentials(SpphWrapper wrapper, CBCredentialsList callback, long cred_id, Object context) {
        try {
            return callback.callback(new CredentialImpl(wrapper.api, cred_id));
        }
        catch (Exception e) {
            return 1;
        }
    }

    // Statistics
    public void processBreaches(long skipDays, CBProgress progress, CBCredentialsWrapper callback) {
        // Same wrapping as refreshData, but progress comes before the callback in this native
        // signature, and the callback's result is again replaced by 0.
        api.ProcessBreaches(skipDays, progress, (cred_id, context) -> {
            callback.callback(new CredentialImpl(api, cred_id), context);
            return 0;
        }, null);
    }

    public int getPasswordHealthState() {
        return api.getPasswordHealthState();
    }

    public void setPasswordHealthState(long time, int type) {
        api.setPasswordHealthState(time, type);
    }

    public void markCategoryAsShown(long time, SecurityDashboardCategory category , long[] credentials) {
        api.MarkCategoryAsShown(time, category, credentials);
    }

    public int shouldShowCategoryChanged(long time, SecurityDashboardCategory category, long[] credentials) {
        return api.ShouldShowCategoryChanged(time,category, credentials);
    }

    public LoginDates getLoginDates(long id, long timeToCheck) {
        return api.GetLoginDates(id, timeToCheck);
    }

    public String getPasswordChangeUrl(long time, long id) {
        // Callers cannot supply the middle value; it is always 0L.
        return api.getPasswordChangeUrl(time,0L,id);
    }

    public boolean getLoginExpired(long warningDaysThreshold, long updateDateHistoryMs, long lastUpdateMs) {
        return api.CredentialGetExpired(warningDaysThreshold, updateDateHistoryMs, lastUpdateMs);
    }

    public boolean getLoginIgnored(long itemId, long userId, long groupId) {
        return api.CredentialGetIgnored(itemId, userId, groupId);
    }

    public void setLoginIgnored(long itemId, long userId, long groupId, boolean ignored) {
        api.CredentialSetIgnored(itemId, userId, groupId, ignored);
    }
}
