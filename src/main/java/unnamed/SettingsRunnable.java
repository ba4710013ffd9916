/*
 * Runs one of three layout or navigation steps on a SettingsActivity, chosen by kind. Kind 0
 * removes padding, margins and dividers from the settings list and its ancestors. Kind 1 hands off
 * to the activity's back handling. Any other kind lines up the toolbar title with the end of the
 * list in multi-pane mode. Views are looked up when run executes, and a missing view or toolbar
 * skips the step.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.preferences.SettingsActivity;

public final class SettingsRunnable implements Runnable {
    public SettingsRunnable(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SettingsActivity settingsactivity = activity;
        switch (kind) {
            case 0: // '\0'
                {
                    String syncFragmentName = SettingsActivity.SYNC_FRAGMENT_NAME;
                    ListView listView = settingsactivity.getListView();
                    View view = listView;
                    // Without a list view nothing changes. With one, the list always loses its own
                    // padding and dividers, even when the container is missing.
                    if (view != null) {
                        view.setPadding(0, 0, 0, 0);
                        listView.setDividerHeight(0);
                        View container = settingsactivity.findViewById(ViewIds.content_container);
                        if (container != null) {
                            // Strip padding and margins from the list up to the content container
                            while (view != null && view != container) {
                                view.setPadding(0, 0, 0, 0);
                                ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
                                if (layoutparams instanceof ViewGroup.MarginLayoutParams) {
                                    ((ViewGroup.MarginLayoutParams) (layoutparams)).setMargins(0, 0, 0, 0);
                                    // Setting the layout params again makes the view pick up the
                                    // zeroed margins.
                                    view.setLayoutParams(layoutparams);
                                }
                                // The walk stops at the container itself, which keeps its padding,
                                // or when a parent is not a View, as at the top of the hierarchy.
                                // A list outside the container therefore clears every ancestor.
                                ViewParent viewparent = view.getParent();
                                if (viewparent instanceof View)
                                    view = (View) (viewparent);
                                else
                                    view = null;
                            }
                        }
                    }
                    break;
                }

            case 1: // '\001'
                {
                    String syncFragmentName = SettingsActivity.SYNC_FRAGMENT_NAME;
                    settingsactivity.handleBack();
                    break;
                }

            default:
                // Applies only when the activity has a toolbar and is in multi-pane mode;
                // otherwise the title margin is left unchanged.
                if (settingsactivity.toolbar != null && settingsactivity.isMultiPane()) {
                    View listView = settingsactivity.getListView();
                    if (listView != null) {
                        int listWidth = listView.getWidth();
                        // A width of 0, as before the list has been laid out, skips the
                        // adjustment.
                        if (listWidth > 0) {
                            int buttonRight = 0;
                            int k = 0;
                            // Finds the right edge of the first visible ImageButton in the
                            // toolbar; if there is none, buttonRight stays 0.
                            do {
                                if (k >= settingsactivity.toolbar.getChildCount())
                                    break;
                                View child = settingsactivity.toolbar.getChildAt(k);
                                if ((child instanceof ImageButton) && child.getVisibility() == View.VISIBLE) {
                                    buttonRight = child.getRight();
                                    break;
                                }
                                k++;
                            } while (true);
                            // The margin is the list width minus the button's right edge plus the
                            // item text padding. For example, width 400, button right 56 and
                            // padding 16 give 360, and a negative result is clamped to 0.
                            settingsactivity.toolbar.setTitleMarginStart(Math.max(0, (listWidth - buttonRight) + settingsactivity.getResources().getDimensionPixelSize(R.dimen.settings_item_text_start_padding)));
                        }
                    }
                }
                break;
        }
    }

    public final SettingsActivity activity;
    public final int kind;

}
