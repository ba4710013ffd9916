/*
 * Loads a file-chooser listing on a loader background thread. In mode 0 it lists one directory:
 * visible subdirectories first, then visible files whose lowercased names end with ext, each group
 * sorted with the collator. In mode 1 it walks the whole tree under the path, collecting entries
 * whose names end with ext and showing the folder being searched in the activity title. Results
 * are cached in mData. A FileObserver on the path reports changes through onContentChanged, which
 * triggers a reload. Stopping sets dismiss so that a running search ends early.
 */
package com.cyvatro.android.filechooser;

import android.app.Activity;
import android.os.FileObserver;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.SortKt;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileLoader extends AsyncTaskLoader<List<File>> {

    public final String mPath;
    public String ext;
    /**
     * The last delivered list, kept so that a restarted loader can hand it out again without
     * reloading.
     */
    public List mData;
    /**
     * 0 lists one directory, 1 searches recursively; any other value makes loadInBackground return
     * an empty list.
     */
    public int mode = 0;
    public FileObserver mFileObserver;
    public final Comparator sComparator = new Comparator<File>() {

        public final Collator collator = SortKt.getCollator();

        @Override
        public int compare(final File entry1, final File entry2) {
            return collator.compare(entry1.getName(), entry2.getName());
        }
    };
    public final FileFilter sFileFilter = new FileFilter() {

        @Override
        public boolean accept(final File file) {
            final String filename = file.getName();
            if (file.isFile() && !file.isHidden()) {
                // ext was lowercased with the same app locale, so a name such as Notes.DB matches
                // an ext of .db.
                return filename.toLowerCase(CyvaTroApp.getLocale()).endsWith(ext);
            }
            return false;
        }
    };
    public final FileFilter sDirFilter = new FileFilter() {

        @Override
        public boolean accept(final File file) {
            file.getName();
            return file.isDirectory() && (!file.isHidden());
        }
    };


    public String title = null;
    public File currFile = null;
    /**
     * Set by onStopLoading and cleared by onStartLoading; FindDB checks it on entry to each
     * directory to abandon the walk.
     */
    public boolean dismiss = false;
    /**
     * Weak, so the loader does not keep the activity alive; it is read to set and restore the
     * title.
     */
    public final WeakReference context;

    /**
     * Unlike sFileFilter, this accepts directories and hidden entries too, as long as the
     * lowercased name ends with ext.
     */
    public final FileFilter dbFilter = new FileFilter() {

        @Override
        public boolean accept(final File file) {
            return file.getName().toLowerCase(CyvaTroApp.getLocale()).endsWith(ext);
        }
    };

    /**
     * Depth-first search that appends matches in fDir to lFiles, then recurses into each visible
     * subdirectory. Its results are not sorted.
     */
    public final void FindDB(final File fDir, final List lFiles) {
        if (dismiss)
            return;

        // The title update runs later on the UI thread and reads this field, so it shows the
        // directory most recently entered.
        currFile = fDir;
        ((Activity) context.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String fName = currFile.getName();
                if (!TextUtils.isEmpty(fName))
                    ((Activity) context.get()).setTitle(((Activity) context.get()).getString(R.string.search) + ": " + fName);
            }
        });
        File[] files = fDir.listFiles(dbFilter);
        if (files != null && files.length > 0) {
            for (File f : files)
                if (f != null && f.exists()) {
                    lFiles.add(f);
                }
        }
        // Recursion goes only through non-hidden directories, because sDirFilter rejects hidden
        // ones.
        File[] directories = fDir.listFiles(sDirFilter);
        if (directories != null && directories.length > 0) {
            for (File d : directories)
                if (d != null && d.exists()) {
                    FindDB(d, lFiles);
                }
        }

    }

    public FileLoader(final Activity context, final String path) {
        super(context);
        this.context = new WeakReference(context);
        mPath = path;
    }

    /**
     * Only this constructor sets ext and mode; the other leaves ext null and mode 0.
     */
    public FileLoader(final Activity context, final String path, final String ext, final int mode) {
        super(context);
        this.context = new WeakReference(context);
        this.ext = ext;
        if (ext != null)
            this.ext = ext.toLowerCase(CyvaTroApp.getLocale());
        this.mode = mode;
        mPath = path;
    }

    @Override
    public List<File> loadInBackground() {

        final List<File> entries = new ArrayList<File>();
        switch (mode) {
            case 0:
                try {
                    final File dir = new File(mPath);
                    final File[] dirs = dir.listFiles(sDirFilter);
                    if (dirs != null && dirs.length > 0) {
                        Arrays.sort(dirs, sComparator);
                        Collections.addAll(entries, dirs);
                    } else {
                        System.err.println("Dirs list are empty");
                    }

                    final File[] files = dir.listFiles(sFileFilter);
                    if (files != null && files.length > 0) {
                        Arrays.sort(files, sComparator);
                        Collections.addAll(entries, files);
                    } else {
                        System.err.println("Files list are empty");
                    }

                } catch (final Exception e) {
                    SpLog.logException(e);
                }
                break;
            case 1:
                try {
                    // Saves the current title so it can be restored once the search ends, because
                    // FindDB keeps overwriting it.
                    title = ((Activity) context.get()).getTitle().toString();
                    // A null or empty ext skips the search and returns an empty list.
                    if (!TextUtils.isEmpty(ext)) {
                        File dir = new File(mPath);
                        if (dir.exists()) {
                            FindDB(dir, entries);
                        }
                        ((Activity) context.get()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((Activity) context.get()).setTitle(title);
                            }
                        });
                    }
                } catch (final Exception e) {
                    SpLog.logException(e);
                }
                break;
        }
        return entries;
    }

    @Override
    public void deliverResult(final List data) {
        // After a reset the result is discarded, and mData is left as onReset cleared it.
        if (isReset()) {
            // An async query came in while the loader is stopped. We don't need the result.
            onReleaseResources(data);
            return;
        }
        List oldData = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        // Releasing here stops and drops the directory observer, because onReleaseResources does
        // that whatever list it receives; the next onStartLoading creates a new observer.
        if (oldData != null && oldData != data) {
            onReleaseResources(oldData);
        }
    }

    @Override
    public void onStartLoading() {
        // Re-enables FindDB after an earlier stop.
        dismiss = false;
        if (mData != null) {
            // If we currently have a result available, deliver it immediately.
            deliverResult(mData);
        }

        // Start watching for changes in the directory.
        if (mFileObserver == null) {
            // Watches only mPath itself, not its subdirectories, for modification, creation,
            // deletion and moves of entries or of the directory itself.
            mFileObserver = new FileObserver(mPath, FileObserver.MODIFY | FileObserver.CREATE | FileObserver.DELETE
                    | FileObserver.MOVED_FROM | FileObserver.MOVED_TO | FileObserver.DELETE_SELF
                    | FileObserver.MOVE_SELF) {
                public void onEvent(final int event, final String path) {
                    // onContentChanged reloads at once if the loader is started; otherwise it
                    // records the change for takeContentChanged below.
                    onContentChanged();
                }
            };
        }
        mFileObserver.startWatching();

        // Reload if the directory changed or nothing has been loaded yet.
        if (takeContentChanged() || mData == null) {
            // takeContentChanged also clears the pending-change flag, so one change causes one
            // reload.
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        dismiss = true;
        // cancelLoad stops a pending load; a load that is already running finishes and its result
        // goes to onCanceled.
        cancelLoad();
    }

    @Override
    public void onReset() {
        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'cache'
        if (mData != null) {
            onReleaseResources(mData);
            // Cleared so that the next onStartLoading has no cached list and forces a fresh load.
            mData = null;
        }

    }

    @Override
    public void onCanceled(final List data) {
        super.onCanceled(data);

        // At this point we can release the resources associated with 'cache'.
        onReleaseResources(data);
    }

    public void onReleaseResources(final List data) {
        // stop watching the directory
        if (mFileObserver != null) {
            // Nulled so that onStartLoading builds a new observer instead of restarting this one.
            mFileObserver.stopWatching();
            mFileObserver = null;
        }
    }

}
