/*
 * Copies a local file into a document Uri through the activity's ContentResolver, then posts an
 * ExportResultRunnable on the UI thread. It passes 0 after a complete copy and close, and 1 after
 * any Exception along the way. Every stream that was opened is either closed or handed to
 * SourceUtils.closeFinally along with the failure. Throwables that are not Exceptions get past the
 * inner handlers and are rethrown unwrapped.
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
 * Saves an export file to the document the user chose (kind 2; receiver, first, second and third
 * are cast to what that job takes). The other kinds, which nothing in the build creates, stand in
 * ExportImportTaskUncalled.
 */
public final class ExportImportTask implements Action {
    /**
     * Selects the job in run; only 2 has a case, so other values make run a no-op.
     */
    public final int kind;
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the arguments untyped; the casts happen in run, so a wrong type shows up there as a
     * ClassCastException that the outer catch rethrows.
     */
    public ExportImportTask(Object receiver, Object first, Object second, Object third, int kind) {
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
            switch (kind) {
                case 2:
                    FragmentActivity fragmentActivity = (FragmentActivity) receiver;
                    Uri uri = (Uri) first;
                    String filePath = (String) second;
                    ExportCompleteFragment exportCompleteFragment = (ExportCompleteFragment) third;
                    try {
                        // May yield null, which is turned into an IllegalStateException below so
                        // it takes the same failure path as an I/O error.
                        OutputStream outputStream = fragmentActivity.getContentResolver().openOutputStream(uri);
                        try {
                            if (outputStream == null) {
                                throw new IllegalStateException("openOutputStream returned null");
                            }
                            FileInputStream fileInputStream = new FileInputStream(new File(filePath));
                            try {
                                // Copies the whole file with an 8192-byte buffer; a missing file
                                // fails earlier, in the FileInputStream constructor, and reaches
                                // the outer Exception handler.
                                ByteStreamsKt.copyTo(fileInputStream, outputStream, 8192);
                            } catch (Throwable th) {
                                SourceUtils.closeFinally(fileInputStream, th);
                                throw th;
                            }
                            fileInputStream.close();
                        } catch (Throwable th2) {
                            // Throws th2 again only so the output stream can be handed to
                            // closeFinally with it before the failure continues outward.
                            try {
                                throw th2;
                            } catch (Throwable th3) {
                                SourceUtils.closeFinally(outputStream, th2);
                                throw th3;
                            }
                        }
                        try {
                            // Closing can still throw after a full copy; that is caught just below
                            // and reported as failure 1.
                            outputStream.close();
                            fragmentActivity.runOnUiThread(new ExportResultRunnable(exportCompleteFragment, fragmentActivity, 0));
                            return;
                        } catch (Exception e2) {
                            SpLog.logError("ExportCompleteFragment: failed to save export file", e2);
                            fragmentActivity.runOnUiThread(new ExportResultRunnable(exportCompleteFragment, fragmentActivity, 1));
                            return;
                        }
                    } catch (Exception e3) {
                        SpLog.logError("ExportCompleteFragment: failed to save export file", e3);
                        fragmentActivity.runOnUiThread(new ExportResultRunnable(exportCompleteFragment, fragmentActivity, 1));
                        return;
                    }
            }
        } catch (Throwable th4) {
            // Rethrows Throwables unwrapped, including Errors and checked ones, although this run
            // override declares no checked exceptions.
            rethrowUnchecked(th4);
            throw null;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the caught object itself is thrown.
        throw (T) thrown;
    }
}
