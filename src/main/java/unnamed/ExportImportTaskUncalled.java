/*
 * An RxJava Action that carries a receiver and three arguments as plain Objects and casts them
 * inside run according to kind. Kind 0 forwards to the launcher's loginHelper, kinds 1 and 3 query
 * an EximManager and post the outcome through runOnUiThread, and any other kind copies a chosen
 * Uri to a temp file and posts its path. The caller must pair each kind with the matching argument
 * types; a mismatch ends in a ClassCastException, which the outer catch rethrows unchanged.
 */
package unnamed;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.model.acc.AccountApp;
import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cyvatro.android.activity.exim.ExportCompleteFragment;
import com.cyvatro.android.activity.exim.ImportFileFragment;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spexim.api.ifc.EximItemPreview;
import com.cyvatro.android.spexim.api.ifc.EximSourceId;
import com.cyvatro.android.spexim.api.ifc.SpeximException;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import io.reactivex.functions.Action;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The kinds of ExportImportTask that nothing in the build creates: 0 (created only by the second
 * copies AutofillLauncher and ItemClickHandler's launcher), 1 and 3 (no creator), and the default,
 * 4 (created only by MultiCallback, a library copy left out). They are the older forms of what
 * the named ImportFileFragment and EximItemDetailsBottomSheetFragment do themselves. Moved here
 * verbatim from ExportImportTask.run; left out with that reason.
 */
public final class ExportImportTaskUncalled implements Action {
    /**
     * kind selects the branch in run. Kind 2 has no case, so like any value above 3 it takes the
     * default branch.
     */
    public final int kind;
    /**
     * receiver is the object whose fields and methods the branch uses, and first, second and third
     * are its arguments with types set per kind. For kind 3, for example, they are an
     * EximSourceId, a FragmentActivity and an AssetsFontTextView.
     */
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;

    public ExportImportTaskUncalled(Object receiver, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        try {
            int kind = this.kind;
            Object third = this.third;
            Object second = this.second;
            Object first = this.first;
            Object receiver = this.receiver;
            // Every branch casts all four values before making any call, so a wrongly typed
            // argument fails before any side effect.
            switch (kind) {
                // Starts login with the activity, account and list item. The last two arguments
                // are null.
                case 0:
                    AutofillLauncher autofillLauncher = (AutofillLauncher) receiver;
                    Activity activity = (Activity) first;
                    AccountApp appAccount = (AccountApp) second;
                    AccountLogin listItem = (AccountLogin) third;
                    autofillLauncher.loginHelper.login(activity, appAccount, listItem, null, null);
                    return;
                case 1:
                    ItemDetailsBottomSheet itemDetailsBottomSheet = (ItemDetailsBottomSheet) receiver;
                    EximItemPreview eximItemPreview = (EximItemPreview) first;
                    TextView textView = (TextView) second;
                    String text = (String) third;
                    String accountComment;
                    try {
                        // Lets the catch below accept the checked exception the manager may throw.
                        if (false) {
                            throw (SpeximException) null;
                        }
                        // A null eximManager raises Kotlin's UninitializedPropertyAccessException
                        // naming the property. That is not a SpeximException, so it escapes the
                        // inner catch and leaves run through the outer one.
                        EximManager eximManager = itemDetailsBottomSheet.eximManager;
                        if (eximManager == null) {
                            // If the helper returns, the throw null below still ends this branch
                            // with a NullPointerException.
                            Intrinsics.throwUninitializedPropertyAccessException("eximManager");
                            throw null;
                        }
                        accountComment = KotlinStringUtils.trim(eximManager.getPreviewAccountComment(eximItemPreview)).toString();
                    } catch (SpeximException e) {
                        SpLog.logError("EximItemDetails: getPreviewAccountComment failed", e);
                        // On failure an empty comment is used, so the UI is still updated.
                        accountComment = "";
                    }
                    Activity hostActivity = itemDetailsBottomSheet.getHostActivity();
                    // With no host activity the result is dropped and nothing is shown.
                    if (hostActivity != null) {
                        // The UI work is handed to DispatchRunnable6 kind 3 along with the view,
                        // the fetched comment and the text passed in. This branch never touches
                        // the view itself; that happens in the posted runnable on the UI thread.
                        hostActivity.runOnUiThread(new DispatchRunnable6(itemDetailsBottomSheet, textView, accountComment, text, 3));
                    }
                    return;
                case 3:
                    ImportFileFragment importFileFragment = (ImportFileFragment) receiver;
                    EximSourceId eximSourceId = (EximSourceId) first;
                    FragmentActivity fragmentActivity2 = (FragmentActivity) second;
                    AssetsFontTextView assetsFontTextView = (AssetsFontTextView) third;
                    // This catch is on Exception, broader than case 1's, so any runtime failure
                    // inside the try ends in runnable 9. That includes the missing-manager
                    // exception and an error from runOnUiThread itself.
                    try {
                        // A missing manager or a failing lookup posts runnable 9 instead of a URL.
                        EximManager eximManager2 = importFileFragment.eximManager;
                        if (eximManager2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("eximManager");
                            throw null;
                        }
                        String exportHelpUrl = eximManager2.getSourceExportHelpUrl(eximSourceId);
                        // A blank help URL is passed on as null.
                        fragmentActivity2.runOnUiThread(new DispatchRunnable2(importFileFragment, KotlinStringUtils.isBlank(exportHelpUrl) ^ true ? exportHelpUrl : null, assetsFontTextView, 15));
                        return;
                    } catch (Exception e4) {
                        SpLog.logException(e4);
                        // DispatchRunnable5 kind 9 receives only the fragment and the view, with
                        // no URL.
                        fragmentActivity2.runOnUiThread(new DispatchRunnable5(9, importFileFragment, assetsFontTextView));
                        return;
                    }
                default:
                    // Any kind other than 0 to 3 lands here. It copies the Uri to a temp file and
                    // posts its path; on failure it only logs and posts nothing.
                    ImportFileFragment importFileFragment2 = (ImportFileFragment) receiver;
                    Uri uri2 = (Uri) first;
                    String fileName = (String) second;
                    FragmentActivity fragmentActivity3 = (FragmentActivity) third;
                    String absolutePath;
                    try {
                        // copyUriToTempFile gets the Uri and the file name, and only the resulting
                        // absolute path string is handed on.
                        absolutePath = importFileFragment2.copyUriToTempFile(uri2, fileName).getAbsolutePath();
                    } catch (Exception e5) {
                        SpLog.logError("ImportFileFragment: failed to resolve selected file path", e5);
                        return;
                    }
                    // The post sits outside the try, so a failure of runOnUiThread here is not
                    // logged with the file-path message and goes to the outer catch instead.
                    fragmentActivity3.runOnUiThread(new DispatchRunnable5(10, importFileFragment2, absolutePath));
                    return;
            }
        } catch (Throwable th4) {
            // Rethrows any throwable unchanged, so checked exceptions leave run() undeclared. The
            // throw null after it is never reached.
            rethrowUnchecked(th4);
            throw null;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the JVM performs no check and the original
        // throwable propagates as it is. At the call site T is inferred as RuntimeException, which
        // is why run needs no throws clause.
        throw (T) thrown;
    }
}

