/*
 * Builds a display snapshot of one saved login's security state and hands it to the activity's UI
 * thread. run first reads the credential's progress, compromise, weakness and reuse flags and its
 * last compromise check. It then asks the SPPH API, through the manager's handle, whether this
 * login is ignored or expired. Either lookup falls back to false when it throws SpphException, so
 * one failing lookup never stops the update. The results go into a LoginDisplayData, and a
 * CredentialStatusUpdate applies them to the weakly held view on the UI thread.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import android.app.Activity;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.SpphException;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class CredentialCheckTask implements Runnable
{
    public final AccountFragment activityProvider;
    public final Credential credential;
    public final AccountLogin item;
    public final int position;
    public final SecurityDashboardManager sppApi;
    public final String tag;
    /**
     * Held weakly so a queued check does not keep the view reachable; CredentialStatusUpdate
     * receives the reference unchanged.
     */
    public final WeakReference viewRef;
    
    public CredentialCheckTask(final Credential credential, final SecurityDashboardManager sppApi, final AccountLogin item, final AccountFragment activityProvider, final WeakReference viewRef, final int position, final String tag) {
        this.credential = credential;
        this.sppApi = sppApi;
        this.item = item;
        this.activityProvider = activityProvider;
        this.viewRef = viewRef;
        this.position = position;
        this.tag = tag;
    }
    
    @Override
    public final void run() {
        final Credential credential = this.credential;
        final boolean inProgress = credential.getInProgress();
        final boolean isCompromised = credential.getIsCompromised();
        final boolean isWeak = credential.getIsWeak();
        final boolean isReused = credential.getIsReused();
        final Date lastCompromisedCheck = credential.getLastCompromisedCheck();
        final AccountLogin item = this.item;
        final SecurityDashboardManager sppApi = this.sppApi;
        boolean loginIgnored;
        try {
            loginIgnored = sppApi.getSpphApi().getLoginIgnored(sppApi.getHandle(), item.accountID, item.id);
        } catch (SpphException e) {
            SpLog.logException(e);
            loginIgnored = false;
        }
        boolean loginExpired = false;
        try {
            loginExpired = sppApi.getSpphApi().getLoginExpired(sppApi.getHandle(), item.accountID, item.id);
        } catch (SpphException e) {
            SpLog.logException(e);
        }
        final LoginDisplayData displayData = new LoginDisplayData(credential, inProgress, isCompromised, isWeak, isReused, lastCompromisedCheck, loginIgnored, loginExpired);
        final CredentialStatusUpdate update = new CredentialStatusUpdate(this.viewRef, item, this.position, this.tag, displayData);
        // If activityProvider.g() returns null, the snapshot is dropped and no UI update runs.
        final Activity activity = this.activityProvider.g();
        if (activity != null) {
            activity.runOnUiThread(update);
        }
    }
}
