/*
 * A Runnable that shows a toast and then releases an AtomicBoolean it shares with the caller, so
 * the holder of that flag can tell the message has been shown.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DelayedAction's posted half: shows the message as a toast of style messageCode (1-based) on the
 * thread it runs on, then clears isProcessing so the waiting caller goes on.
 */
public final class ShowMessageRunnable implements Runnable {
    public final int messageCode;
    public final Context context;
    public final String text;
    public final boolean longDuration;
    public final AtomicBoolean isProcessing;

    public ShowMessageRunnable(int messageCode, Context context, String text, boolean longDuration, AtomicBoolean isProcessing) {
        this.messageCode = messageCode;
        this.context = context;
        this.text = text;
        this.longDuration = longDuration;
        this.isProcessing = isProcessing;
    }

    @Override
    public final void run() {
        // messageCode is 1-based: code 1 picks ToastStyle.values()[0]. Code 0, or a code above the
        // style count, throws ArrayIndexOutOfBoundsException, and the flag then stays set.
        SpDialogs.showToast(this.context, this.text, this.longDuration, SpDialogs.ToastStyle.values()[this.messageCode - 1]);
        // The flag is cleared only after showToast returns normally.
        this.isProcessing.set(false);
    }
}
