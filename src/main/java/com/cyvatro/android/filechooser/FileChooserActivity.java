/*
 * Shows the files of a folder through a FileListFragment placed in the content layout. onCreate
 * picks the starting folder, sets up the toolbar with its search item, menu handler and back
 * callback, then adds a list fragment or keeps the one the fragment manager restored. navigateTo
 * swaps that fragment for a new one on another folder, and the current folder is saved with the
 * instance state. The extension filter and list mode reach the fragment through static fields on
 * FileListFragment, so they are set just before each fragment is made.
 */
package com.cyvatro.android.filechooser;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.BroadcastTools;

import java.io.File;

import unnamed.LayoutIds2;
import unnamed.DrawableResources;
import unnamed.TaskDispatcher2;
import unnamed.MenuRes;
import unnamed.OnBackPressedCallback;
import unnamed.ViewIds;
import unnamed.FileListFragment;
import unnamed.ColorResources;
import unnamed.ActivityBroadcastReceiver;
import unnamed.ChooserFileFilter;
import unnamed.CompatUtils;
import unnamed.DrawableUtils;

public class FileChooserActivity extends SpProtectedActivity {
    /** The argument under which FileListFragment gets the folder it lists. */
    public static final String PATH_KEY = "path";
    /**
     * Read once when the class loads, and used as the starting folder when nothing else is given.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public Toolbar toolbar;
    /**
     * Default filter handed to the list; the "extension" extra replaces it.
     */
    public String fileExtension = ".spdb";
    public String currentPath = null;
    public FragmentManager fragmentManager = null;
    public FileListFragment fileListFragment = null;
    /**
     * Set from the "disableNavigation" extra; when true, the search menu item is hidden.
     */
    public boolean navigationDisabled = false;
    /**
     * Registered in onResume and unregistered in onPause, so it only listens while the activity is
     * in the foreground.
     */
    public final ActivityBroadcastReceiver mediaRemovedReceiver = new ActivityBroadcastReceiver(this, 2);
    public int pendingRequestCode = -1;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting folder is chosen in rising priority: the external storage root, then the
        // "folder" extra if it names an existing directory, then the path saved by
        // onSaveInstanceState, so recreation returns to the folder the user had reached.
        if (currentPath == null)
            currentPath = externalStoragePath;
        if (getIntent() != null && getIntent().getStringExtra("folder") != null) {
            final File dirFile = new File(getIntent().getStringExtra("folder"));
            // A "folder" extra that names a plain file or nothing at all leaves the previous path
            // in place.
            if (dirFile.isDirectory()) {
                currentPath = getIntent().getStringExtra("folder");
            }
        }
        if (getIntent() != null && getIntent().getStringExtra("extension") != null) {
            fileExtension = getIntent().getStringExtra("extension");
        }
        if (getIntent() != null) {
            navigationDisabled = getIntent().getBooleanExtra("disableNavigation", false);
        }
        if (savedInstanceState != null && savedInstanceState.getString("currentPath") != null) {
            currentPath = savedInstanceState.getString("currentPath");
        }
        setContentView(LayoutIds2.activity_filechooser);
        toolbar = ((Toolbar) findViewById(ViewIds.toolbar_actionbar));
        CompatUtils.setToolbarTitleFont(toolbar, getIntent().getStringExtra("action"));
        // The toolbar gets a navigation button only when the caller asks for one with this extra.
        if (getIntent().getBooleanExtra("return_toolbar_button", false)) {
            CompatUtils.setupToolbarNavigation(toolbar, this);
        }
        toolbar.inflateMenu(MenuRes.activity_file);
        MenuItem searchMenuItem = toolbar.getMenu().findItem(ViewIds.menu_search);
        searchMenuItem.setIcon(DrawableUtils.loadTintedDrawable(this, DrawableResources.icon_search, ColorResources.toolbar_icon_tint));
        if (navigationDisabled) {
            searchMenuItem.setVisible(false);
        }
        toolbar.setOnMenuItemClickListener(new TaskDispatcher2(this, 23));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(this, 1));
        this.fragmentManager = getSupportFragmentManager();
        if (fileListFragment != null &&
                fileListFragment.loader != null) {
            fileListFragment.loader.cancelLoad();
        }
        // The list fragment takes its extension filter and mode from static fields.
        FileListFragment.extensionFilter = null;
        FileListFragment.listMode = 0;
        final FileListFragment fragment = new FileListFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("path", currentPath);
        fragment.setArguments(arguments);
        FileListFragment.extensionFilter = fileExtension;
        FileListFragment.listMode = 0;
        fileListFragment = fragment;
        // After recreation the fragment manager has already re-added the old fragment to
        // contentLayout, so that one is kept and the fragment just built is dropped; adding it as
        // well would stack two lists.
        final FileListFragment restored = savedInstanceState == null ? null
                : (FileListFragment) fragmentManager.findFragmentById(ViewIds.contentLayout);
        if (restored != null) {
            fileListFragment = restored;
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(ViewIds.contentLayout, fileListFragment, null);
            transaction.commit();
        }
    }

    /**
     * True only for a non-hidden directory whose listing through the chooser filter has at least
     * one entry; listFiles returning null and any thrown exception both give false, the latter
     * after logging.
     */
    public final boolean hasVisibleChildren(final File path) {
        try {
            if (path.isDirectory() && !path.isHidden()) {
                File[] files = path.listFiles(new ChooserFileFilter(this, 2));
                if (files != null && files.length > 0)
                    return true;
            }
        } catch (final Exception e) {
            SpLog.logException(e);
        }
        return false;
    }

    /**
     * The old fragment's load is cancelled and the fragment removed in one commit, then a new
     * fragment for the path is added in a second commit; with no current fragment only the add
     * happens.
     */
    public final void navigateTo(final File path) {
        currentPath = path.getAbsolutePath();
        if (fileListFragment != null &&
                fileListFragment.loader != null) {
            fileListFragment.loader.cancelLoad();
        }
        if (fileListFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fileListFragment);
            transaction.commit();
        }
        FileListFragment.extensionFilter = null;
        FileListFragment.listMode = 0;
        final FileListFragment fragment = new FileListFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("path", currentPath);
        fragment.setArguments(arguments);
        FileListFragment.extensionFilter = fileExtension;
        FileListFragment.listMode = 0;
        fileListFragment = fragment;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(ViewIds.contentLayout, fileListFragment, null);
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where it outranks the intent extras.
        outState.putString("currentPath", currentPath);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final IntentFilter ntfFilter = new IntentFilter();
        ntfFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        BroadcastTools.registerGlobalBroadcastIntent(this, mediaRemovedReceiver, ntfFilter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Balances the registration in onResume.
        unregisterReceiver(mediaRemovedReceiver);
    }
}
