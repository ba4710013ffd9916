package unnamed;

import com.cyvatro.android.misc.MiscMethods;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Context;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.misc.clipboardcompat.OnPrimaryClipChangedListener;

public final class ClipboardChangeListener2 implements OnPrimaryClipChangedListener {
    public final CyvaTroApp app;
    public final String previousText;

    public ClipboardChangeListener2(CyvaTroApp cyvaTroApp, String str) {
        this.app = cyvaTroApp;
        this.previousText = str;
    }

    @Override
    public final void onPrimaryClipChanged() {
        String clipText = MiscMethods.getTextFromClipboard();
        Context context = app;
        if (ClipboardReceiver.isCleared(clipText)) {
            ClipboardReceiver.clipChanged.accept(Signal.INSTANCE);
            new NotificationPoster(context).cancel(1);
        } else {
            if (previousText.equals(clipText)) {
                return;
            }
            ClipboardReceiver.clipChanged.accept(Signal.INSTANCE);
            new NotificationPoster(context).cancel(1);
            SpDialogs.showToast(context, context.getResources().getString(StringResourceIds.clipboard_text_changed_check_it), true, SpDialogs.ToastStyle.ERROR);
        }
    }
}
