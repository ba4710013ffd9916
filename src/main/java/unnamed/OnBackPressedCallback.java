/*
 * Back handling for the file chooser. It moves up to the parent folder while navigation is enabled
 * and the path lies strictly below the external storage root, and otherwise closes the activity.
 */
package unnamed;

import com.cyvatro.android.filechooser.FileChooserActivity;

import java.io.File;

/**
 * FileChooserActivity's back handling, picked by index. Case 1: back goes up one folder while
 * navigation is enabled and the current folder is below the starting storage root; otherwise the
 * chooser closes.
 */
public final class OnBackPressedCallback extends androidx.activity.OnBackPressedCallback {
    public final FileChooserActivity activity;
    public final int index;

    public OnBackPressedCallback(FileChooserActivity activity, int index) {
        // true registers the callback as enabled from the start.
        super(true);
        this.activity = activity;
        this.index = index;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        String path = activity.currentPath;
        File parent = path == null ? null : new File(path).getParentFile();
        // Example: with root /storage/emulated/0, the path /storage/emulated/0/Download goes up to
        // the root, but the root itself fails the prefix test and finishes. A null path gives a
        // null parent, which stops the test before startsWith.
        if (!activity.navigationDisabled && parent != null
                && path.startsWith(FileChooserActivity.externalStoragePath + File.separator)) {
            activity.navigateTo(parent);
        } else {
            activity.finish();
        }
    }
}
