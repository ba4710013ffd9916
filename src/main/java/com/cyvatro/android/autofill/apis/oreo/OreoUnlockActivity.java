/*
 * Runs an autofill request that needs the vault. The static builders wrap this activity in mutable
 * PendingIntents whose senders carry the package to verify, the screen-check flags and a login id.
 * onCreate pulls its dependencies from the app component, and onResume routes on the action and
 * the lock state. With the vault locked it asks for an unlock once, and ends with an empty
 * response if a later resume finds it still failed. With the vault unlocked it parses the window
 * structure once and hands it to the fill handler with a callback tagged by request id and lock
 * generation; every failure path ends in finishWithEmptyResponse.
 */
package com.cyvatro.android.autofill.apis.oreo;

import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.autofill.safescreen.IsSafeScreen;
import com.cyvatro.android.autofill.windowtree.ForcedAutofillHolder;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;

import java.security.SecureRandom;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AppInjector;
import unnamed.IntentUtils;
import unnamed.LayoutIds2;
import unnamed.OreoUnlockAction;
import unnamed.StringUtils;
import io.reactivex.internal.observers.LambdaObserver;
import unnamed.SourceUtils;
import unnamed.UnlockResponseCallback;
import unnamed.UnlockTask2;
import unnamed.VaultManager;

public class OreoUnlockActivity extends AppCompatActivity {

    public static final int RESULT_NONE = 0;

    /**
     * Tri-state unlock progress: null means this instance has not requested an unlock yet, and it
     * becomes FALSE just before the request. onResume finishes with an empty response when it
     * finds FALSE while the vault is still locked.
     */
    public volatile Boolean unlockResult = null;
    public LambdaObserver pendingJob = null;
    public final VaultOperation.Scope vaultScope = new VaultOperation.Scope();

    public AutofillAPICompetitiveManager fillHandler;
    public AutofillData autofillData;
    public SpItemManager spItemManager;
    public AndroidAppUtils androidAppUtils;
    public AutofillManager autofillManager;
    public PkgInfoManager appInfoResolver;
    public SpAppManager appManager;
    public VaultManager overlayView;

    /**
     * Incremented for each fill request sent from onResume and passed to the callback together
     * with the lock generation read at that moment.
     */
    public int requestCounter;
    /**
     * Keeps onResume from sending the fill request more than once per instance, since onResume
     * runs again each time the activity returns to the foreground.
     */
    public boolean unlockRequested;

    /**
     * Builds the sender for the unlock action; the warning variant below differs only in its
     * action and the extra fillHistoryOn flag. Example: a loginId of -1 is stored as the string
     * "-1", which onResume reads back as -1 because it is not digits only.
     */
    public static IntentSender createUnlockIntent(final Context context, final String verifyPackage,
            final IsSafeScreen screenState, final long loginId) {

        Intent intent = new Intent(context, OreoUnlockActivity.class);
        intent.setAction("com.cyvatro.android.autofill.apis.UNLOCK_ACTION");
        intent.putExtra("pkg_verify", verifyPackage);
        if (screenState != null) {
            intent.putExtra("inprogress", screenState.getCheckInProgress());
            intent.putExtra("showWarning", screenState.getDataAtRisk());
            intent.putExtra("title", "");
        }
        intent.putExtra("historyLoginId", String.valueOf(loginId));

        // A random request code keeps each new PendingIntent from matching an earlier one, so
        // FLAG_UPDATE_CURRENT almost never overwrites the extras of a sender still pending.
        // FLAG_MUTABLE leaves the intent open to extras added when it is sent, and onResume reads
        // an assist structure extra that neither builder puts in.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new SecureRandom().nextInt(Integer.MAX_VALUE), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return pendingIntent.getIntentSender();
    }

