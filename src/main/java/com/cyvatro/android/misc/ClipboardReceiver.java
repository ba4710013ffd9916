package com.cyvatro.android.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompat;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompatFactory;
import com.cyvatro.android.notifications.SpNotificationManager;

import unnamed.CopiedTextChangeListener;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import com.jakewharton.rxrelay2.PublishRelay;
import unnamed.FabManager;
import unnamed.IntentUtils;
import unnamed.StringResourceIds;
import kotlin.Unit;

public class ClipboardReceiver extends BroadcastReceiver {

    public static final PublishRelay eventSubject = PublishRelay.create();
    public static Disposable disposable = EmptyDisposable.INSTANCE;

    public FabManager fabManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        SpLog.logInfo("ClipboardReceiver: " + context.getClass().getSimpleName() + " " + IntentUtils.describeIntent(intent));
        InjectorKt.getAppInjector(context).inject(this);
        // A send timestamp within 1000 ms of now means the notification was cleared automatically
        // right after posting: that goes to the notification manager's auto-clear check instead of
        // clearing. A missing extra reads as 0 and takes the clearing path.
        if (intent.getLongExtra("pending_intent_send_timestamp", 0) != 0 &&
                System.currentTimeMillis() - intent.getLongExtra("pending_intent_send_timestamp", 0) <= 1000) {
            SpNotificationManager.autoClearDetectedRelay.accept(context);
        } else {
            try {
                // This signals every observer subscribed by scheduleClipboardCopy before the
                // clipboard is handled.
                eventSubject.accept(Unit.INSTANCE);

                InjectorKt.getLegacyInjector().getSpNotificationManager().cancelNotification(1);
                // When the floating button is enabled and the app is in the foreground, only the
                // countdown stops. In every other case the clipboard is cleared.
                if (fabManager.isFabEnabled() && fabManager.isInForeground()) {
                    fabManager.stopCountdown();
                } else {
                    ClipboardUtils.putTextToClipboard("");
                }
                SpDialogs.showToast(context, context.getResources().getString(StringResourceIds.clipboard_cleared), true, SpDialogs.ToastStyle.INFO);
            } catch (Exception e) {
                // Failures are logged and swallowed so the broadcast never throws.
                SpLog.logException(e);
            }
        }
    }

    // Invisible separator and zero-width space count as empty text
    public static boolean isBlankText(String oldText) {
        return TextUtils.isEmpty(oldText)
                || oldText.equals(String.valueOf('\u2063'))
                || oldText.equals(String.valueOf('\u200b'));
    }

    public static void startPrimaryClipChangeWatching(String clipData) {
        // The event is emitted before subscribing, so earlier observers are signalled but the new
        // one is not triggered by its own event.
        eventSubject.accept(Unit.INSTANCE);
        // Null, empty or single-invisible-character text schedules nothing.
        if (!isBlankText(clipData)) {
            final CyvaTroApp app = CyvaTroApp.getInstance();

            final ClipboardManagerCompat clipboard = ClipboardManagerCompatFactory.create(app);
            final CopiedTextChangeListener clipboardChangeListener = new CopiedTextChangeListener(app, clipData);

            clipboard.addPrimaryClipChangedListener(clipboardChangeListener);

            // The next event stops this watch: the listener is detached and the subscription kept
            // here (only the most recent one) is disposed.
            disposable = eventSubject.subscribe(event -> {
                clipboard.removePrimaryClipChangedListener(clipboardChangeListener);
                disposable.dispose();
            });
        }
    }
}
