/*
 * Static wrappers over android.app.slice for slices that carry androidx.credentials.provider
 * hints: hint checks, builder creation, and adding text and action items.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.app.slice.SliceSpec;
import android.net.Uri;

import java.util.List;

public abstract class SliceHelper {
    /**
     * True only when the item carries this exact hint; the next two checks work the same way with
     * their own hints.
     */
    public static boolean hasPendingIntentHint(SliceItem sliceItem) {
        boolean hasHint;
        hasHint = sliceItem.hasHint("androidx.credentials.provider.action.SLICE_HINT_PENDING_INTENT");
        return hasHint;
    }

    public static boolean hasSubtextHint(SliceItem sliceItem) {
        boolean hasHint;
        hasHint = sliceItem.hasHint("androidx.credentials.provider.action.HINT_ACTION_SUBTEXT");
        return hasHint;
    }

    public static boolean hasTitleHint(SliceItem sliceItem) {
        boolean hasHint;
        hasHint = sliceItem.hasHint("androidx.credentials.provider.action.HINT_ACTION_TITLE");
        return hasHint;
    }

    public static Slice.Builder copyBuilder(Slice.Builder builder) {
        // Starts a builder for a sub-slice of the slice that the given builder is making.
        return new Slice.Builder(builder);
    }

    /**
     * The text is added with a null subtype, so it is identified only by its hints.
     */
    public static Slice.Builder addSubtext(Slice.Builder builder, CharSequence text, List hints) {
        return builder.addText(text, null, hints);
    }

    public static Slice.Builder addTextItem(Slice.Builder builder, CharSequence text, List hints) {
        // Same call as addSubtext; only the hints the caller passes tell the two kinds of text
        // apart.
        return builder.addText(text, null, hints);
    }

    public static Slice.Builder createBuilder(SliceSpec sliceSpec) {
        // With Uri.EMPTY the slice has no URI of its own, so only the spec describes it.
        return new Slice.Builder(Uri.EMPTY, sliceSpec);
    }

    public static SliceSpec createActionSpec() {
        return new SliceSpec("Action", 0);
    }

    public static void noOp() {
    }

    public static void addActionItem(Slice.Builder builder, PendingIntent pendingIntent, Slice slice) {
        // The action is added with a null subtype.
        builder.addAction(pendingIntent, slice, null);
    }
}
