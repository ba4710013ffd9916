/*
 * Runs one deferred action, chosen by caseId, on the object held in target; each case casts target
 * to its own type. A caseId that does not match the type of target throws ClassCastException. The
 * actions fall into a few groups: highlighting an input field after a null check, showing
 * unlock-screen views, cleaning import/export cache files, single relays to app, autolock and
 * dashboard objects, and longer work such as a UDP read loop and a URL check. Every case returns
 * when its work is done, and any caseId without its own case goes to the URL-check default.
 */
package unnamed;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.SpDialogs;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.PinVerificationActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.SpAutolock;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import io.reactivex.functions.Action;

/**
 * Cases of DeferredActionRunnable.run() that nothing in the tree creates (15 only
 * CheckedChangeDispatcherUncalled, 18 and 19 only the left-out TfaBypassCodeFragment and
 * TfaCodeFragment; 11 and 20 only the left-out SearchDialogBuilder and Worker; 3 only
 * ComponentAdapterUncalled): the download-failed snackbar (3), app-protection
 * and unlock-screen steps, export manager, rating prompt, first-run
 * field highlights (the first-run screens highlight their own fields), account link, dashboard
 * refreshes, cache and autolock relays, the URL security check step, the selection-dialog
 * dismiss (11) and the UDP read loop (20). They need classes that are
 * not in the tree and stand aside from DeferredActionRunnable here.
 */
public class DeferredActionRunnableUncalled {
    /**
     * Only 0–3 and 5–20 have their own cases; 4 and any other value run the default URL check.
     */
    public int caseId;
    /**
     * Its runtime class must match the cast for the chosen case; caseId 16, for example, needs an
     * SpAppManager.
     */
    public Object target;

