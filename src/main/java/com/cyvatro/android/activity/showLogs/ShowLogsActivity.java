/*
 * Lists the files in the app's log directory and lets the user select some of them, then either
 * share them as one zip archive or delete them. onCreate builds the adapter from a directory
 * listing and wires the back, share, delete and select-all buttons. Sharing copies the selected
 * files into a scratch folder under the app's external files directory, zips that folder, and
 * sends the archive through a FileProvider content URI. Deleting removes the selected files and
 * reloads the list from disk. If setup throws, the exception is caught and logged, and the screen
 * may be left without some button handlers.
 */
package com.cyvatro.android.activity.showLogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.MaskLayoutManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.WindowInsetsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShowLogsActivity extends SpProtectedActivity {

    /**
     * Changed only by the select-all button, so tapping single rows does not update it.
     */
    public boolean isAllItemsChecked = false;
    public FrameLayout maskLayout;
    public final MaskLayoutManager maskLayoutManager = new MaskLayoutManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SpLog.log(getClass().getName() + " onCreate - start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_logs);
        InjectorKt.getAppInjector(this).inject(this);
        maskLayout = findViewById(R.id.mask_layout);

        final ImageView backIc = findViewById(R.id.actShowLogs_backIc);
        final ImageView shareIc = findViewById(R.id.actShowLogs_shareIc);
        final ImageView deleteIc = findViewById(R.id.actShowLogs_deleteIc);
        final ImageView checkIc = findViewById(R.id.actShowLogs_checkIc);

        final File logDirectory;
        final LogsRvAdapter adapter;
        try {
            // mkdirs creates the log directory on first use, so the listing and the later paths
            // built from it point at a real folder.
            logDirectory = new File(CyvaTroApp.logDirectoryPath);
            if (!logDirectory.exists()) {
                logDirectory.mkdirs();
            }

            adapter = new LogsRvAdapter(ShowLogsActivity.this, prepareListOfLogFiles(logDirectory));
            LinearLayoutManager layoutManager = new LinearLayoutManager(ShowLogsActivity.this);

            RecyclerView logsRv = findViewById(R.id.actShowLogs_logsRv);
            // A fixed size means changes to the items do not make the RecyclerView re-measure
            // itself.
            logsRv.setHasFixedSize(true);
            logsRv.setLayoutManager(layoutManager);
            logsRv.setAdapter(adapter);
            WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(logsRv);

            backIc.setOnClickListener(view -> finish());
            shareIc.setOnClickListener(view -> {
                // Reset the VM policy to its defaults before sharing the archive
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                // The scratch folder is emptied and recreated on each share, so only the files
                // selected now end up in the archive. Copies left over from an earlier share are
                // removed.
                File logsTmpDir = new File(CyvaTroApp.getAppContext().getExternalFilesDir(""), "Logs4Zip");

                if (logsTmpDir.exists()) {
                    deleteRecursive(logsTmpDir);
                }
                logsTmpDir.mkdir();

                // Each selected name is resolved against the log directory and copied under the
                // same name. With nothing selected, the folder stays empty and the archive has no
                // entries.
                for (String name : adapter.getSelectedLogsNames()) {
                    File logFile = new File(logDirectory.getAbsolutePath() + "/" + name);
                    File tmpLogFile = new File(logsTmpDir.getAbsolutePath() + "/" + name);
                    copyFile(logFile, tmpLogFile);
                }

                // The archive has a fixed name, so any archive from an earlier share is deleted
                // and then replaced.
                File zipFile  = new File(CyvaTroApp.getAppContext().getExternalFilesDir("") + "/" + "SpLogs.zip");
                if(zipFile.exists()){
                    zipFile.delete();
                }
                zipFolder(logsTmpDir.getAbsolutePath(), zipFile.getAbsolutePath());
                // The second argument false makes the file readable by everyone, not only by its
                // owner.
                zipFile.setReadable(true, false);

                // The authority string must match a FileProvider declared for the app. The grant
                // flags let the receiving app open the resulting content URI.
                Uri contentUri = FileProvider.getUriForFile(ShowLogsActivity.this, "com.cyvatro.android.provider", zipFile);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.addFlags(Intent. FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setType("application/zip");
                startActivity(intent);
            });
            deleteIc.setOnClickListener(view -> {
                for (String fileName: adapter.getSelectedLogsNames()) {
                    File fileToRemove = new File(logDirectory.getAbsolutePath() + "/" + fileName);
                    if (fileToRemove.exists()) {
                        // deleteFile removes any file with the same name from the app's private
                        // files directory, and the log file itself is then deleted by path.
                        getApplicationContext().deleteFile(fileToRemove.getName());
                        fileToRemove.delete();
                    }
                }
                // The list is rebuilt from the directory, so it shows the files that are really
                // left on disk.
                adapter.setNewData(prepareListOfLogFiles(logDirectory));
            });
            // When everything is checked, the icon changes to the "check all" image and every row
            // is unchecked, and the reverse happens otherwise. The icon therefore always shows
            // what the next tap will do.
            checkIc.setOnClickListener(view -> {
                if (isAllItemsChecked) {
                    checkIc.setBackground(getResources().getDrawable(R.drawable.ic_check_all_0d3a7d));
                    adapter.setAllItemsUnchecked();
                    isAllItemsChecked =  false;
                } else {
                    checkIc.setBackground(getResources().getDrawable(R.drawable.ic_uncheck_all_0d3a7d));
                    adapter.setAllItemsChecked();
                    isAllItemsChecked =  true;
                }
            });
        } catch (Exception e) {
            SpLog.logException(e);
        }

        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);
        SpLog.log(getClass().getName() + " onCreate - finish");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SpLog.log("ShowLogsActivity onWindowFocusChanged: " + hasFocus);
        maskLayoutManager.handleWindowFocusChanged(maskLayout, hasFocus);
    }

    /**
     * Builds one model per directory entry, in the reverse of listFiles order. listFiles promises
     * no order, so the reversal alone does not guarantee newest-first. A null or missing directory
     * gives an empty list.
     */
    public final List<LogModel> prepareListOfLogFiles(File logFilesDir) {
        List<LogModel> logModelList = new ArrayList<>();
        if (logFilesDir != null && logFilesDir.exists()) {
            File[] files = logFilesDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    logModelList.add(new LogModel(file.getName()));
                }
            }
            Collections.reverse(logModelList);
        }

        return logModelList;
    }

    /**
     * Deletion is depth-first, because File.delete fails on a directory that still has children.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Creates the parent directories and the target file if needed, then copies through file
     * channels. An IOException is printed and swallowed, so the caller cannot tell whether the
     * copy worked. Both channels are closed in finally, even after a failure.
     */
    public static void copyFile(File sourceFile, File destFile) {

        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // The copy writes into the target from position 0, and the byte count is the source
            // size at the moment of the call.
            destination.transferFrom(source, 0, source.size());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a flat archive with one entry per direct child of the folder, each named by its file
     * name alone. An IOException is logged and not passed on.
     */
    public static void zipFolder(String inputFolderPath, String outZipPath) {
        try {
            FileOutputStream fos = new FileOutputStream(outZipPath);
            ZipOutputStream zos = new ZipOutputStream(fos);
            File srcFile = new File(inputFolderPath);
            File[] files = srcFile.listFiles();
            for (File file : files) {
                Log.d("", "Adding file: " + file.getName());
                // Each file is copied in chunks of up to 1024 bytes, so a 2500-byte file is
                // written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                FileInputStream fis = new FileInputStream(file);
                zos.putNextEntry(new ZipEntry(file.getName()));
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
                // Each entry must be closed before the next putNextEntry. zos.close then finishes
                // the archive and also closes the underlying file stream.
                zos.closeEntry();
                fis.close();
            }
            zos.close();
        } catch (IOException ioe) {
            Log.e("", ioe.getMessage());
        }
    }

}
