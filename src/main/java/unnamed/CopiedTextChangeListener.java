/*
 * Reacts to each clipboard change by reading the current clipboard text and comparing it with the
 * text this listener was built with. A blank clipboard, or text that differs from that text, emits
 * Unit on ClipboardReceiver.eventSubject and cancels the notification with id 1 through the app
 * context. Only the different-text case also shows an error toast asking the user to check the
 * clipboard. Non-blank text that equals previousText does nothing.
 */
package unnamed;

import com.cyvatro.android.misc.MiscMethods;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.clipboardcompat.OnPrimaryClipChangedListener;

import kotlin.Unit;

public final class CopiedTextChangeListener implements OnPrimaryClipChangedListener {
    public final CyvaTroApp app;
    public final String previousText;

    public CopiedTextChangeListener(CyvaTroApp cyvaTroApp, String previousText) {
        this.app = cyvaTroApp;
        this.previousText = previousText;
    }

    @Override
    public final void onPrimaryClipChanged() {
        String clipText = MiscMethods.getTextFromClipboard();
        Context context = app;
        if (ClipboardReceiver.isBlankText(clipText)) {
            ClipboardReceiver.eventSubject.accept(Unit.INSTANCE);
            NotificationManagerCompat.from(context).cancel(1);
        } else {
            // This branch only sees non-blank text, and previousText must not be null here because
            // equals is called on it.
            if (previousText.equals(clipText)) {
                return;
            }
            ClipboardReceiver.eventSubject.accept(Unit.INSTANCE);
            NotificationManagerCompat.from(context).cancel(1);
            SpDialogs.showToast(context, context.getResources().getString(StringResourceIds.clipboard_text_changed_check_it), true, SpDialogs.ToastStyle.ERROR);
        }
    }
}
