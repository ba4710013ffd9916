/*
 * Shows transient messages and alerts: snackbars drawn as floating windows at the top of the
 * screen, styled toasts queued one at a time, modal dialogs, and localized texts for SpcException
 * result codes. Snackbars go through makeSnackbar or makeSnackbarWithContext, which move to the
 * main thread before makeSnackbarInternal builds, adds, animates and later removes the view. All
 * live snackbars share the static counter and the two relays. A dismiss event fades every one out,
 * and each removal decrements the counter, publishing an all-null SystemBarColors override once
 * none remain. showToast prefers a snackbar when given an Activity; otherwise it feeds a
 * single-thread executor that blocks until the current toast, overlay or fallback notification has
 * finished.
 */
package com.cyvatro.android.misc;

import static android.widget.Toast.LENGTH_LONG;
import static android.widget.Toast.LENGTH_SHORT;
import static com.cyvatro.android.di.InjectorKt.getLegacyInjector;
import static com.cyvatro.android.misc.ActivityFinishedKt.isActivityFinished;
import static com.cyvatro.android.misc.MiscMethods.MAIN_THREAD;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;
import com.cyvatro.android.spc.api.ifc.SpcException;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

public class SpDialogs {
    /**
     * Number of snackbars currently added to a window; it is incremented after a successful
     * addView and decremented once per removed snackbar by snackbarGone.
     */
    public final static AtomicInteger snackBarCount = new AtomicInteger(0);
    /**
     * Broadcast to every live snackbar. Each one subscribes when shown and fades itself out on any
     * emission, so emitting a Unit dismisses all of them at once.
     */
    public final static PublishRelay<Unit> dismissSnackbarsEvents = PublishRelay.create();
    /**
     * Carries system bar colour overrides to subscribers of systemBarColorsOverride; within this
     * class only the all-null reset is emitted, from snackbarGone.
     */
    public final static PublishRelay<SystemBarColors> snackbarColorOverride = PublishRelay.create();

    /** One snackbar left the screen: when none is left, the system bar colour override is reset. */
    private static void snackbarGone() {
        // decrementAndGet returns the new count, so the last of two snackbars to leave brings it
        // from 1 to 0 and triggers the reset; using <= rather than == also covers a count that has
        // gone below zero.
        if (snackBarCount.decrementAndGet() <= 0) {
            snackbarColorOverride.accept(new SystemBarColors(null, null));
        }
    }

    /**
     * hide() exposes the relay as a plain Observable so callers can't push into it, and startWith
     * makes every new subscriber receive the all-null reset before any later overrides.
     */
    public static Observable<SystemBarColors> systemBarColorsOverride() {
        return snackbarColorOverride.hide().startWith(new SystemBarColors(null, null));
    }

    /**
     * Maps a style to the snackbar card colour: ERROR and WARNING have their own colours, while
     * SUCCESS, INFO, NORMAL and any other value share snack_normal. Colours are resolved against
     * the application context, not a themed activity.
     */
    @ColorInt
    public static int getBgColor(SpDialogs.ToastStyle style) {
        switch (style) {
            case ERROR: {
                return ContextCompat.getColor(CyvaTroApp.getAppContext(), R.color.snack_error);
            }
            case WARNING: {
                return ContextCompat.getColor(CyvaTroApp.getAppContext(), R.color.snack_warning);
            }
            case SUCCESS: {
                return ContextCompat.getColor(CyvaTroApp.getAppContext(), R.color.snack_normal);
            }
            case INFO: {
                return ContextCompat.getColor(CyvaTroApp.getAppContext(), R.color.snack_normal);
            }
            default: {
                return ContextCompat.getColor(CyvaTroApp.getAppContext(), R.color.snack_normal);
            }
        }
    }

    /**
     * Unlike showSnackbar, this first dismisses every visible snackbar, then queues the new one on
     * the main thread with no links, action or dismiss callback; with a non-Activity context it
     * becomes an overlay window.
     */
    public static void showSnackbarWithContext(Context context, String dialogMessage, boolean makeLong, final ToastStyle style) {
        dismissSnackbars();
        makeSnackbarWithContext(context, new SnackbarData(dialogMessage, null, null, null, null, makeLong, style));
    }