    public static IntentSender createWarningIntent(final ContextWrapper context, final String verifyPackage,
            final IsSafeScreen screenState, final boolean fillHistoryOn, final long loginId) {

        Intent intent = new Intent(context, OreoUnlockActivity.class);
        intent.setAction("com.cyvatro.android.autofill.apis.WARNING_ACTION");
        intent.putExtra("pkg_verify", verifyPackage);
        intent.putExtra("fillHistoryOn", fillHistoryOn);
        if (screenState != null) {
            intent.putExtra("inprogress", screenState.getCheckInProgress());
            intent.putExtra("showWarning", screenState.getDataAtRisk());
            intent.putExtra("title", "");
        }
        intent.putExtra("historyLoginId", String.valueOf(loginId));

        PendingIntent pendingIntent = PendingIntent.getActivity(context, new SecureRandom().nextInt(Integer.MAX_VALUE), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return pendingIntent.getIntentSender();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Passing 0 for both animations suppresses the transition, so the translucent activity
        // appears without animating.
        overridePendingTransition(0, 0);
    }

    /**
     * Invalidates the scope, then posts the finishing action to the UI thread; the state check
     * skips posting once the activity is already finishing or destroyed.
     */
    public final void finishWithEmptyResponse() {
        vaultScope.invalidate();
        if (!(isFinishing() || isDestroyed())) {
            runOnUiThread(new OreoUnlockAction(this, 1));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        AutofillServiceA11y.primaryTrigger.accept(Boolean.FALSE);

        // The cancel result is set up front, so any early finish reports a cancel.
        setResult(RESULT_CANCELED);
        // The theme has to be set before super.onCreate and setContentView so that the window is
        // created translucent and full screen.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstance);

        AppComponentImpl component = AppInjector.componentFor(this);
        fillHandler = (AutofillAPICompetitiveManager) component.autofillAPICompetitiveManagerProvider.get();
        autofillData = (AutofillData) component.autofillDataProvider.get();
        autofillManager = (AutofillManager) component.autofillManagerProvider.get();
        appInfoResolver = component.pkgInfoManager();
        appManager = component.spAppManagerProvider.get();
        spItemManager = component.spItemManagerProvider.get();
        androidAppUtils = component.androidAppUtilsProvider.get();

        SpLog.logInfo("OreoUnlockActivity: started ".concat(IntentUtils.describeIntent(getIntent())));
        setContentView(LayoutIds2.activity_permissionrequest);

        overlayView = new VaultManager(this);
        // Copied into a local so the lambda captures this manager instance instead of reading the
        // field when it runs.
        AutofillManager manager = autofillManager;
        SourceUtils.runOnMainThread(() -> manager.preInitForBottlenecks(this));
    }

    @Override
    public final void onDestroy() {
        // The scope is invalidated first, then any pending observer is disposed so it delivers
        // nothing to a destroyed activity.
        vaultScope.invalidate();
        SpLog.logInfo("OreoUnlockActivity: onDestroy");
        if (pendingJob != null) {
            pendingJob.dispose();
            pendingJob = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        String action = getIntent().getAction();
        // Only these four actions are served; any other action finishes at once with an empty
        // response, even when the vault is unlocked.
        boolean validIntent = "com.cyvatro.android.autofill.apis.GETALL_ACTION".equals(action) ||
                "com.cyvatro.android.autofill.apis.ADDLOGIN_ACTION".equals(action) ||
                "com.cyvatro.android.autofill.apis.UNLOCK_ACTION".equals(action) ||
                "com.cyvatro.android.autofill.apis.WARNING_ACTION".equals(action);
        boolean vaultUnlocked = appManager.isUnlocked();
        if (!validIntent) {
            Log.e("SpLog", "OreoUnlockActivity: Send empty response because of unknown intent");
            finishWithEmptyResponse();
            return;
        }
        if (vaultUnlocked) {
            if (!unlockRequested) {
                unlockRequested = true;
                Intent intent = getIntent();
                AssistStructure structure = intent.getParcelableExtra(android.view.autofill.AutofillManager.EXTRA_ASSIST_STRUCTURE);
                String historyId = intent.getStringExtra("historyLoginId");
                // Only a non-empty, all-digits id is parsed, so "42" gives 42, while "-1" or a
                // missing extra gives -1.
                int loginId = !StringUtils.isEmpty(historyId) && TextUtils.isDigitsOnly(historyId) ? Integer.parseInt(historyId) : -1;
                int requestId = ++requestCounter;
                // Read before the request starts, so the callback carries the lock generation that
                // was current when the request was made.
                long lockGeneration = appManager.getLockGeneration();
                // The shared scope is invalidated before each new fill request, as it is in
                // finishWithEmptyResponse and onDestroy.
                vaultScope.invalidate();
                try {
                    // A missing assist structure makes this call throw, and the catch below turns
                    // that into an empty response.
                    PkgInfo ref = appInfoResolver.getPkgInfo(structure.getActivityComponent().getPackageName());
                    // Requests from activities of the app's own package get an empty response
                    // instead of being filled.
                    if ("com.cyvatro.android".equals(ref.getPkgName())) {
                        SpLog.logInfo("OreoUnlockActivity: Send empty response because of app in black list (activity)");
                        finishWithEmptyResponse();
                    } else {
                        boolean browserExtra = getIntent().getBooleanExtra("isCompatibilityMode", false);
                        WindowStructure ws = AssistStructureWindowStructureParser.parseWindowStructure(ref, structure, browserExtra);
                        // The parsed nodes and URL are rewrapped with a ForcedAutofillHolder built
                        // with true, and only this new structure is passed on.
                        WindowStructure augmented = new WindowStructure(ws.getNodesList(), ws.getUrl(), new ForcedAutofillHolder(true));
                        // With no nodes there is nothing to fill, so the activity finishes empty.
                        if (augmented.getNodesList().isEmpty()) {
                            SpLog.logInfo("OreoUnlockActivity: Send empty response because of empty window structure");
                            finishWithEmptyResponse();
                        } else {
                            SpLog.logInfo("OreoUnlockActivity:  Started (Activity)");
                            UnlockResponseCallback callback = new UnlockResponseCallback(this, loginId, requestId, lockGeneration, browserExtra);
                            fillHandler.processFillRequest(ref, augmented, callback);
                        }
                    }
                } catch (Throwable t) {
                    // Failures are logged and the activity finishes with an empty response.
                    SpLog.logException(t);
                    finishWithEmptyResponse();
                }
            }
        } else {
            // Locked path: the first resume starts the unlock. A later resume that still finds the
            // vault locked and the result FALSE finishes empty, while a TRUE result with the vault
            // still locked does nothing.
            if (unlockResult == null) {
                unlockResult = Boolean.FALSE;
                OreoUnlockAction onUnlockFinished = new OreoUnlockAction(this, 0);
                // unlockResult is already set when this runs, so a resume that happens while the
                // unlock is in progress does not request a second one.
                appManager.requestUnlock(new UnlockTask2(3, this, onUnlockFinished));
            } else if (!unlockResult) {
                Log.e("SpLog", "OreoUnlockActivity: Send empty response because of unlock failed");
                finishWithEmptyResponse();
            }
        }
    }
}
