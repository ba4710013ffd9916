/*
 * Applies system-bar and cutout insets through listeners that rebuild padding or margin from the
 * values captured when each listener is installed. Content views take insets on all sides and
 * consume them, while lists and floating buttons add only the bottom inset and pass insets on.
 * Below API 35 or on a null view every entry point does nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge layout: from Android 15 (API 35) apps draw behind the system bars, so screens pad
 * their content, lists and floating buttons by the bars' insets.
 */
public final class ActivityInitializer {
    /**
     * The display cutout is included, so a notch is padded like a bar.
     */
    private static final int BARS = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();

    private ActivityInitializer() {
    }

    /** Whether the platform draws apps edge to edge. */
    public static boolean isEdgeToEdge() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    public static boolean isEdgeToEdgeEnforced() {
        return isEdgeToEdge();
    }

    /** Pads the activity's content by the system bars on every side. */
    public static void setUp(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null || !isEdgeToEdge()) {
            return;
        }
        // Padding is captured once, outside the listener, so repeated inset passes add to it
        // instead of stacking: top 8 plus a 63 px status bar gives 71 on every pass.
        int left = content.getPaddingLeft();
        int top = content.getPaddingTop();
        int right = content.getPaddingRight();
        int bottom = content.getPaddingBottom();
        // ViewCompat keeps one such listener per view, so this replaces any listener set on the
        // content before.
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            Insets bars = insets.getInsets(BARS);
            view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            // Consuming stops child views from receiving the same insets and padding a second
            // time.
            return WindowInsetsCompat.CONSUMED;
        });
        // Requesting a pass makes the listener run even if insets were dispatched before it was
        // set.
        ViewCompat.requestApplyInsets(content);
    }

    public static void setup(Activity activity) {
        setUp(activity);
    }

    public static void initActivity(Activity activity) {
        setUp(activity);
    }

    public static void setupActivity(Activity activity) {
        setUp(activity);
    }

    public static void setUpWithToolbar(Activity activity) {
        setUp(activity);
    }

    /** Pads a scrolling view at the bottom by the navigation bar, so its last item can scroll clear of it. */
    public static void applyBottomInsets(View view) {
        if (view == null || !isEdgeToEdge()) {
            return;
        }
        int bottom = view.getPaddingBottom();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Only the bottom is rebuilt from the captured value; the other sides keep whatever
            // padding they hold when insets arrive.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + insets.getInsets(BARS).bottom);
            // Insets are passed on unconsumed, so other views still receive them.
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    public static void init(View view) {
        applyBottomInsets(view);
    }

    public static void setupList(View view) {
        applyBottomInsets(view);
    }

    public static void initListView(View view) {
        applyBottomInsets(view);
    }

    public static void initializeListView(View view) {
        applyBottomInsets(view);
    }

    public static void configureListView(View view) {
        applyBottomInsets(view);
    }

    public static void configureScrollView(View view) {
        applyBottomInsets(view);
    }

    public static void applyTo(View view) {
        applyBottomInsets(view);
    }

    public static void applyListInsets(View view) {
        applyBottomInsets(view);
    }

    public static void styleList(View view) {
        applyBottomInsets(view);
    }

    /** Lifts a floating button above the navigation bar by its bottom margin. */
    public static void applyFabInsets(View fab) {
        if (fab == null || !isEdgeToEdge() || !(fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        // Captured margin plus the bar: a 16 px margin and a 48 px navigation bar give 64.
        int margin = ((ViewGroup.MarginLayoutParams) fab.getLayoutParams()).bottomMargin;
        ViewCompat.setOnApplyWindowInsetsListener(fab, (v, insets) -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.bottomMargin = margin + insets.getInsets(BARS).bottom;
            // Setting the params back triggers a new layout with the changed margin.
            v.setLayoutParams(params);
            return insets;
        });
        ViewCompat.requestApplyInsets(fab);
    }

    public static void initialize(View fab) {
        applyFabInsets(fab);
    }
}