    /**
     * Chooses among three outputs. An Activity context gets a snackbar and returns; if that
     * throws, the error is logged and the toast path runs instead. When notifications aren't
     * allowed and a prompt is possible this unlock, it asks and calls itself again from the grant
     * callback. Toasts are then queued on AsyncTask.SERIAL_EXECUTOR, whose worker posts the
     * display to the main thread and sleeps until waitForFinish is cleared, so toasts appear
     * strictly one after another.
     */
    public static void showToast(final Context context, final String dialogMessage, final boolean makeLong, final ToastStyle style) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            try {
                showSnackbar(activity, dialogMessage, makeLong, style);
                return;
            } catch (Throwable t) {
                SpLog.logException(t);
            }
        }

        // Checked after the snackbar attempt, so a finished activity whose snackbar failed shows
        // nothing.
        if (isActivityFinished(context)) {
            return;
        }

        // If notifications aren't allowed but no prompt may be shown now, the code falls through
        // and still queues the toast.
        if (!getLegacyInjector().getPermissionUtils().isAllowedNotificationsPermission()) {
            if (getLegacyInjector().getNotificationPermissionRequestManager().canPromptThisUnlock()) {
                // Returning right after the request means the message is shown only through the
                // grant callback; if that callback never runs, nothing is shown.
                getLegacyInjector().getPermissionRequestController().askNotificationsPermission(context, () -> {
                    showToast(context, dialogMessage, makeLong, style);
                }, null);
                return;
            }
        }

        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            // Shared between the main-thread display code and the worker loop below. Every ending
            // path sets it to false, which releases the executor for the next toast.
            AtomicBoolean waitForFinish = new AtomicBoolean(true);
            MAIN_THREAD.post(() -> {
                Toast t;
                // ERROR, WARNING, SUCCESS and INFO get their matching Toasty variants; NORMAL uses
                // Toasty.normal.
                switch (style) {
                    case ERROR: {
                        t = Toasty.error(context, dialogMessage, makeLong ? LENGTH_LONG : LENGTH_SHORT);
                        break;
                    }
                    case WARNING: {
                        t = Toasty.warning(context, dialogMessage, makeLong ? LENGTH_LONG : LENGTH_SHORT);
                        break;
                    }
                    case SUCCESS: {
                        t = Toasty.success(context, dialogMessage, makeLong ? LENGTH_LONG : LENGTH_SHORT);
                        break;
                    }
                    case INFO: {
                        t = Toasty.info(context, dialogMessage, makeLong ? LENGTH_LONG : LENGTH_SHORT);
                        break;
                    }
                    default: {
                        t = Toasty.normal(context, dialogMessage, makeLong ? LENGTH_LONG : LENGTH_SHORT);
                        break;
                    }
                }

                // getDuration returns the LENGTH_* constant, not milliseconds, so it is converted:
                // LENGTH_LONG becomes 3500 ms and LENGTH_SHORT 2000 ms, matching the usual system
                // toast durations. Any other value passes through unchanged.
                int duration = t.getDuration();

                if (duration == Toast.LENGTH_LONG) duration = 3500;
                else if (duration == Toast.LENGTH_SHORT) duration = 2000;

                SharedPreferences sp = SharedPreferencesProvider.getCustomSharedPreferences(context);
                // The flag selects the display method. When it is unset the toast is shown
                // normally; when it is set the toast's view is placed in its own overlay window
                // instead.
                boolean toastCrash = sp.getBoolean("toast_crash_detected", false);

                if (!toastCrash) {
                    t.show();
                    int finalDuration = duration;
                    // The one-element array lets the lambda refer to itself so it can reschedule.
                    // It first runs 500 ms after the expected end, for example at 2500 ms for a
                    // short toast, then every 500 ms while the toast view is still on screen. Once
                    // the view is no longer shown, the executor is released. Calling
                    // removeCallbacks first keeps at most one copy queued.
                    Runnable[] check = new Runnable[1];
                    check[0] = () -> {
                        if (t.getView().isShown()) {
                            MAIN_THREAD.removeCallbacks(check[0]);
                            MAIN_THREAD.postDelayed(check[0], 500);
                        } else {
                            MAIN_THREAD.removeCallbacks(check[0]);
                            waitForFinish.set(false);
                        }
                    };
                    MAIN_THREAD.postDelayed(check[0], finalDuration + 500);
                    return;
                }

                final int finalDuration = duration;
                // Copies gravity, offsets and margins from the toast so the overlay sits where the
                // toast would have appeared. FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let input
                // reach the windows beneath, and the view is removed after finalDuration ms.
                Runnable showOverlay = () -> {
                    View v = t.getView();
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.gravity = t.getGravity();
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.format = PixelFormat.TRANSLUCENT;
                    params.windowAnimations = android.R.style.Animation_Toast;
                    params.y = t.getYOffset();
                    params.x = t.getXOffset();
                    params.horizontalMargin = t.getHorizontalMargin();
                    params.verticalMargin = t.getVerticalMargin();
                    params.type = SPDialog.TOAST_TYPE;

                    WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    // Looks up the window manager by service name first and, if that returns null,
                    // by class.
                    if (window == null) window = context.getSystemService(WindowManager.class);
                    try {
                        WindowManager finalWindow = window;
                        finalWindow.addView(v, params);
                        MAIN_THREAD.postDelayed(() -> {
                            try {
                                // Removal can throw if the view is already gone; the error is
                                // logged and the executor is still released below.
                                finalWindow.removeViewImmediate(v);
                            } catch (Exception ignored) {
                                SpLog.logException(ignored);
                            }
                            MAIN_THREAD.removeCallbacks(null);
                            waitForFinish.set(false);
                        }, finalDuration);
                    } catch (Throwable ignored) {
                        // Any failure to add the overlay window, including a refusal by the
                        // system, lands here and switches to a heads-up notification.
                        SpLog.logException(ignored);

                        // Overlay failed, fall back to a heads-up notification
                        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The sp_channel_headups channel, PRIORITY_MAX and the vibration pattern
                        // are used for a heads-up display. The content and delete intents are
                        // broadcasts of an empty Intent with request codes 1 and 2.
                        Notification notification = new NotificationCompat.Builder(context, "sp_channel_headups")
                                .setContentTitle(context.getString(R.string.app_name))
                                .setContentText(dialogMessage)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(dialogMessage))
                                .setVibrate(new long[]{100})
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setContentIntent(PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                                .setDeleteIntent(PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                                .setSmallIcon(R.drawable.icon_autofill).build();
                        // A fixed id means a newer fallback notification replaces the previous
                        // one, and the delayed cancel below removes whatever is posted under that
                        // id after finalDuration ms.
                        manager.notify(1235, notification);
                        MAIN_THREAD.postDelayed(() -> {
                            manager.cancel(1235);
                            MAIN_THREAD.removeCallbacks(null);
                            waitForFinish.set(false);
                        }, finalDuration);
                    }
                };

                // Without overlay permission, the request is made with showOverlay as the grant
                // action. The denial callback only clears waitForFinish, so the message is dropped
                // but the queue keeps moving.
                if (!getLegacyInjector().getPermissionUtils().isAllowedOverlayPermission()) {
                    getLegacyInjector().getPermissionRequestController().askOverlayPermission(context, showOverlay, () -> {
                        waitForFinish.set(false);
                    });
                } else {
                    showOverlay.run();
                }
            });
            // Block the serial executor so toasts are shown one after another
            while (waitForFinish.get()) {
                try {
                    // Polls every 50 ms and swallows interruptions, so only clearing waitForFinish
                    // ends the loop.
                    Thread.sleep(50);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Shorthand for the String-message alert without the app icon.
     */
    public static void showAlert(int style, String title, String dialogMessage, Context context) {
        showAlert(style, title, dialogMessage, context, false);
    }

    /**
     * Builds an SPDialog with a single Close button whose listener is null; nothing is shown when
     * the context belongs to a finished activity. style is passed straight to SPDialog.setStyle.
     */
    public static void showAlert(int style, String title, String dialogMessage, Context context, boolean useSPIcon) {
        if (isActivityFinished(context)) {
            return;
        }
        SPDialog dialog = new SPDialog(context);
        dialog.setUseSPIcon(useSPIcon);
        dialog.setStyle(style);
        dialog.setTitle(title);
        dialog.setMessage(dialogMessage);
        String closeString = context.getResources().getString(R.string.close);
        dialog.setPositiveButton(closeString, null);
        dialog.show();
    }

    /**
     * Same as the String overload, but keeps spans such as links or formatting in the message.
     */
    public static void showAlert(int style, String title, SpannableString dialogMessage, Context context) {
        showAlert(style, title, dialogMessage, context, false);
    }

    /**
     * Follows the same flow as the String version; only the message type differs, so
     * SPDialog.setMessage receives the spannable as it is.
     */
    public static void showAlert(int style, String title, SpannableString dialogMessage, Context context, boolean useSPIcon) {
        if (isActivityFinished(context)) {
            return;
        }
        SPDialog dialog = new SPDialog(context);
        dialog.setUseSPIcon(useSPIcon);
        dialog.setStyle(style);
        dialog.setTitle(title);
        dialog.setMessage(dialogMessage);
        String closeString = context.getResources().getString(R.string.close);
        dialog.setPositiveButton(closeString, null);
        dialog.show();
    }

    public static void showAlert(int style, String title, String dialogMessage, Context context, OnClickListener okOnClick) {
        showAlert(style, title, dialogMessage, context, okOnClick, null);
    }

    /**
     * These overloads fill in a null cancel listener and useSPIcon false before reaching the full
     * version.
     */
    public static void showAlert(int style, String title, String dialogMessage, Context context, OnClickListener okOnClick, OnCancelListener cancel) {
        showAlert(style, title, dialogMessage, context, okOnClick, cancel, false);
    }

    /**
     * Shows an OK button bound to okOnClick instead of Close. The cancel listener is attached
     * after show(), and a null cancel leaves no listener set.
     */
    public static void showAlert(int style, String title, String dialogMessage, Context context, OnClickListener okOnClick, OnCancelListener cancel, boolean useSPIcon) {
        if (isActivityFinished(context)) {
            return;
        }
        SPDialog dialog = new SPDialog(context);
        dialog.setUseSPIcon(useSPIcon);
        dialog.setStyle(style);
        dialog.setTitle(title);
        dialog.setMessage(dialogMessage);
        String okString = context.getResources().getString(R.string.ok);
        dialog.setPositiveButton(okString, okOnClick);
        dialog.show();
        dialog.setOnCancelListener(cancel);
    }

    /**
     * The title, error_X formatted with the last SPC code, is used only for non-Activity contexts,
     * which get an alert with style 2. An Activity gets a long ERROR snackbar carrying just the
     * message.
     */
    public static void showAlertForSpcException(SpcException ex, Context context) {
        String title = context.getResources().getString(R.string.error_X, String.valueOf(ex.getLastSpcCode()));
        String msg = getMessageForSpcException(ex);
        if (context instanceof Activity) {
            showSnackbar((Activity) context, msg, true, SpDialogs.ToastStyle.ERROR);
        } else {
            showAlert(2, title, msg, context);
        }

    }

    /**
     * Plain snackbar with no action button or dismiss callback. Existing snackbars stay visible,
     * so several can stack.
     */
    public static void showSnackbar(Activity activity, String dialogMessage, boolean makeLong, SpDialogs.ToastStyle style) {
        showSnackbar(activity, dialogMessage, null, null, null, makeLong, style);
    }

    /**
     * Same as dismissSnackbars.
     */
    public static void dismissAllSnackbars() {
        dismissSnackbars();
    }

    /**
     * Each visible snackbar subscribed to the relay starts its fade-out; when none is shown, the
     * emission has no effect.
     */
    public static void dismissSnackbars() {
        dismissSnackbarsEvents.accept(Unit.INSTANCE);
    }

    /**
     * okMsg and okCallback must both be non-null for the action button to appear, and
     * dismissCallback runs only when the snackbar times out.
     */
    public static void showSnackbar(Activity activity, String dialogMessage, String okMsg, View.OnClickListener okCallback, Runnable dismissCallback, boolean makeLong, SpDialogs.ToastStyle style) {
        makeSnackbar(activity, new SnackbarData(dialogMessage, null, okMsg, okCallback, dismissCallback, makeLong, style));
    }

    /**
     * Each map key is a part of the message that TextViewWithLink.process turns into a link
     * calling the mapped listener; a null or empty map leaves plain text.
     */
    public static void showSnackbarWithLinks(Activity activity, String dialogMessage, Map<String, View.OnClickListener> linkPartFromMsg, Runnable dismissCallback, boolean makeLong, SpDialogs.ToastStyle style) {
        makeSnackbar(activity, new SnackbarData(dialogMessage, linkPartFromMsg, null, null, dismissCallback, makeLong, style));
    }

    /**
     * Returns early for a finished activity. runOnUiThread runs the body at once when already on
     * the UI thread and posts it otherwise.
     */
    public static void makeSnackbar(Activity activity, SnackbarData snackbarData) {
        if (isActivityFinished(activity)) { return; }

        activity.runOnUiThread(() -> {
            makeSnackbarInternal(activity, snackbarData);
        });
    }

    /**
     * Always posts, even from the main thread, so the snackbar appears on a later loop pass. The
     * only finished-activity check on this route is the one inside makeSnackbarInternal.
     */
    public static void makeSnackbarWithContext(Context context, SnackbarData snackbarData) {
        MAIN_THREAD.post(() -> {
            makeSnackbarInternal(context, snackbarData);
        });
    }

    /**
     * Derives the on-screen time: persistent data gets 0, meaning no timed dismissal; otherwise
     * ERROR or long messages stay 7000 ms and the rest 4000 ms. For example, a short WARNING lasts
     * 4000 ms and a short ERROR 7000 ms.
     */
    public static void makeSnackbarInternal(Context context, SnackbarData snackbarData) {
        int bgColor = getBgColor(snackbarData.getStyle());
        long displayDuration = snackbarData.getPersistent() ? 0 : (snackbarData.getStyle() == ToastStyle.ERROR || snackbarData.getLongT()) ? 7000 : 4000;
        makeSnackbarInternal(context, snackbarData, bgColor, displayDuration);
    }

    /**
     * Must run on the main thread, since it inflates views, adds a window and creates a Handler on
     * the current looper. The view is added transparent, faded in, counted, then removed by one of
     * three paths: a swipe, a dismiss event or the timer. The swiped flag is the shared guard:
     * whichever path sets it first wins, so snackbarGone runs at most once per snackbar.
     */
    public static void makeSnackbarInternal(Context context, SnackbarData data, int bgColor, long displayDuration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the view becomes the root of its own window.
        View snackBarView = inflater.inflate(R.layout.sp_dialog_snack_bar, null);
        TextView textView = snackBarView.findViewById(R.id.toast_text);
        View cardView = snackBarView.findViewById(R.id.snack_card);
        textView.setText(data.getMsg());
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Lets the message wrap over any number of lines instead of being cut off.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setGravity(Gravity.START);
        // A transparent highlight hides the selection colour that would otherwise flash when a
        // link span is tapped.
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        GradientDrawable button = new GradientDrawable();
        button.setColor(bgColor);
        // A 12 dp corner radius, e.g. 24 px at density 2.0.
        button.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
        cardView.setBackground(button);

        // Links are applied only for a non-empty map, after setText, so they decorate the final
        // message text.
        if (data.getLinkPartFromMsg() != null && !data.getLinkPartFromMsg().isEmpty()) {
            TextViewWithLink.process(textView, data.getMsg(), data.getLinkPartFromMsg());
        }
        TextView actionTextView = snackBarView.findViewById(R.id.action_text);
        // The action button keeps its layout default unless both label and callback are given.
        // Tapping it dismisses every snackbar before running the callback.
        if (data.getActionOk()!= null && data.getCallbackOK() != null) {
            actionTextView.setText(data.getActionOk());
            actionTextView.setVisibility(View.VISIBLE);
            actionTextView.setOnClickListener(v -> {
                dismissSnackbars();
                data.getCallbackOK().onClick(v);
            });
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // Gravity.TOP with this y offset places the card just below the status bar when insets are
        // known.
        params.y = getSnackbarTopOffsetPx(context);
        // FLAG_NOT_TOUCH_MODAL passes touches outside the card to the windows behind, and
        // FLAG_NOT_FOCUSABLE leaves keyboard focus where it was, so the snackbar doesn't block the
        // screen.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;

        WindowManager wm;
        // An Activity gets an application window from its own window manager. Any other context
        // needs an overlay window type, TYPE_APPLICATION_OVERLAY from Android 8.0 and
        // TYPE_SYSTEM_ALERT before it, and both need the overlay permission.
        if (context instanceof Activity) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            wm = ((Activity) context).getWindowManager();
        } else {
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        // A one-element array, so the lambdas and the listener can share and change the flag; true
        // means this snackbar is already on its way out.
        final boolean[] swiped = {false};
        // Lets the user swipe the card to the right. Every touch event also calls
        // keepAliveUnlocked on the autolock, and each event is consumed by returning true.
        snackBarView.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().keepAliveUnlocked();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startX = event.getX();
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Only a rightward drag moves the card. For example, a delta of 150 px
                        // translates it by 75 px and sets alpha to 1 - 150/300 = 0.5; alpha never
                        // drops below 0.3.
                        float delta = event.getX() - startX;
                        if (delta > 0) {
                            snackBarView.setTranslationX(delta * 0.5f);
                            float alpha = Math.max(0.3f, 1f - (delta / 300f));
                            snackBarView.setAlpha(alpha);

                            // Past 200 px the card flies off to x = 1000 over 300 ms and is
                            // removed. The flag blocks a second removal from later move events,
                            // the timer or a dismiss event. This path doesn't run the dismiss
                            // callback.
                            if (delta > 200 && !swiped[0]) {
                                swiped[0] = true;
                                snackBarView.animate().cancel();
                                snackBarView.animate()
                                        .translationX(1000)
                                        .alpha(0f)
                                        .setDuration(300)
                                        .withEndAction(() -> {
                                            snackBarView.setVisibility(View.INVISIBLE);
                                            try {
                                                if (snackBarView.getParent() != null) {
                                                    wm.removeView(snackBarView);
                                                }
                                            } catch (Exception ignore) {
                                            }
                                            snackbarGone();
                                        })
                                        .start();
                            }
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        float delta = event.getX() - startX;
                        // When the card is released short of the 200 px threshold, or after a
                        // leftward drag, it animates back to its original position and full
                        // opacity unless a removal has begun.
                        if (delta < 200 || delta <= 0) {
                            if (!swiped[0]) {
                                snackBarView.animate()
                                        .translationX(0)
                                        .alpha(1f)
                                        .setDuration(200)
                                        .start();
                            }
                        }
                        return true;
                    }
                }
                return true;
            }
        });

        // Starts invisible so the animate call after addView can fade it in over 600 ms.
        snackBarView.setAlpha(0f);

        // Checked again here because the activity may have finished between the post to the main
        // thread and this point.
        if (isActivityFinished(context)) { return; }

        try {
            // A BadTokenException means the window token is no longer valid. The method then
            // returns before incrementing the counter or subscribing, so no shared state changes.
            wm.addView(snackBarView, params);
        } catch (WindowManager.BadTokenException e) {
            SpLog.logError("Failed to add snackbar view - activity destroyed: " + e.getMessage());
            return;
        }

        snackBarView.animate().alpha(1f).setDuration(600).start();

        // Counts snackbars on screen. When a dismissal brings it to zero, the system bar
        // color override is reset.
        snackBarCount.set(snackBarCount.get() + 1);

        // Holds the subscription so the end action and the detach listener can dispose it; a
        // lambda can't refer to the variable its own statement assigns.
        Disposable[] disposables = new Disposable[1];

        // On a dismiss event, a snackbar that is still attached and not already leaving fades out
        // over 300 ms, is removed, disposes its own subscription and decrements the counter.
        disposables[0] = dismissSnackbarsEvents.subscribe((t) -> {
            if (snackBarView.getParent() != null && !swiped[0]) {
                swiped[0] = true;
                snackBarView.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(() -> {
                            try {
                                if (snackBarView.getParent() != null) {
                                    wm.removeView(snackBarView);
                                }
                            } catch (Exception ignore) {
                            }
                            if (disposables[0] != null) {
                                disposables[0].dispose();
                            }
                            snackbarGone();
                        })
                        .start();
            }
        });
        // Removal by any path detaches the view, which disposes the dismiss subscription so the
        // relay no longer holds the view; the swipe and timer paths rely on this.
        snackBarView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (disposables[0] != null) {
                    disposables[0].dispose();
                }
            }
        });

        // With 0, as for persistent snackbars, no timer is set and the snackbar stays until it is
        // swiped or dismissed.
        if (displayDuration > 0) {
            // new Handler() binds to the calling thread's looper, which is the main thread when
            // entered through makeSnackbar or makeSnackbarWithContext.
            new Handler().postDelayed(() -> {
                if (!swiped[0] && snackBarView.getParent() != null) {
                    swiped[0] = true;
                    snackBarView.animate()
                            .alpha(0f)
                            .setDuration(600)
                            .withEndAction(() -> {
                                snackBarView.setVisibility(View.INVISIBLE);
                                try {
                                    if (snackBarView.getParent() != null) {
                                        wm.removeView(snackBarView);
                                    }
                                } catch (Exception ignore) {
                                }
                                // Only this timed path runs the dismiss callback, after the view
                                // has been removed.
                                if (data.getCallbackDismiss() != null) {
                                    data.getCallbackDismiss().run();
                                }
                                snackbarGone();
                            })
                            .start();
                }
            }, displayDuration);
        }
    }

    /**
     * Returns an 8 dp margin, plus the top system window inset when the context is an Activity
     * whose decor view has root insets. For example, at density 3.0 the margin is 24 px, and with
     * a 72 px status bar the result is 96 px. Before the decor view is attached,
     * getRootWindowInsets returns null and only the margin is used.
     */
    public static int getSnackbarTopOffsetPx(Context context) {
        int fallbackDp = 8;
        int fallbackPx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                fallbackDp,
                context.getResources().getDisplayMetrics()
        ));

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View decor = activity.getWindow().getDecorView();

            WindowInsets rootWindowInsets = decor.getRootWindowInsets();
            if (rootWindowInsets != null) {
                return rootWindowInsets.getSystemWindowInsetTop() + fallbackPx;
            }
        }
        return fallbackPx;
    }



    /**
     * I/O errors map to the no-internet text whatever the code is. Everything else is looked up by
     * the last SPC code, with the exception message as fallback.
     */
    public static String getMessageForSpcException(SpcException ex) {
        Context context = CyvaTroApp.getAppContext();

        String message;
        if (ex.isIoError()) {
            message = context.getResources().getString(R.string.you_are_not_connected_to_the_internet);
        } else {
            message = getMessageForSpcResultCode(ex.getLastSpcCode(), ex.getMessage());
        }

        return message;
    }

    /**
     * Known codes replace message with a localized resource string, some formatted with the
     * app_name, master_password, brand_id or brand_account string; codes 2 and 3 share one text.
     * Any other code yields general_error, the code and the original message. For example, code
     * 7777 with message "x" gives the general_error text followed by " 7777. x".
     */
    public static String getMessageForSpcResultCode(int resultCode, String message) {
        Context context = CyvaTroApp.getAppContext();
        switch (resultCode) {
            case 1: {
                message = context.getResources().getString(R.string.err0001_msg);
                break;
            }
            case 2:
            case 3: {
                String appName = context.getString(R.string.app_name);
                message = context.getResources().getString(R.string.err0003_msg, appName);
                break;
            }

            case 1001: {
                String masterPassword = context.getString(R.string.master_password);
                message = context.getResources().getString(R.string.err1001_msg, masterPassword);
                break;
            }
            case 1002: {
                message = context.getResources().getString(R.string.err1002_msg);
                break;
            }
            case 1003: {
                message = context.getResources().getString(R.string.err1003_msg);
                break;
            }
            case 1004: {
                message = context.getResources().getString(R.string.err1004_msg);
                break;
            }
            case 1006: {
                String brandAccount = context.getString(R.string.brand_id);
                message = context.getResources().getString(R.string.err1006_msg, brandAccount);
                break;
            }
            case 1007:
                // This case has no braces, so brandAccount is scoped to the whole switch block,
                // and no other case can declare a local with the same name.
                String brandAccount = context.getString(R.string.brand_account);
                message = context.getResources().getString(R.string.err1007_msg, brandAccount);
                break;
            case 1008:
                message = context.getResources().getString(R.string.err1008_msg);
                break;
            case 1053:
                message = context.getResources().getString(R.string.err1053_msg);
                break;

            case 2011: {
                message = context.getResources().getString(R.string.err2011_msg, context.getString(R.string.master_password));
                break;
            }
            case 2001:
                message = context.getResources().getString(R.string.err2001_msg, context.getString(R.string.brand_id));
                break;

            case 2002:
                message = context.getResources().getString(R.string.err2002_msg, context.getString(R.string.brand_id));
                break;

            case 2021: {
                message = context.getResources().getString(R.string.err2021_msg);
                break;
            }
            case 2022: {
                message = context.getResources().getString(R.string.err2022_msg);
                break;
            }
            case 2023: {
                message = context.getResources().getString(R.string.err2023_msg);
                break;
            }
            case 2025: {
                message = context.getResources().getString(R.string.err2025_msg);
                break;
            }
            case 2026: {
                message = context.getResources().getString(R.string.err2026_msg);
                break;
            }
            case 2027: {
                message = context.getResources().getString(R.string.err2027_msg);
                break;
            }
            case 2028: {
                message = context.getResources().getString(R.string.err2028_msg);
                break;
            }
            case 2029: {
                message = context.getResources().getString(R.string.err2029_msg);
                break;
            }
            case 2030: {
                message = context.getResources().getString(R.string.err2030_msg);
                break;
            }
            case 2031: {
                message = context.getResources().getString(R.string.err2031_msg);
                break;
            }

            case 4003:
                message = context.getResources().getString(R.string.err4003_msg);
                break;
            case 4053:
                message = context.getResources().getString(R.string.err4053_msg);
                break;
            case 4001:
                // Despite its name, brandId holds the brand_account string, the same one code 1007
                // uses.
                String brandId = context.getString(R.string.brand_account);
                message = context.getResources().getString(R.string.err4001_msg, brandId);
                break;

            case 5001: {
                message = context.getResources().getString(R.string.err5001_msg);
                break;
            }
            case 5003: {
                message = context.getResources().getString(R.string.err5003_msg);
                break;
            }
            case 5005: {
                message = context.getResources().getString(R.string.err5005_msg);
                break;
            }
            case 5004: {
                message = context.getResources().getString(R.string.err5004_msg);
                break;
            }
            case 5002: {
                message = context.getResources().getString(R.string.err5002_msg);
                break;
            }
            case 5007: {
                message = context.getResources().getString(R.string.err5007_msg);
                break;
            }
            case 5006: {
                message = context.getResources().getString(R.string.err5006_msg);
                break;
            }
            case 5008: {
                message = context.getResources().getString(R.string.err5008_msg);
                break;
            }

            case 9100: {
                message = context.getResources().getString(R.string.err9100_msg);
                break;
            }
            case 9101: {
                message = context.getResources().getString(R.string.err9101_msg);
                break;
            }
            case 9102: {
                message = context.getResources().getString(R.string.err9102_msg);
                break;
            }
            case 9103: {
                message = context.getResources().getString(R.string.err9103_msg);
                break;
            }
            case 9104: {
                message = context.getResources().getString(R.string.err9104_msg);
                break;
            }
            case 9105: {
                message = context.getResources().getString(R.string.err9105_msg);
                break;
            }
            case 9106: {
                message = context.getResources().getString(R.string.err9106_msg);
                break;
            }
            case 9111: {
                message = context.getResources().getString(R.string.err9111_msg);
                break;
            }
            case 9108: {
                message = context.getResources().getString(R.string.err9108_msg);
                break;
            }
            case 9107: {
                message = context.getResources().getString(R.string.err9107_msg);
                break;
            }
            case 9112: {
                message = context.getResources().getString(R.string.err9112_msg);
                break;
            }
            case 9113: {
                message = context.getResources().getString(R.string.err9113_msg);
                break;
            }
            case 9109: {
                message = context.getResources().getString(R.string.err9109_msg);
                break;
            }
            case 9110: {
                message = context.getResources().getString(R.string.err9110_msg);
                break;
            }
            case 9157: {
                message = context.getResources().getString(R.string.err9157_msg);
                break;
            }
            case 9114: {
                message = context.getResources().getString(R.string.err9114_msg);
                break;
            }
            case 9116: {
                message = context.getResources().getString(R.string.err9116_msg);
                break;
            }
            case 9154: {
                message = context.getResources().getString(R.string.err9154_msg);
                break;
            }
            case 9155: {
                message = context.getResources().getString(R.string.err9155_msg);
                break;
            }
            case 9160: {
                message = context.getResources().getString(R.string.err9160_msg);
                break;
            }
            case 9165: {
                message = context.getResources().getString(R.string.err9165_msg);
                break;
            }
            case 9250: {
                message = context.getResources().getString(R.string.err9250_msg);
                break;
            }
            case 9252: {
                message = context.getResources().getString(R.string.err9252_msg);
                break;
            }
            case 9253: {
                message = context.getResources().getString(R.string.err9253_msg);
                break;
            }
            case 9200: {
                message = context.getResources().getString(R.string.err9200_msg);
                break;
            }
            case 9202: {
                message = context.getResources().getString(R.string.err9202_msg);
                break;
            }
            case 9201: {
                message = context.getResources().getString(R.string.err9201_msg);
                break;
            }
            case 9203: {
                message = context.getResources().getString(R.string.err9203_msg);
                break;
            }

            default:
                message = context.getResources().getString(R.string.general_error) + " " + resultCode + ". " + message;
                break;

        }
        return message;
    }

    /**
     * NORMAL, like any style without a dedicated branch, falls to the default branches: the
     * snack_normal colour and Toasty.normal.
     */
    public enum ToastStyle {
        ERROR,
        SUCCESS,
        INFO,
        WARNING,
        NORMAL
    }
}
