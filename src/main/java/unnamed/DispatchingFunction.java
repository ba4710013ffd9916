/*
 * Bundles several unrelated callbacks into one Function1, choosing the body by caseId and reading
 * three captured objects whose types depend on that case. Cases 0 to 3 decide how an app or
 * browser is opened for an autofill target. Case 4 forwards to a credential controller, and the
 * last two react to a boolean sync result inside a wait-screen sequence. Each case casts owner,
 * payload and activity to the types it expects, so constructor arguments must match the chosen
 * caseId or invoke throws ClassCastException. The autofill cases return null and the sync cases
 * return Unit.
 */
package unnamed;


import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.util.Log;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.logging.SpLog;

import java.util.List;
import java.util.concurrent.Executor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingFunction implements Function1 {
    public final int caseId;
    public final Object owner;
    public final Object activity;
    public final Object payload;

    /**
     * Takes owner, payload, activity in that order, while the Activity overload below takes owner,
     * activity, payload; picking the other constructor swaps which field receives the middle
     * arguments.
     */
    public DispatchingFunction(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.owner = obj;
        this.payload = obj2;
        this.activity = obj3;
    }

    public DispatchingFunction(Object obj, Activity activity, Object obj2, int i) {
        this.caseId = i;
        this.owner = obj;
        this.activity = activity;
        this.payload = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.activity;
        Object obj3 = this.payload;
        Object obj4 = this.owner;
        switch (i) {
            case 0:
                AutofillLauncher autofillLauncher = (AutofillLauncher) obj4;
                AccountWeb namedValue = (AccountWeb) obj3;
                Activity activity = (Activity) obj2;
                AndroidAppInfo appEntry = (AndroidAppInfo) obj;
                // Logins for the account are fetched up front but only consulted when the FAB is
                // enabled.
                List<AccountLogin> accountLogins = autofillLauncher.itemManager.getAccountLogins(namedValue);
                
                if (autofillLauncher.loginHelper.isFabEnabled()) {
                    // Zero or several logins fall here. With a service enabled the target launches
                    // with no preselected login; otherwise the user picks from a dialog listing
                    // the logins, which is empty when there are none.
                    if (accountLogins.size() != 1) {
                        if (autofillLauncher.settings.atLeastOneServiceEnabled()) {
                            autofillLauncher.launchTarget(activity, namedValue, appEntry, null, true);
                        } else {
                            // Item clicks in the dialog go to this listener, which captures the
                            // launcher, activity, account and app entry.
                            LoginChoiceListener loginChoiceListener = new LoginChoiceListener(autofillLauncher, activity, namedValue, appEntry);
                            SPDialog dialog = new SPDialog(activity);
                            dialog.setTitle(StringResourceIds.autofill_log_in_as);
                            dialog.itemsAdapter = new ListItemAdapter(activity, LayoutIds2.simple_list_item, android.R.id.text1, accountLogins, 2);
                            dialog.onItemClickListener = loginChoiceListener;
                            dialog.show();
                        }
                    } else {
                        // Exactly one login: the first login is used
                        // without asking.
                        autofillLauncher.launchTarget(activity, namedValue, appEntry, accountLogins.get(0), autofillLauncher.settings.atLeastOneServiceEnabled());
                    }
                } else {
                    // With the FAB disabled, the login list is ignored and the target launches
                    // with no login.
                    autofillLauncher.launchTarget(activity, namedValue, appEntry, null, true);
                }
                
                return null;
            case 1:
                AutofillLauncher autofillLauncher2 = (AutofillLauncher) obj4;
                Activity activity2 = (Activity) obj2;
                String str = (String) obj3;
                AndroidAppInfo entry = (AndroidAppInfo) obj;
                // The app entry is dereferenced directly, so this case needs a non-null argument.
                autofillLauncher2.browserLauncher.open(activity2, entry.getResolveInfo(), str);
                return null;
            case 2:
                AutofillEnableWorkflow autofillEnableWorkflow = (AutofillEnableWorkflow) obj4;
                Activity activity3 = (Activity) obj2;
                Bookmark linkItem = (Bookmark) obj3;
                AndroidAppInfo appEntry2 = (AndroidAppInfo) obj;
                // The app entry may be null here, in which case tryOpen receives a null package
                // name.
                String str2 = appEntry2 != null ? appEntry2.getPackageName() : null;
                String name = linkItem.getName();
                // tryOpen is tried first with a blank-safe name and a match type derived from the
                // URL. Only when it returns false and an app entry with resolve info exists is the
                // URL opened in that app.
                if (!autofillEnableWorkflow.tryOpen(activity3, name != null ? name : "", linkItem.getUrl(), str2, LinkCompare.getLinkCompare(linkItem.getUrl())) && appEntry2 != null) {
                    ResolveInfo resolveInfo = appEntry2.getResolveInfo();
                    if (resolveInfo != null) {
                        AutofillLauncher autofillLauncher3 = autofillEnableWorkflow.launcher;
                        String url = linkItem.getUrl();
                        autofillLauncher3.browserLauncher.open(activity3, resolveInfo, !UrlUtils.isWebUrl(url) ? Strings.concatTwo("http://", url) : url);
                    }
                }
                return null;
            case 3:
                AutofillEnableWorkflow autofillEnableWorkflow2 = (AutofillEnableWorkflow) obj4;
                Activity activity4 = (Activity) obj2;
                AccountWeb namedValue2 = (AccountWeb) obj3;
                AndroidAppInfo appEntry3 = (AndroidAppInfo) obj;
                String str3 = appEntry3 != null ? appEntry3.getPackageName() : null;
                String name2 = namedValue2.getName();
                if (name2 == null) {
                    name2 = "";
                }
                // Unlike case 2, the match type comes from the account's type field. When tryOpen
                // returns false, the account launches with no login and the app entry, which may
                // be null.
                if (!autofillEnableWorkflow2.tryOpen(activity4, name2, namedValue2.getUrl(), str3, namedValue2.type)) {
                    autofillEnableWorkflow2.launcher.launchTarget(activity4, namedValue2, appEntry3, null, true);
                }
                return null;
            case 4:
                // Hands the captured executor, controller, callback and the argument to the
                // controller's static method and returns its result.
                return SignalCredentialStateController.c((Executor) obj4, (SignalCredentialStateController) obj3, (CredentialManagerCallback) obj2, (ParcelableWrapper) obj);
            case 5:
                SyncTarget syncTarget = (SyncTarget) obj4;
                // The activity serves as the Context for both the string lookup and the toast.
                Context context = (Activity) obj2;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) obj3;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                if (booleanValue) {
                    SpLog.logInfo("Synchronization successful");
                } else {
                    Log.e("SpLog", "Synchronization failed");
                }
                // A failure is logged in every case, but the error toast appears only when the
                // target is SHARED_ONLY.
                if (!booleanValue && (syncTarget == SyncTarget.SHARED_ONLY)) {
                    SpDialogs.showToast(context, context.getString(StringResourceIds.sync_failed_try_again), false, SpDialogs.ToastStyle.ERROR);
                }
                // The sequence is finished on both success and failure.
                sequence.finish(new FinishCallback(13));
                return unit;
            default:
                VaultOperationWithWaitScreen.Sequence sequence2 = (VaultOperationWithWaitScreen.Sequence) obj4;
                SequenceStepConsumer sequenceStepConsumer = (SequenceStepConsumer) obj3;
                SyncManager syncManager = (SyncManager) obj2;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                // On success the consumer is passed on inside an ActionRunnable3 for the session
                // step rather than called here. On failure it receives false immediately.
                if (booleanValue2) {
                    sequence2.runSession(new MultiActionHandler(syncManager, 10), new ActionRunnable3(sequenceStepConsumer, 13));
                } else {
                    sequenceStepConsumer.accept(Boolean.valueOf(booleanValue2));
                }
                return unit;
        }
    }

   
}
