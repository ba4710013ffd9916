package com.cyvatro.android.misc;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;

import unnamed.AccountLinkBinding;
import unnamed.ClipboardChangeListener2;
import unnamed.ClipboardHandlers;
import unnamed.ClipboardUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import unnamed.ErrorHandlers;
import com.jakewharton.rxrelay2.PublishRelay;
import unnamed.FabManager;
import unnamed.Injector;
import unnamed.IntentUtils;
import unnamed.NotificationPoster;
import unnamed.StringResourceIds;
import unnamed.TaskDispatcher3;
import kotlin.Unit;
import io.reactivex.internal.functions.Functions;

public class ClipboardReceiver extends BroadcastReceiver {

    public static final PublishRelay eventSubject = PublishRelay.create();
    public static Disposable disposable = EmptyDisposable.INSTANCE;

    public FabManager appState;

    @Override
    public final void onReceive(Context context, Intent intent) {
        SpLog.logInfo("ClipboardReceiver: " + context.getClass().getSimpleName() + " " + IntentUtils.describe(intent));
        appState = (FabManager) Injector.from(context).fabManagerProvider.get();
        // A send timestamp within 1000 ms of now goes to the recent-intent handler instead of
        // clearing. A missing extra reads as 0 and takes the clearing path.
        if (intent.getLongExtra("pending_intent_send_timestamp", 0) != 0 &&
                System.currentTimeMillis() - intent.getLongExtra("pending_intent_send_timestamp", 0) <= 1000) {
            ClipboardHandlers.recentIntentHandler.accept(context);
        } else {
            try {
                // This signals every observer subscribed by scheduleClipboardCopy before the
                // clipboard is handled.
                eventSubject.accept(Unit.INSTANCE);

                new NotificationPoster(context).cancelNotification(1);
                // When the floating button is enabled and the app is in the foreground, only the
                // countdown stops. In every other case the clipboard is cleared.
                if (appState.isFabEnabled() && appState.isInForeground()) {
                    appState.stopCountdown();
                } else {
                    ClipboardUtils.clear();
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

    public static void scheduleClipboardCopy(String clipData) {
        // The event is emitted before subscribing, so earlier observers are signalled but the new
        // one is not triggered by its own event.
        eventSubject.accept(Unit.INSTANCE);
        // Null, empty or single-invisible-character text schedules nothing.
        if (!isBlankText(clipData)) {
            final CyvaTroApp app = CyvaTroApp.getInstance();

            AccountLinkBinding accountLinkBinding = new AccountLinkBinding(app);
            ClipboardChangeListener2 clipboardChangeListener = new ClipboardChangeListener2(app, clipData);

            accountLinkBinding.bind(clipboardChangeListener);

            ConsumerSingleObserver observer = new ConsumerSingleObserver(new TaskDispatcher3(
                    12,
                    accountLinkBinding,
                    clipboardChangeListener), Functions.ON_ERROR_MISSING);
            eventSubject.subscribe(observer);
            // Only the most recently subscribed observer is kept here.
            disposable = observer;
        }
    }
}
