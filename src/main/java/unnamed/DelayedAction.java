/*
 * Runnable that shows a message in one of two ways, fixed by which constructor built it; only the
 * argument order tells the constructors apart. Kind 0 shows a toast directly. Kind 1 posts the
 * work to FileCopier.handler and blocks the calling thread until that work clears a shared flag.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedAction implements Runnable {
    public final Context context;
    public final int messageCode;
    public final String text;
    public final boolean longDuration;
    public final int kind;

    public DelayedAction(Context context, String text, boolean longDuration, int messageCode) {
        this.kind = 0;
        this.context = context;
        this.text = text;
        this.longDuration = longDuration;
        this.messageCode = messageCode;
    }

    public DelayedAction(int messageCode, Context context, String text, boolean longDuration) {
        this.kind = 1;
        this.messageCode = messageCode;
        this.context = context;
        this.text = text;
        this.longDuration = longDuration;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // messageCode is 1-based here: code 1 picks ToastStyle.values()[0], and code 0
                // would index -1 and throw.
                SpDialogs.showToast(this.context, this.text, this.longDuration, SpDialogs.ToastStyle.values()[this.messageCode - 1]);
                return;
            default:
                AtomicBoolean isProcessing = new AtomicBoolean(true);
                FileCopier.handler.post(new ShowMessageRunnable(this.messageCode, this.context, this.text, this.longDuration, isProcessing));
                // Polls every 50 ms. The posted runnable is the only other holder of the flag, so
                // only it can end the wait.
                while (isProcessing.get()) {
                    try {
                        Thread.sleep(50L);
                    } catch (Exception ignored) {
                        // ignore all
                    }
                }
        }
    }
}
