/*
 * One callback object whose kind selects the branch and whose target is cast to whatever that
 * branch needs, so kind and target must be set together by the creator. accept forwards sync,
 * action and callback events, fills the first-run licence screen or fails a sequence.
 * onMenuItemClick sends feedback, onValue routes credential responses to their controller, and
 * dispatch handles key and remembered-choice picks. onExportComplete, get and test ignore kind.
 * run performs the autofill data update: version check, download, unzip, copy, pruning against
 * version.index and hand-off.
 */
package unnamed;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Scheduler;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.R;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;
import com.cyvatro.android.filechooser.FileLoader;
import android.widget.TextView;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;
import androidx.fragment.app.FragmentActivity;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.exim.ExportCompleteFragment;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.filechooser.FileChooserActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.account.SpLicType;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spc.api.ifc.EmergencyChangeCallback;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcJniApi;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Members and cases of TaskDispatcher2 that nothing in the tree calls or creates: the local-sync
 * method relay (11), action, callback and feedback relays (13, 15, 20-22: 20 and 21 only the feedback
 * send of kind 19), the first-run licence text (24, FrwActivity_6 shows it itself) and sequence failure
 * (default), the feedback send menu (19), androidx.credentials play-services response relays
 * (onValue), the export share step, Glide's module supplier, the highlight filter and the key
 * selection dispatch. They need classes that are not in the tree and stand aside from TaskDispatcher2
 * here.
 */
public class TaskDispatcher2Uncalled {
    /**
     * Read by accept, onMenuItemClick, onValue and dispatch. Their default branches catch every
     * value not listed, so an unexpected kind still casts target to the default branch's type.
     */
    public int kind;
    /**
     * The single object every branch casts. Its required type follows from kind.
     */
    public Object target;

