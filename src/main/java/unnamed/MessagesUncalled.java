package unnamed;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import com.cyvatro.android.R;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Members of Messages that stand aside: the snack bar (a second copy of SpDialogs.makeSnackbar and
 * makeSnackbarInternal, to which their callers now point) and an uncalled safe-message helper. They
 * need classes the tree lacks (the shrinker's snack listeners and handles, the prompt flag).
 */
public abstract class MessagesUncalled {

    /**
     * Returns quietly when the activity is already gone. Otherwise posts the work to the UI
     * thread, because showSnackBar creates views, a Handler and a window.
     */
    public static void showSnackOnUiThread(Activity context, SnackData data) {
        if (ViewUtils4.isActivityGone(context)) {
            return;
        }
        context.runOnUiThread(new TaskRunnable(1, context, data));
    }
    public static void showSnackBar(final Context context, final SnackData data) {

        final int kind = data.kind;
        final String text = data.text;
        Context appCtx = CyvaTroApp.getInstance();
        int color;
        // Severity 3 gets the warning color, 0 the error color, and any other value the normal
        // color.
        switch (StringUtils5.toSeverity(kind)) {
            case 3:
                color = appCtx.getColor(ColorResources.snack_warning);
                break;
            case 0:
                color = appCtx.getColor(ColorResources.snack_error);
                break;
            default:
                color = appCtx.getColor(ColorResources.snack_normal);
        }
        // A duration of 0 means indefinite, and no auto-dismiss timer is posted below. Kind 1 or
        // longDuration lasts 7000 ms; everything else lasts 4000 ms.
        long duration = 0;
        if (!data.indefinite) {
            if (data.kind == 1 || data.longDuration)
                duration = 7000;
            else
                duration = 4000;
        }

        // Inflated with no parent because its layout comes from the WindowManager params set
        // below.
        final View snackView = LayoutInflater.from(context).inflate(R.layout.sp_dialog_snack_bar, null);

        TextView tv = snackView.findViewById(R.id.toast_text);
        View snackCard = snackView.findViewById(R.id.snack_card);

        tv.setText(text);
        tv.setTextColor(context.getColor(ColorResources.white));
        // Lets long messages wrap to any number of lines instead of being cut off.
        tv.setMaxLines(Integer.MAX_VALUE);
        tv.setGravity(Gravity.START);
        // A fully transparent highlight keeps tapped link spans from being tinted.
        tv.setHighlightColor(0x00000000);

        // Apply rounded corners and background color
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(color);
        float cornerRadiusDp = 12; // Desired corner radius in dp
        // The radius is converted from dp to px. For example, 12 dp at density 2.0 gives 24 px.
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp,
                context.getResources().getDisplayMetrics()));
        snackCard.setBackground(drawable);

        // Keys are substrings of the text. Only the first occurrence of each gets a LinkSpan, and
        // keys not found are skipped. LinkMovementMethod is required for the spans to receive
        // clicks.
        Map spans = data.spans;

        if (spans != null && !spans.isEmpty()) {
            SpannableString ss = new SpannableString(text);
            for (String substring : (Set<String>) spans.keySet()) {
                int start = text.indexOf(substring);
                if (start == -1) {
                    continue;
                }
                int end = start + substring.length();
                ss.setSpan(new LinkSpan(spans, substring, tv), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(ss);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView actionView = snackView.findViewById(R.id.action_text);
        String actionText = data.actionText;
        // The action is shown only when both its text and its listener are set. Otherwise the view
        // keeps the visibility it has in the layout.
        if (actionText != null && data.actionListener != null) {
            actionView.setText(actionText);
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new SnackActionListener(data, 16));
        }

        final WindowManager wm;
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;

        // 8dp top margin, pushed below the status bar when shown over an activity
        float marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        // For example, 8 dp at density 2.625 is 21 px, plus the status bar inset when an activity
        // is used. When the decor view is not attached, the insets are null and only the margin
        // applies.
        int marginPxInt = Math.round(marginPx);
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                marginPxInt += windowInsets.getSystemWindowInsetTop();
            }
        }
        params.y = marginPxInt;

        // NOT_TOUCH_MODAL passes touches outside the snack to the windows behind it. NOT_FOCUSABLE
        // leaves keyboard focus with the underlying window.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // A translucent format lets the rounded corners show what lies behind them.
        params.format = PixelFormat.TRANSLUCENT;

        // An activity window uses TYPE_APPLICATION, bound to that activity. Any other context
        // needs TYPE_APPLICATION_OVERLAY, which Android allows only with the overlay
        // (SYSTEM_ALERT_WINDOW) permission.
        if (context instanceof Activity) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            wm = ((Activity) context).getWindowManager();
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        // A one-element array, so the touch listener, queue handler and timer created below share
        // one mutable flag.
        final boolean[] closed = {false};

        snackView.setOnTouchListener(new SnackTouchListener(snackView, closed, wm));

        // Starts invisible and fades in over 600 ms once it has been added.
        snackView.setAlpha(0);

        // Checked again directly before addView, since adding to a finished activity's window
        // fails.
        if (ViewUtils4.isActivityGone(context)) return;

        try {
            wm.addView(snackView, params);
        } catch (WindowManager.BadTokenException e) {
            // Activity was destroyed/backgrounded after passing isActivityGone check
            Log.e("SpLog", "Failed to add snackbar view - activity destroyed: " + e.getMessage());
            return;
        }
        snackView.animate().alpha(1).setDuration(600).start();
        
        Messages.emitDefault.set(Messages.emitDefault.get() + 1);

        // The subscription is created after onEvent, so this holder is filled afterwards to let
        // onEvent reach its own subscription.
        final CancelHandle[] selfRef = {null};
        MultiTask onEvent = new MultiTask(snackView, closed, wm, selfRef, 15);
        FailureHandler onFailure = DefaultHandlers.ON_FAILURE;
        EventStream queue = Messages.snackQueue;
        ConsumerSingleObserver subscription = new ConsumerSingleObserver(onEvent, onFailure);
        queue.subscribe(subscription);
        selfRef[0] = subscription;

        long finalDuration = duration;
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread,
        // as it does when reached through showSnackOnUiThread.
        if (finalDuration > 0)
            new Handler().postDelayed(new DispatchRunnable5(closed, snackView, wm, data, 14), finalDuration);
    }
    /**
     * With an Activity, a snack is tried first; any Throwable is logged and falls through to the
     * dialog path. Non-activity contexts go straight to that path. While offline or while the
     * prompt flag is active, the message is queued on AsyncTask's serial executor. Otherwise it
     * runs after the current dialog.
     */
    public static void showMessageSafely(int type, Context cx, String msg, boolean isError) {
        if (cx instanceof Activity) {
            Activity context = (Activity) cx;
            try {
                Messages.showMessage(context, msg, isError, type);
                return;
            } catch (Throwable t) {
                SpLog.logException(t);
            }
        }

        if (ViewUtils4.isActivityGone(cx)) return;
        if (VisibilityPropagation.getAppComponent().syncManagerProvider.get().isOffline() || ((PromptFlag) VisibilityPropagation.getAppComponent().promptFlag.get()).active) {
            AsyncTask.SERIAL_EXECUTOR.execute(new DelayedAction(type, cx, msg, isError));
            return;
        }
        VisibilityPropagation.getAppComponent().getDialogs().runAfterDialog(cx, new DelayedAction(cx, msg, isError, type), null, 1);
    }
}
