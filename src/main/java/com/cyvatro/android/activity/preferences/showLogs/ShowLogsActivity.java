/*
 * Lists the files in the app's log directory with check-to-select, share and delete actions, which
 * come from LogsActionListener bound to that directory and the adapter. Static helpers do the file
 * work: listing names, creating a directory, zipping a directory's files, deleting trees and
 * copying files. Setup in onCreate sits inside one try block, so any exception is logged and
 * leaves the screen partly wired.
 */
package com.cyvatro.android.activity.preferences.showLogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.preferences.common.BaseSelectionActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.ErrorLog;
import unnamed.SwitchingComparator;
import unnamed.LogsActionListener;
import unnamed.NamedValue;
import unnamed.LayoutIds2;
import unnamed.ViewIds;
import unnamed.TaskDispatcher4;
import unnamed.VisibilityPropagation;
import unnamed.SelectionAdapter;
import com.cyvatro.android.misc.WindowInsetsHelper;

public class ShowLogsActivity extends BaseSelectionActivity {
    public static final int DEFAULT_INDEX = 0;

    public ImageView shareIcon;
    public SpAppManager spAppManager;
    public final VaultOperationWithWaitScreen.State operationState =
            new VaultOperationWithWaitScreen.State();

    /**
     * Sharing needs at least one checked and one visible row. For example, 3 checked with 0
     * visible hides the icon.
     */
    public final void updateSelectionUi(final int checkedCount, final int visibleCount) {
        final int i = DEFAULT_INDEX;
        final boolean shareEnabled = checkedCount > i;
        updateSelectionState(checkedCount, visibleCount);
        if (shareIcon != null) {
            shareIcon.setVisibility(
                    shareEnabled && visibleCount > i ? View.VISIBLE : View.GONE
            );
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SpLog.logInfo(getClass().getName() + " onCreate - start");
        super.onCreate(savedInstanceState);
        final AppComponentImpl component = VisibilityPropagation.getAppComponent(this);
        SettingsPrefBinder.bindSettingsPref(this, component.settingsPrefProvider.get());
        spAppManager = component.spAppManagerProvider.get();
        setContentView(LayoutIds2.activity_show_logs);
        shareIcon = findViewById(ViewIds.actShowLogs_shareIc);
        setupSelectionIcons(
            findViewById(ViewIds.actShowLogs_backIc),
            findViewById(ViewIds.actShowLogs_deleteIc),
            findViewById(ViewIds.actShowLogs_checkIc)
        );
        try {
            final File logsDir = new File(CyvaTroApp.logDirectoryPath);
            // The directory is created before listing, so a first launch gets an empty list rather
            // than a missing directory.
            ensureDirectory(logsDir);
            final ArrayList logs = listLogFiles(logsDir);
            final SelectionAdapter adapter = new SelectionAdapter(this, logs, 2);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            final RecyclerView logList = findViewById(ViewIds.actShowLogs_logsRv);
            logList.setLayoutManager(layoutManager);
            logList.setAdapter(adapter);
            WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(logList);
            WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);
            // The listener gets the adapter so it can report selection changes for the same list
            // it watches.
            adapter.selectionListener = new TaskDispatcher4(14, this, adapter);
            updateSelectionUi(0, logs.size());
            shareIcon.setOnClickListener(new LogsActionListener(this, logsDir, adapter, 0));
            // Share and delete use the same listener class on the same directory and adapter and
            // differ only in the last argument.
            final LogsActionListener deleteListener = new LogsActionListener(this, logsDir, adapter, 1);
            if (deleteIcon != null) {
                deleteIcon.setOnClickListener(deleteListener);
            }
            if (checkIcon != null) {
                checkIcon.setOnClickListener(v -> toggleAllChecked(adapter));
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }
        SpLog.logInfo(getClass().getName() + " onCreate - finish");
    }


    /**
     * Returns only bare file names wrapped in NamedValue, not paths, sorted by
     * SwitchingComparator.
     */
    public static ArrayList listLogFiles(File logsDir) {
        final ArrayList names = new ArrayList();
        if (!logsDir.exists()) {
            // A missing directory yields an empty list rather than null.
            return names;
        }
        final File[] files = logsDir.listFiles();
        // listFiles returns null on an I/O error or for a non-directory, and only that case
        // returns null to the caller.
        if (files == null) {
            ErrorLog.report("Cannot list log files");
            return null;
        }
        for (File file : files) {
            names.add(new NamedValue(file.getName()));
        }
        Collections.sort(names, new SwitchingComparator(5));
        return names;
    }

    public static void ensureDirectory(File dir) {
        if (!dir.isDirectory()) {
            // If mkdirs fails but the directory exists afterwards, for example because it was
            // created meanwhile, it counts as success.
            if (!dir.mkdirs()) {
                if (!dir.isDirectory()) {
                    ErrorLog.illegalState("Cannot create directory: " + dir);
                    return;
                }
            }
            return;
        }
    }

    /**
     * Only the directory's immediate children become entries, each stored under its bare name, so
     * the archive is flat.
     */
    public static void zipDirectory(File directory, File zipFile) throws IOException {
        final File[] files = directory.listFiles();
        if (files == null) {
            ErrorLog.illegalState("Cannot list directory: " + directory);
            return;
        }

        final byte[] buffer = new byte[8192];
        // The resources close in reverse order, so the zip stream finishes the archive before the
        // file stream closes.
        try (final FileOutputStream fos = new FileOutputStream(zipFile);
             final ZipOutputStream zos = new ZipOutputStream(fos)) {
            for (final File file : files) {
                final ZipEntry zipEntry = new ZipEntry(file.getName());
                zos.putNextEntry(zipEntry);

                try (final FileInputStream fis = new FileInputStream(file)) {
                    int length;

                    while ((length = fis.read(buffer)) != -1) {
                        zos.write(buffer, 0, length);
                    }
                }
                zos.closeEntry();
            }
        }
    }

    /**
     * Children are removed first because a directory must be empty before delete() can remove it.
     */
    public static void deleteRecursively(File target) {
        if (target.isDirectory()) {
            final File[] children = target.listFiles();
            if (children == null) {
                ErrorLog.illegalState("Cannot list directory: " + target);
                // If listing fails, the target itself is left in place.
                return;
            }
            for (final File child : children) {
                deleteRecursively(child);
            }
        }
        // A failed delete is reported only if the file still exists, so a file already gone counts
        // as deleted.
        if (!target.delete() && target.exists()) {
            ErrorLog.illegalState("Cannot delete: " + target);
        }
    }

    public static void copyFile(File source, File destination) throws IOException {
        // getAbsoluteFile gives a bare relative name like "out.zip" a parent directory, which the
        // next check needs.
        final File parent = destination.getAbsoluteFile().getParentFile();
        if (parent == null) {
            ErrorLog.illegalState("Destination has no parent directory: " + destination);
            return;
        }
        // Missing parent directories are created before the copy, and FileOutputStream overwrites
        // any existing destination.
        ensureDirectory(parent);
        final byte[] buffer = new byte[8192];
        try (final FileInputStream fis = new FileInputStream(source);
             final FileOutputStream fos = new FileOutputStream(destination)) {
            int length;

            while ((length = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
        }
    }
}