    public void accept(Object o) {
        switch (this.kind) {
            // The sync method is logged before refresh runs, so the log shows the method in place
            // when the update arrived.
            case 11: {
                LocalSyncManager syncManager = (LocalSyncManager) this.target;
                LocalSyncManager.log("onSyncMethodUpdated " + ((SyncMethodSource) syncManager.syncSource).getSyncMethod());
                syncManager.refresh();
                break;
            }
            // Kinds 13, 15, 20, 21 and 22 only relay. Kind 13 runs an Action and ignores o, and
            // the others pass o on unchanged to their callback.
            case 13:
                ((Action) this.target).run();
                break;
            case 15:
                ((DispatchingCallback)this.target).invoke(o);
                break;
            case 20:
                ((CallbackDispatcher)this.target).invoke(o);
                break;
            case 21:
                ((FunctionWrapper)this.target).invoke(o);
                break;
            case 22:
                ((FunctionWrapper)this.target).invoke(o);
                break;
            // Here o must be the StickyAccountInfo. A lifetime licence shows a fixed string, and
            // any other licence formats its expiry millis with the short date format that
            // DateFormat gives for this activity.
            case 24: {
                FrwActivity_6 frwActivity6 = (FrwActivity_6) this.target;
                StickyAccountInfo accountInfo = (StickyAccountInfo) o;
                if (accountInfo.isLifeTime())
                    frwActivity6.expDateView.setText(StringResourceIds.lifetime_license);
                else {
                    String format = DateFormat.getDateFormat(frwActivity6).format(Long.valueOf(accountInfo.getMillisExpiration()));
                    frwActivity6.expDateView.setText(format);
                }
                String subtitle;
                // FREE, OEM, NFR and PROMO each get fixed wording, and PROMO passes an empty type
                // label. Every other type, TRIAL included, gets the premium or team-premium label.
                // FREE also hides the expiry date, since 8 is View.GONE.
                switch (accountInfo.getLicType()) {
                    default:
                        subtitle = accountInfo.isTeam() ? frwActivity6.getString(StringResourceIds.subscription_type_premium_4_teams) : frwActivity6.getString(StringResourceIds.subscription_type_premium);
                        subtitle = frwActivity6.getString(StringResourceIds.frw_6_subtitle_premium, new Object[] { frwActivity6.getString(StringResourceIds.app_name), subtitle });
                        break;
                    case FREE:
                        subtitle = frwActivity6.getString(StringResourceIds.frw_6_subtitle_free, new Object[] { frwActivity6.getString(StringResourceIds.app_name) });
                        frwActivity6.expDateView.setVisibility(8);
                        break;

                    case OEM:
                        subtitle = frwActivity6.getString(StringResourceIds.frw_6_subtitle_premium, new Object[] { frwActivity6.getString(StringResourceIds.app_name), frwActivity6.getString(StringResourceIds.subscription_type_oem )});
                        break;

                    case NFR:
                        subtitle = frwActivity6.getString(StringResourceIds.frw_6_subtitle_premium, new Object[] { frwActivity6.getString(StringResourceIds.app_name), frwActivity6.getString(StringResourceIds.subscription_type_nfr )});
                        break;

                    case PROMO:
                        subtitle = frwActivity6.getString(StringResourceIds.frw_6_subtitle_premium, new Object[] { frwActivity6.getString(StringResourceIds.app_name), "" });
                        break;
                }
                frwActivity6.premiumSubtitleView.setText(subtitle);
                // A TRIAL without a team licence or autobilling shows the get-premium layout, and
                // the early return skips the swap below. For example, a TRIAL with autobilling
                // falls through and shows premiumLayout, since 0 is View.VISIBLE.
                if (accountInfo.getLicType() == SpLicType.TRIAL && !accountInfo.isTeamLicenseOrAutobilling()) {
                    frwActivity6.premiumLayout.setVisibility(8);
                    frwActivity6.getPremiumLayout.setVisibility(0);
                    return;
                }
                frwActivity6.getPremiumLayout.setVisibility(8);
                frwActivity6.premiumLayout.setVisibility(0);
                break;
            }
            default: {
                // Any other kind treats target as a Sequence and o as the error. The sequence
                // fails with an SpUnexpectedStateException that keeps the original throwable as
                // its cause.
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) this.target;
                Throwable throwable = (Throwable)o;
                sequence.fail(new SpUnexpectedStateException("First-run choice failed", throwable));
                break;
            }
        }
    }

    public boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            // Only the send item does anything. In every path the method returns false.
            case 19: {
                FeedbackInputFragment feedbackInputFragment = (FeedbackInputFragment) this.target;
                if (item.getItemId() == ViewIds.menu_send) {
                    MyDataActivity myDataActivity = (MyDataActivity)feedbackInputFragment.g();
                    TextView textView = feedbackInputFragment.feedbackInputView;
                    // The view and the controller are checked before use. throw null means the
                    // branch never falls through, even if the helper returns.
                    if (textView == null) {
                        Checks.throwNotInitialized("feedbackInput");
                        throw null;
                    }
                    String feedback = textView.getText().toString();
                    if (feedbackInputFragment.feedbackController == null) {
                        Checks.throwNotInitialized("feedbackSendController");
                        throw null;
                    }
                    // The text goes through truncate with 2500 before the blank test, and blank or
                    // empty feedback is dropped without sending anything.
                    feedback = KotlinStringUtils.truncate(2500, feedback);
                    if (!KotlinStringUtils.isEmptyOrBlank(feedback)) {
                        MultipartRequest multipartRequest = feedbackInputFragment.feedbackController;
                        if (multipartRequest == null) {
                            Checks.throwNotInitialized("feedbackSendController");
                            throw null;
                        }
                        // The task is wrapped and given observeOn with ChangeFilter.scheduler. The
                        // subscriber is then wrapped in an ObserveOnObserver on the Android main
                        // thread, so both callbacks run on the UI thread. Success goes to a kind
                        // 20 dispatcher tied to the activity and fragment, and errors go to a kind
                        // 21 one.
                        FeedbackFetchTask task = new FeedbackFetchTask(2, feedback, multipartRequest);
                        SubscribeWrapper subscribeWrapper = new SubscribeWrapper(task, 2);
                        ReactiveSource source = subscribeWrapper.observeOn(ChangeFilter.scheduler);
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        TaskDispatcher2 onSuccess = new TaskDispatcher2(new CallbackDispatcher(13, myDataActivity, feedbackInputFragment), 20);
                        TaskDispatcher2 onError = new TaskDispatcher2(new FunctionWrapper(12), 21);
                        ConsumerSingleObserver callbackObserver = new ConsumerSingleObserver(onSuccess, onError);
                        try {
                            // subscribeActual is called directly, so this try block repeats the
                            // usual RxJava subscribe handling. A NullPointerException passes
                            // through, fatal errors are rethrown by throwIfFatal, and any other
                            // throwable becomes the cause of a new NullPointerException.
                            ObserveOnObserver observeOnObserver = new ObserveOnObserver(callbackObserver, scheduler);
                            source.subscribeActual(observeOnObserver);
                        } catch (NullPointerException nullPointerException) {
                            throw nullPointerException;
                        } catch (Throwable throwable) {
                            io.reactivex.exceptions.Exceptions.throwIfFatal(throwable);
                            NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                            nullPointerException.initCause(throwable);
                            throw nullPointerException;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    public void onValue(Object response) {
        switch (this.kind) {
            // Kinds 0 to 7 each pick one credential controller's static handler, which receives
            // target and the response. Any other kind goes to GetCredentialController, and
            // target's type must match the chosen case.
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.e((CallbackDispatcher)this.target, response);
                break;
            case 1:
                CredentialProviderCreateRestoreCredentialController.d((ResponseCallback)this.target, response);
                break;
            case 2:
                CredentialProviderGetDigitalCredentialController.g((CallbackDispatcher)this.target, response);
                break;
            case 3:
                CredentialProviderGetRestoreCredentialController.e((ResponseCallback)this.target, response);
                break;
            case 4:
                CredentialProviderGetSignInIntentController.m((CallbackDispatcher)this.target, response);
                break;
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((PlayServicesSuccessCallback)this.target, response);
                break;
            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((PlayServicesResultCallback)this.target, response);
                break;
            case 7:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((PlayServicesCompletionCallback)this.target, response);
                break;
            default:
                GetCredentialController.e((ResponseCallback)this.target, response);
                break;
        }
    }

    public void onExportComplete(Object result) {
        // The share title is taken and cleared before the checks, so each title is used at most
        // once, even when uri is null or sharing is skipped.
        ExportCompleteFragment fragment = (ExportCompleteFragment) this.target;
        Uri uri = (Uri)result;
        String title = fragment.shareTitle;
        fragment.shareTitle = null;
        // Sharing needs a non-null uri, a non-blank title and a non-null activity from the
        // fragment. Otherwise the result is dropped.
        if (uri != null && title != null && !KotlinStringUtils.isEmptyOrBlank(title)) {
            FragmentActivity fragmentActivity = fragment.g();
            if (fragmentActivity != null)
                SourceUtils.execute(new ExportImportTask(fragmentActivity, uri, title, fragment, 2));
        }
    }

    public Object get() {
        // Builds a new adapter around target on every call.
        return new GlideAdapter(((com.bumptech.glide.a)this.target));
    }

    public boolean test(Object candidate) {
        // Compares references: true only when candidate is the same HighlightType object as
        // target.
        return (((HighlightType)candidate) == ((HighlightType)this.target));
    }

    public void dispatch(Object o) {
        switch (this.kind) {
            // Kind 8 and the default branch both pass keyedItem.getKey() to the action of target.
            // They differ only in the holder and callback types they cast to.
            case 8: {
                KeySelectionHandler handler = (KeySelectionHandler) this.target;
                KeyedItem keyedItem = (KeyedItem) o;
                ((KeyFunction) handler.action).invoke(keyedItem.getKey());
                break;
            }
            case 10: {
                // Picking the entry that is already selected turns remembered choice off and
                // reports null. Any other entry is remembered by package name and its choice is
                // reported. For example, with A selected, tapping A clears the setting, while
                // tapping B stores B's package and reports B's choice.
                RememberChoiceHolder holder = (RememberChoiceHolder) this.target;
                AppEntry entry = (AppEntry) o;
                AppEntry selected = holder.selected;
                DispatchingCallback onChoice = holder.onChoice;
                RememberChoiceSettings settings = holder.settings;
                if (!Checks.areEqual(entry, selected)) {
                    settings.setRememberChoiceEnabled(true);
                    settings.setRememberChoicePackage(entry.packageName);
                    onChoice.invoke(entry.choice);
                } else {
                    settings.setRememberChoiceEnabled(false);
                    onChoice.invoke(null);
                }
                break;
            }
            default: {
                KeyForwarder forwarder = (KeyForwarder) this.target;
                KeyedItem keyedItem = (KeyedItem) o;
                KeyCallback callback = (KeyCallback) forwarder.action;
                String key = keyedItem.getKey();
                callback.invoke(key);
                break;
            }
        }
    }

    /** Kind 26 (the compiled twin of FrwSyncController.nextStep), created only by the left-out DeferredAction2 and SequenceStepConsumer; TaskDispatcher2 implemented VaultOperation.Operation for it. */
    public void run(SPDBManager db) {
        // target bundles the app manager, a registrar and a progress controller. The last two are
        // used after the update whatever its outcome.
        ComponentBundle componentBundle = (ComponentBundle) this.target;
        SpLog.logInfo("FrwSyncController.nextStep");
        DefaultPref defaultPreference = DefaultPref.getInstance();
        SpAppManager spAppManager = componentBundle.appManager;
        // The update check uses the SPC manager from the application instance. The bundle's
        // appManager serves only the unregister and registration at the end.
        SpcManager spcManager = CyvaTroApp.getInstance().getSpAppManager().getSpcManager();
        int storedVersion = defaultPreference.getAutofillVersion();
        try {
            // The stored version goes to the check as a string. A null result means nothing newer,
            // and then only the check time is saved.
            SpcJniApi.CheckForUpdateExCont cfuc = spcManager.checkForUpdatesEx(
                    "ffe",
                    String.valueOf(storedVersion)
            );

            if (cfuc == null) {
                defaultPreference.setLastAutoFillUpdate(System.currentTimeMillis());
            } else {
                // The version string from the server must parse as an int. A NumberFormatException
                // lands in the generic catch, which logs it without saving the check time.
                int downloadedVersion = Integer.parseInt(cfuc.getVersion());
                String contentUrl = cfuc.getDownloadLink();

                HttpURLConnection connection = null;
                connection = FileCopier.openConnection(30000, contentUrl);
                connection.setRequestMethod("GET");
                connection.connect();

                File autofillUpdaterDir = null;
                // Only HTTP 200 proceeds. Any other response code saves nothing, not even the
                // check time.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    // The check time is saved before downloading, so a failure later in this block
                    // still counts as a completed check.
                    defaultPreference.setLastAutoFillUpdate(System.currentTimeMillis());

                    InputStream in = connection.getInputStream();
                    // download the file to a temp file
                    autofillUpdaterDir = CyvaTroApp.getInstance().getCacheDir();
                    if (!autofillUpdaterDir.exists()) {
                        autofillUpdaterDir.mkdirs();
                    }
                    // The whole package is written to update_temppackage.zip in the cache
                    // directory, replacing any file left from an earlier run.
                    File tempPackageFile = new File(autofillUpdaterDir.getAbsolutePath(), "update_temppackage.zip");
                    if (tempPackageFile.exists()) {
                        tempPackageFile.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(tempPackageFile);
                    int read;
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns 0 or -1 at end of stream.
                    while ((read = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, read);
                    }
                    fos.close();
                    in.close();
                    FileInputStream fis = new FileInputStream(tempPackageFile);
                    ZipInputStream zis = new ZipInputStream(fis);
                    File tempUnzippedFilesDir = new File(autofillUpdaterDir.getAbsolutePath() + File.separator + "update_tempfiles");

                    // Old contents of update_tempfiles are removed one level deep. A subdirectory
                    // that still holds files is not removed, because File.delete fails on it.
                    if (!tempUnzippedFilesDir.exists()) {
                        tempUnzippedFilesDir.mkdirs();
                    } else {
                        // delete previous contents
                        String[] entries = tempUnzippedFilesDir.list();
                        if (entries != null) {
                            for (String s : entries) {
                                File currentFile = new File(tempUnzippedFilesDir, s);
                                //noinspection ResultOfMethodCallIgnored
                                currentFile.delete();
                            }
                        }
                    }

                    HashSet<File> unzippedFiles = new HashSet<File>();
                    ZipEntry ze = zis.getNextEntry();
                    while (ze != null) {
                        String fileName = ze.getName();
                        // Any entry whose name starts with version.index is saved under exactly
                        // that name, so the index can later be found by that fixed name in the
                        // autofill folder.
                        if (fileName.startsWith("version.index")) {
                            fileName = "version.index";
                        }
                        String dirPath = tempUnzippedFilesDir.getAbsolutePath();
                        File newFile = new File(dirPath, fileName);
                        // An entry such as ../x resolves outside the temp directory and fails this
                        // prefix test. The whole update then aborts in the generic catch, and the
                        // stored version stays unchanged.
                        String canonicalPath = newFile.getCanonicalPath();
                        // entries must stay inside the temp directory
                        if (!canonicalPath.startsWith(tempUnzippedFilesDir.getCanonicalPath() + File.separator)) {
                            throw new Exception("AutofillUpdate contains non canonical path: " + dirPath);
                        }
                        FileOutputStream fos2 = new FileOutputStream(newFile);
                        while ((read = zis.read(buffer)) > 0) {
                            fos2.write(buffer, 0, read);
                        }
                        fos2.close();
                        ze = zis.getNextEntry();
                        // A duplicate entry name overwrites the earlier file, and the HashSet
                        // keeps a single entry for it.
                        unzippedFiles.add(newFile);
                    }
                    zis.closeEntry();
                    zis.close();

                    // extracting unzipped files to autofill folder:
                    File autofillFolder = new File(CyvaTroApp.getInstance().getDir("autofill_ffe", Context.MODE_PRIVATE).getAbsolutePath());
                    if (!autofillFolder.exists()) {
                        autofillFolder.mkdirs();
                    }
                    for (File tempFile : unzippedFiles) {
                        FileInputStream fis2 = new FileInputStream(tempFile);
                        FileOutputStream os = new FileOutputStream(new File(autofillFolder, tempFile.getName()));
                        while ((read = fis2.read(buffer)) > 0) {
                            os.write(buffer, 0, read);
                        }
                        fis2.close();
                        os.close();
                    }

                    // cleaning unused/obsolete files:
                    ArrayList<String> allIndexFiles = new ArrayList<String>();
                    allIndexFiles.add("version.index");
                    File indexFile = new File(autofillFolder, "version.index");
                    InputStreamReader isr = new InputStreamReader(new FileInputStream(indexFile), "UTF-8");
                    BufferedReader reader = new BufferedReader(isr);
                    // Each index line adds the text before its first semicolon to the keep list,
                    // and version.index itself is always kept. For example, a line forms.json;123
                    // keeps forms.json.
                    String line = reader.readLine();
                    while (line != null) {
                        String[] fileParams = NameUtils.split(line, ";");
                        allIndexFiles.add(fileParams[0]);
                        line = reader.readLine();
                    }
                    reader.close();
                    // Any file in the folder that the index does not name is deleted, so files
                    // from older packages disappear.
                    String[] entries = autofillFolder.list();
                    if (entries != null) {
                        for (String s : entries) {
                            if (!allIndexFiles.contains(s)) {
                                // remove unused files:
                                File currentFile = new File(autofillFolder, s);
                                currentFile.delete();
                            }
                        }
                    }

                    // clean temp files
                    for (File tempFile : unzippedFiles) {
                        tempFile.delete();
                    }

                    // remember saved version to preferences
                    defaultPreference.setAutofillVersion(downloadedVersion);
                    SpLog.logInfo("UPDATE SUCCESSFUL, new version " + downloadedVersion);
                }
            }
        } catch (SpcException e1) {
            SpLog.logException(e1);
            defaultPreference.setLastAutoFillUpdate(System.currentTimeMillis());
        } catch (Exception e) {
            SpLog.logException(e);
        }
        // The emergency callback is unregistered and the flow handed on whatever the update
        // outcome. A failed unregister is only logged, so registration still happens.
        try {
            spAppManager.getSpcManager().unregisterEmergencyChangeCallback();
        } catch (SpcException spcException) {
            SpLog.logException(spcException);
        }
        componentBundle.registrar.register(spAppManager);
        // Hiding the progress indicator is the last step, after the registrar has the app manager.
        componentBundle.progressController.setVisible(false);
    }
}
