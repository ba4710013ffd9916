/*
 * One object implements three callback interfaces over a single target, and each method casts that
 * target to the type it expects, so a mismatched target throws ClassCastException. accept forwards
 * values to a FabManagerCallback for kinds 17 and 18 and drops them for other kinds. Menu clicks
 * treat the target as a FileChooserActivity and handle the up, back and search items.
 * EmergencyDidChange stores the received list on an EmergencyCallbackRegistrar.
 */
package unnamed;

import com.cyvatro.android.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.filechooser.FileLoader;

import com.cyvatro.android.filechooser.FileChooserActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.EmergencyChangeCallback;

import java.io.File;
import java.util.List;
import io.reactivex.functions.Consumer;

// Routes each callback to the wrapped target according to the kind it was created with.
public final class TaskDispatcher2 implements Toolbar.OnMenuItemClickListener, Consumer, EmergencyChangeCallback {
    public final int kind;
    public final Object target;

    public TaskDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        // Kinds 17 and 18 forward identically; any other kind ignores the value.
        switch (this.kind) {
            case 17:
                ((FabManagerCallback)this.target).invoke(o);
                break;
            case 18:
                ((FabManagerCallback)this.target).invoke(o);
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The switch has only a default branch, so the kind never changes menu handling.
        switch (this.kind) {
            default: {
                FileChooserActivity activity = (FileChooserActivity) this.target;
                int itemId = item.getItemId();
                // Up navigates to the parent and then records the item id in pendingRequestCode,
                // without finishing the activity.
                if (itemId == android.R.id.home) {
                    ActivityHelper.navigateUp(activity);
                    activity.pendingRequestCode = item.getItemId();
                    return true;
                }
                // Back sets RESULT_CANCELED, cancels any running load of the current file list,
                // records the id and then finishes.
                if (itemId == ViewIds.menu_back) {
                    activity.setResult(Activity.RESULT_CANCELED);
                    if (activity.fileListFragment != null) {
                        FileLoader fileLoader = activity.fileListFragment.loader;
                        if (fileLoader != null)
                            fileLoader.cancelLoad();
                    }
                    activity.pendingRequestCode = item.getItemId();
                    activity.finish();
                    return true;
                }
                if (itemId == ViewIds.menu_search) {
                    // Search swaps in a new list fragment for the current path; any exception is
                    // logged, and the click still counts as handled.
                    try {
                        File directory = new File(activity.currentPath);
                        if (activity.fileListFragment != null) {
                            FileLoader fileLoader = activity.fileListFragment.loader;
                            if (fileLoader != null)
                                fileLoader.cancelLoad();
                        }
                        String path = activity.currentPath;
                        String extension = activity.fileExtension;
                        // These static fields are shared by all FileListFragment instances; they
                        // are cleared before the new fragment is built and set to the activity's
                        // extension and mode 1 afterwards.
                        FileListFragment.extensionFilter = null;
                        FileListFragment.listMode = 0;
                        FileListFragment fragment = new FileListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        fragment.setArguments(bundle);
                        FileListFragment.extensionFilter = extension;
                        FileListFragment.listMode = 1;
                        activity.fileListFragment = fragment;
                        // Transition 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
                        activity.fragmentManager.beginTransaction()
                                .replace(ViewIds.contentLayout, activity.fileListFragment)
                                .setTransition(4097)
                                .commit();
                        activity.pendingRequestCode = item.getItemId();
                    } catch (Exception exception) {
                        SpLog.logException(exception);
                    }
                    return true;
                }
                // Other items return false so the toolbar's other menu handling can run.
                return false;
            }
        }
    }

    /**
     * Assigns the given list reference to the registrar in place of its previous callbacks.
     */
    @Override
    public void EmergencyDidChange(List callbacks) {
        ((EmergencyCallbackRegistrar) this.target).callbacks = callbacks;
    }

}
