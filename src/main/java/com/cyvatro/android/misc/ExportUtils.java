/*
 * Exports the app's database by copying its file, under a timestamped name, into the public
 * Downloads folder, or into the external storage root if Downloads cannot be used. Unless the
 * as-is variant is used, the copy is then opened with the stored database password and its shared
 * data is removed through SharedItemManager. Caught outcomes each end in one toast: success with
 * the path, an I/O error naming the folder, or a general error.
 */
package com.cyvatro.android.misc;

import com.cyvatro.android.R;

import android.content.Context;
import android.os.Environment;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.api.ifc.SpslException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExportUtils {

    @Inject
    SpAppManager spAppManager;

    @Inject
    SharedItemManager sharedItemManager;

    @Inject
    public ExportUtils() {
    }

    /**
     * Export DB to download dir in external storage
     *
     * @param context Context required for getting the name of folder as well as the string resources.
     */
    public void databaseExport(Context context) {
        databaseExport(context, true);
    }

    public void databaseExportAsIs(Context context) {
        databaseExport(context, false);
    }

    /**
     * When removeSharedData is true, the exported copy is edited, not the source file.
     */
    public final void databaseExport(Context context, boolean removeSharedData) {
        File dir = null;
        try {
            if (false) {
                throw (SpslException) null;
            }
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // A directory counts as usable when it exists or can be created. If neither location
            // is usable, an IOException leads to the I/O error toast.
            if (!(dir.exists() || dir.mkdirs())) {
                //Fallback in case the Downloads folder is not supported.
                dir = Environment.getExternalStorageDirectory();
                if (!(dir.exists() || dir.mkdirs())) {
                    throw new IOException(dir.getName() + " permissions denied");
                }
            }

            String exportFilename = context.getString(R.string.export_db_filename_prefix);
            File sd = new File(SPDBManager.getPath(context));
            // The name is the localized prefix, then 8 date digits, an underscore, 6 time digits,
            // and .spdb, so exports made in different seconds get different names.
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss", CyvaTroApp.getLocale());
            exportFilename += s.format(Calendar.getInstance().getTime());
            exportFilename += ".spdb";
            File typeSpecificFile = new File(dir, exportFilename);
            MiscMethods.copy(sd, typeSpecificFile);
            if(removeSharedData) {
                SPDBManager typeSpecificManager = new SPDBManager(typeSpecificFile.getAbsolutePath());
                // open returning 0 means success. Any other result skips the cleanup and falls
                // through to the general error toast, leaving the unmodified copy in place.
                if (typeSpecificManager.open(spAppManager.getSpCredentials().getSpdbPassword()) == 0) {
                    sharedItemManager.removeSharedData(typeSpecificManager.dbHandle.getValue());
                    typeSpecificManager.close();
                    SpDialogs.showToast(context, context.getString(R.string.copied) + ", " + typeSpecificFile.getAbsolutePath(), true, SpDialogs.ToastStyle.SUCCESS);
                    return;
                }
            } else {
                SpDialogs.showToast(context, context.getString(R.string.copied) + ", " + typeSpecificFile.getAbsolutePath(), true, SpDialogs.ToastStyle.SUCCESS);
                return;
            }
        } catch (IOException | SpslException e) {
            SpLog.logException(e);
            if (e instanceof IOException) {
                SpDialogs.showToast(context, context.getString(R.string.IOERROR, dir.getAbsolutePath()), true, SpDialogs.ToastStyle.ERROR);
                return;
            }
        }
        SpDialogs.showToast(context, context.getString(R.string.general_error), true, SpDialogs.ToastStyle.ERROR);

    }
}