    public final void run() {
        switch (caseId) {
            // The cast sits outside the try, so a wrong target type still propagates; only an
            // Exception from the dismiss itself is logged.
            case 11: final SearchDialogBuilder builderRef = (SearchDialogBuilder) (this.target); try { if (builderRef.dialog != null) { builderRef.dialog.dismiss(); } } catch (Exception e) { SpLog.logError("LoginSelectHelper: failed to dismiss selection dialog", e); }
                    return;
            // worker.getClass() throws on a null worker, and worker.lock must hold a
            // DatagramSocket because it is cast on each pass. handleDiscoveryPacket receives the
            // whole buffer rather than packet.getLength() bytes, and the unused tail is zero
            // because each buffer is new.
            case 20: Worker worker = (Worker) (this.target); worker.getClass(); SpLog.logInfo("UDP Server Starting read loop"); while (worker.lock != null) { try { byte[] buf = new byte[4096]; DatagramPacket packet = new DatagramPacket(buf, buf.length); DatagramSocket socket = (DatagramSocket) worker.lock; socket.receive(packet); SpLog.logInfo("UDP from " + packet.getAddress().toString() + ":" + packet.getPort()); worker.handleDiscoveryPacket(packet.getData()); } catch (IOException e) { SpLog.logException(e); DatagramSocket closedSocket = (DatagramSocket) worker.lock; if (closedSocket != null && closedSocket.isClosed()) { SpLog.logInfo("UDP socket has been closed"); break; } } } SpLog.logInfo("UDP Server read loop finished"); return;
            case 0: {
                    final AppProtectionPreferenceFragment fragment = (AppProtectionPreferenceFragment) this.target;
                    int noRequestCode = AppProtectionPreferenceFragment.NO_REQUEST_CODE;
                    // The summary is refreshed first; after that, the fragment's appManager is
                    // told that the user is present.
                    fragment.updateProtectionSummary();
                    fragment.appManager.getSpUserPresence().notifyAboutUserPresence();
            }; return;
            case 1: {
                    final FragmentHolder holder = (FragmentHolder) this.target;
                    final Fragment fragment = holder.mFragment;
                    // The fragment must be attached, because getActivity() is dereferenced to
                    // start ChangeMasterPasswordActivity.
                    final Intent intent = new Intent(fragment.getActivity(), ChangeMasterPasswordActivity.class);
                    fragment.getActivity().startActivity(intent);
                }; return;
            case 2: {
                    final PasswordUnlockFragment passwordunlockfragment = (PasswordUnlockFragment) this.target;
                    final View view = passwordunlockfragment.forgotLayout;
                    // Fades the forgot layout in only while it is GONE (8), so running this again
                    // does not replay the animation.
                    if (view != null && view.getVisibility() == 8) {
                        YoYo.with(Techniques.FadeIn).duration(view.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime)).withListener(new VisibilityAnimationListener(2, view)).playOn(view);
                    }
                    // The password field is highlighted first. Then both sticky id views get the
                    // same username, which is fetched again from getStickyAccountInfo for each
                    // view.
                    final EditTextHighlightNotifier passwordNotifier = ((SpActivity) passwordunlockfragment.getSpActivity()).editTextHighlightNotifier;
                    final EditText passwordEditText = passwordunlockfragment.passwordEditText;
                    // getClass throws NullPointerException if the notifier is null, before any
                    // highlighting happens.
                    passwordNotifier.getClass();
                    EditTextUtils.highlight(passwordEditText, true);
                    final EditTextHighlightNotifier stickyIdNotifier = ((SpActivity) passwordunlockfragment.getSpActivity()).editTextHighlightNotifier;
                    final TextView stickyIdView = passwordunlockfragment.stickyIdView;
                    final String username = passwordunlockfragment.appManager.getStickyAccountInfo().getUsername();
                    stickyIdNotifier.getClass();
                    // Both sticky id views may be absent. When present they show the account
                    // username and are made VISIBLE (0).
                    if (stickyIdView != null) {
                        stickyIdView.setText(username);
                        stickyIdView.setVisibility(0);
                    }
                    final EditTextHighlightNotifier secondaryNotifier = ((SpActivity) passwordunlockfragment.getSpActivity()).editTextHighlightNotifier;
                    final TextView secondaryStickyIdView = passwordunlockfragment.secondaryStickyIdView;
                    final String secondaryUsername = passwordunlockfragment.appManager.getStickyAccountInfo().getUsername();
                    secondaryNotifier.getClass();
                    if (secondaryStickyIdView != null) {
                        secondaryStickyIdView.setText(secondaryUsername);
                        secondaryStickyIdView.setVisibility(0);
                    }
                }; return;
            // The activity is held weakly. The message is shown only if the activity is still
            // reachable and neither finishing nor destroyed.
            case 3: final Activity activity = (Activity) ((WeakReference) ((UnlockRequestTask) this.target).activityRef).get(); if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) { SpDialogs.showSnackbar(activity, activity.getString(StringResourceIds.db_download_failed), true, SpDialogs.ToastStyle.ERROR); }
                    return;
            case 5: {
                    final EximManager exim = (EximManager) this.target;
                    try {
                        // listFiles returns null when the cache directory cannot be listed; in
                        // that case nothing is deleted.
                        File[] files = exim.application.getCacheDir().listFiles();
                        if (files != null) {
                            for (File file : files) {
                                if (file.isFile()) {
                                    String fileName = file.getName();
                                    fileName.getClass();
                                    // Only regular files directly in the cache directory are
                                    // checked. Subdirectories are skipped, and files with neither
                                    // prefix are kept.
                                    if (StringSearch.startsWith(fileName, "sp_import_", false)) {
                                        String path = file.getAbsolutePath();
                                        path.getClass();
                                        // A cache file named sp_import_1.tmp, for example, goes to
                                        // deleteSandboxFile with the label "import", and
                                        // CyvaTro_1.zip goes with "export".
                                        exim.deleteSandboxFile(path, "sp_import_", "import");
                                    } else if (StringSearch.startsWith(fileName, "CyvaTro_", false)) {
                                        exim.deleteSandboxFile(file.getAbsolutePath(), "CyvaTro_", "export");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        SpLog.logError("EximManager: failed to cleanup sandbox import/export cache files", e);
                    } finally {
                        // exportFilePath is cleared even when listing or deleting throws.
                        exim.exportFilePath = null;
                    }
                }; return;
            // The new prompt state is emitted before the feedback preference is set to true.
            case 6: final RatingPromptManager manager = (RatingPromptManager) (this.target); manager.stateSubject.accept(new FeedbackPromptBinder(manager, 2)); manager.getFeedbackPreferences().booleanPreference.set(Boolean.TRUE);
                    return;
            // Cases 7 to 9 only null-check the activity's eventBus through getClass and then
            // highlight one field: the password field on FrwActivity_3_1_2 and FrwActivity_3_3,
            // and the email field on FrwActivity_3_2.
            case 7: ((FrwActivity_3_1_2) (this.target)).eventBus.getClass(); EditTextUtils.highlight(((FrwActivity_3_1_2) (this.target)).passwordField, true);
                    return;
            case 8: ((FrwActivity_3_2) (this.target)).eventBus.getClass(); EditTextUtils.highlight(((FrwActivity_3_2) (this.target)).emailField, true);
                    return;
            case 9: ((FrwActivity_3_3) (this.target)).eventBus.getClass(); EditTextUtils.highlight(((FrwActivity_3_3) (this.target)).passwordField, true);
                    return;
            case 10: {
                    final AccountLinkBinding binding = (AccountLinkBinding) this.target;
                    // A throwable from unregistering, such as for a receiver that is no longer
                    // registered, is logged and swallowed.
                    try {
                        ((Context) binding.context).unregisterReceiver((LinkReceiver) binding.receiver);
                    } catch (Throwable e) {
                        SpLog.logException(e);
                    }
                }; return;
            // A null dialog is skipped, and a failing dismiss is only logged.
            case 12: final PinVerificationActivity pinActivity = (PinVerificationActivity) (this.target); pinActivity.eventBus.getClass(); EditTextUtils.highlight(pinActivity.inputField, true);
                    return;
            // The wrapped task runs synchronously on the current thread, and anything it throws
            // propagates to this run's caller.
            case 13: final PostTaskRunnable task = (PostTaskRunnable) (this.target); task.run(); return;
            // Only lowers the pending-refresh counter; no refresh is started here.
            case 14: final SecurityDashboard dashboard = (SecurityDashboard) (this.target); dashboard.pendingRefreshes.decrementAndGet(); return;
            // Running operations are stopped and then waited on through
            // waitRunningOperations(15000L) before any refresh. refreshDwm runs only while
            // SecurityDashboardService.isActive is true.
            case 15: final SecurityDashboard sd = ((SecurityDashboardFragment) (this.target)).securityDashboard; sd.getClass(); SpLog.logInfo("SecurityDashboardDataRefresher: stopDWMVerification()"); final SecurityDashboardManager dm = sd.getDashboardManager(); dm.getSpphWrapper().stopRunningOperations(); dm.getSpphWrapper().waitRunningOperations(15000L); if (SecurityDashboardService.isActive) { sd.refreshDwm(); }
                    return;
            // Cases 16 and 17 make one call on the target and return.
            case 16: ((SpAppManager) (this.target)).emitCacheChanges(); return;
            case 17: SpAutolock autolock = (SpAutolock) (this.target); autolock.resetWaitForUserInteraction(); return;
            // For both code fragments the activity's editTextHighlightNotifier is only
            // null-checked, and then codeEditText is highlighted.
            case 18: ((SpActivity) ((CodeFragment) (this.target)).getSpActivity()).editTextHighlightNotifier.getClass(); EditTextUtils.highlight(((CodeFragment) (this.target)).codeEditText, true);
                    return;
            case 19: ((SpActivity) ((TfaCodeFragment) (this.target)).getSpActivity()).editTextHighlightNotifier.getClass(); EditTextUtils.highlight(((TfaCodeFragment) (this.target)).codeEditText, true);
                    return;
            // Blocks in receive with a new 4096-byte buffer per packet; longer datagrams are cut
            // to that size. The loop ends when worker.lock is null at the next check, or when an
            // IOException arrives after the socket has been closed. Other IOExceptions are logged
            // and the loop keeps reading.
            // Unwraps the UrlSecurityVerifier from DispatchRunnable4. If resolved is set, a stored
            // result for urlKey is tried first, and resolved is cleared so that path is taken
            // once. Otherwise a result found for urlKey goes to handleUploadResponse, and no
            // result schedules a restart. Any throwable is logged with the URL.
            default: final DispatchRunnable4 wrapper = (DispatchRunnable4) (this.target); UrlSecurityVerifier verifier = (UrlSecurityVerifier) (wrapper.target); String originalUrl = verifier.url; try { SpLog.logInfo("UrlSecurityVerifier: start verification for - " + originalUrl + " - " + verifier.urlKey); TaggedHolder holder = new TaggedHolder(12); boolean handledCached = false; if (verifier.resolved) { VirusTotalResult oldResult = ViewModelUtil.findResult(verifier.urlKey); if (oldResult != null) { verifier.resolved = false; holder.tertiary = originalUrl; holder.primary = verifier.urlKey; holder.secondary = oldResult; if (verifier.handleCheckResponse(holder)) { handledCached = true; } } } if (!handledCached) { if ((String) holder.tertiary == null) { holder.tertiary = originalUrl; holder.primary = verifier.urlKey; } VirusTotalResult result = ViewModelUtil.findResult((String) holder.primary); if (result != null) { holder.secondary = result; verifier.handleUploadResponse(holder); } else { verifier.scheduleRestart(); } } } catch (Throwable e) { SpLog.logError("UrlSecurityVerifier: " + originalUrl, e); }
                    // The casts of wrapper and verifier, and the read of the URL, happen before
                    // the try, so their failures are not caught. TaggedHolder(12) carries the URL
                    // in tertiary, urlKey in primary and the result in secondary. resolved is
                    // cleared only when a stored result exists, so with no stored result it stays
                    // true and the next run tries that path again. Example: resolved is true, a
                    // result is found and handleCheckResponse returns false. resolved is then
                    // false, holder keeps its fields, and findResult(urlKey) runs again; a
                    // non-null result goes to handleUploadResponse, and null calls
                    // scheduleRestart.
                    return;
        }
    }
}
