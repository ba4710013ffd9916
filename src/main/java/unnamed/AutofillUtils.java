/*
 * Small autofill helpers that run work on an activity's UI thread, remove repeated view ids, and
 * build a locked dataset whose fill waits on an authentication intent.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;
import android.service.autofill.Dataset;
import android.view.View;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Autofill helpers that the app's code calls. */
public final class AutofillUtils {
    private AutofillUtils() {
    }

    /** Runs the task on the activity's UI thread, or at once when there is no activity. */
    public static void runOnUiThreadOrDirect(Activity activity, Runnable task) {
        if (activity != null) {
            // From the UI thread runOnUiThread runs the task at once; from any other thread it is
            // queued.
            activity.runOnUiThread(task);
        } else {
            task.run();
        }
    }

    /** The ids in the order first seen, each once. */
    public static List<AutofillId> collectViewIds(List<AutofillId> ids) {
        // The LinkedHashSet drops repeats and keeps first-seen order. For ids A, B, A the result
        // is A, B. The input list is left unchanged.
        return new ArrayList<>(new LinkedHashSet<>(ids));
    }

    /**
     * A dataset for one field that shows the label and fills nothing until the intent has run.
     * The request is unused here.
     */
    public static Dataset makeAutofillDataset(String label, String pkgName, AutofillId autofillId, Object request, IntentSender intentSender) {
        // The row layout is resolved in pkgName's package, so the layout, view ids and drawable
        // must exist there.
        RemoteViews presentation = new RemoteViews(pkgName, LayoutIds2.autofill_list_item_whitelisted);
        presentation.setTextViewText(ViewIds.text, label);
        // The second text line is hidden, so only the label and the icon show in the suggestion.
        presentation.setViewVisibility(ViewIds.text2, View.GONE);
        presentation.setImageViewResource(ViewIds.imageView, DrawableResources.ic_autofill);
        Dataset.Builder builder = new Dataset.Builder();
        // A null value means the field gets nothing from this dataset itself. The data comes only
        // after authentication.
        builder.setValue(autofillId, null, presentation);
        // When the user picks this row, the system launches intentSender before any fill happens.
        builder.setAuthentication(intentSender);
        return builder.build();
    }
}
