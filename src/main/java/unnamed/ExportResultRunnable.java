/*
 * A Runnable posted with a fixed result code. run acts only when that code is 0, finishing the
 * activity, and does nothing for any other value.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.exim.ExportCompleteFragment;

/**
 * Result of saving an export file where the user chose, posted to the UI thread: 0 saved (the
 * export screen closes), 1 failed (already logged; the screen stays so the user can try again).
 */
public final class ExportResultRunnable implements Runnable {
    public final ExportCompleteFragment fragment;
    public final FragmentActivity activity;
    public final int result;

    public ExportResultRunnable(ExportCompleteFragment fragment, FragmentActivity activity, int result) {
        this.fragment = fragment;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        // Every value other than 0, not just 1, leaves the screen open; for example, result 2 also
        // does nothing.
        if (result == 0) {
            activity.finish();
        }
    }
}
