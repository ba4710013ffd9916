/*
 * Asks for confirmation on a long press over a file chooser row, then deletes that file or folder
 * and reloads the listing. The row's File comes from the fragment's adapter. The dialog's delete
 * button runs the deletion and restarts the fragment's loader, so the list is loaded again only
 * after something was actually removed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.loader.app.LoaderManager;

import com.cyvatro.android.misc.SPDialog;

import java.io.File;

/**
 * Long press on a file chooser entry: after a confirmation the file or folder is deleted
 * (FileListFragment.deleteRecursive) and the listing is loaded again.
 */
public final class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final FileListFragment fragment;

    public FileItemLongClickListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the fragment's adapter; a null item ends the handler below
        // without a dialog.
        final File file = fragment.adapter.getItem(position);
        Context context = fragment.getActivity();
        // Returning false leaves the long press unconsumed, which happens when the row has no file
        // or the fragment is detached from its activity.
        if (file == null || context == null) {
            return false;
        }
        SPDialog dialog = new SPDialog(context);
        dialog.setTitle(context.getString(StringResourceIds.delete));
        dialog.setMessage(file.getName());
        dialog.setPositiveButton(context.getString(StringResourceIds.delete), v -> {
            FileListFragment.deleteRecursive(file);
            // Restarting loader 0 with the fragment as its callbacks throws away the old listing
            // and loads the directory again, so the deleted entry drops out.
            LoaderManager.getInstance(fragment).restartLoader(0, null, fragment);
        });
        dialog.setNeutralButton(context.getString(StringResourceIds.cancel), null);
        dialog.show();
        // True marks the long press as consumed once the dialog is shown, whichever button is
        // pressed later.
        return true;
    }
}
