/*
 * Checks that each shared web item matches the item it refers to, comparing name, url and login
 * username, and counts every mismatch. The run only happens when the consistency preference is on.
 * If any mismatch is found, an error toast is shown and the database file is copied under a
 * timestamped name to the Downloads folder, or to the storage root when Downloads cannot be
 * created. The outcome of the copy is posted to the main thread through ActionRunnable. The
 * mismatch counter is shared state between checkConsistency and report, so it is reset at the
 * start of each run.
 */
package com.cyvatro.android.core

import com.cyvatro.android.misc.SpDialogs

import android.app.Application
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import com.cyvatro.android.SPDBManager
import com.cyvatro.android.CyvaTroApp
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.ExportUtils
import com.cyvatro.android.spsl.SharedItemManager
import com.cyvatro.android.spsl.model.SharedWebItem
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Provider
import unnamed.ActionRunnable
import unnamed.FileCopier
import unnamed.StringResourceIds

class DataConsistencyChecker(
    val context: Application,
    val exportUtils: Provider<ExportUtils>,
    val settingsPref: SettingsPref,
    val spItemManager: SpItemManager,
    val sharedItemManager: SharedItemManager
) {

    private val tag = "CONSISTENCY"

    /**
     * Mismatch count for the current run; only report increments it.
     */
    private var inconsistencies = 0

    fun checkConsistency() {
        // Returns before resetting the counter, so a disabled check leaves the previous count in
        // place.
        if (!settingsPref.checkConsistencyPreference.get()) {
            SpLog.logInfo("$tag skip checkConsistency")
            return
        }
        inconsistencies = 0
        sharedItemManager.getAllItems().forEach {
            if (it is SharedWebItem) {
                // Each lookup has its own try, so a failing name lookup does not stop the login
                // check; exceptions are logged but not counted as inconsistencies.
                try {
                    val namedItem = sharedItemManager.getSpItem(it)
                    if (namedItem.name != it.name) {
                        report("account name does not match shared item description")
                    }
                    if (namedItem.url != it.url) {
                        report("account url does not match shared item url")
                    }
                } catch (e: Exception) {
                    SpLog.logError(tag, e)
                }

                try {
                    val login = sharedItemManager.getSpItemLogin(it)
                    if (login.username != it.login) {
                        report("item login username does not match shared item login")
                    }
                } catch (e: Exception) {
                    SpLog.logError(tag, e)
                }
            }
        }

        if (inconsistencies > 0) {
            val msg = "$tag found $inconsistencies issues. exporting DB"
            Log.e("SpLog", msg)
            SpDialogs.showToast(context, msg, true, SpDialogs.ToastStyle.ERROR)
            exportUtils.get()
            var exportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            try {
                // Falls back to the external storage root when Downloads is not available
                if (!exportDir.exists() && !exportDir.mkdirs()) {
                    exportDir = Environment.getExternalStorageDirectory()
                    if (!exportDir.exists() && !exportDir.mkdirs()) {
                        // When the fallback folder cannot be created either, the IOException is
                        // caught below, and its message names the fallback path.
                        throw IOException(exportDir.name + " permissions denied")
                    }
                }
                val prefix = context.getString(StringResourceIds.export_db_filename_prefix)
                val dbFile = File(SPDBManager.getPath(context))
                // The yyyyMMdd_HHmmss stamp makes names differ between runs, unless two exports
                // happen within the same second.
                val fileName = prefix + SimpleDateFormat("yyyyMMdd_HHmmss", CyvaTroApp.getLocale())
                    .format(Calendar.getInstance().time) + ".spdb"
                val exportFile = File(exportDir, fileName)
                FileCopier.copy(dbFile, exportFile)
                val message = context.getString(StringResourceIds.copied) + ", " + exportFile.absolutePath
                // Posted to the main executor because the message is shown from UI code; the
                // success path passes 2 as the third argument, while both failure paths pass 1.
                ContextCompat.getMainExecutor(context).execute(ActionRunnable(context, message, 2, 2))
            } catch (e: IOException) {
                SpLog.logException(e)
                val message = context.getString(StringResourceIds.IOERROR, exportDir.absolutePath)
                ContextCompat.getMainExecutor(context).execute(ActionRunnable(context, message, 1, 2))
            } catch (e: RuntimeException) {
                SpLog.logException(e)
                val message = context.getString(StringResourceIds.general_error)
                ContextCompat.getMainExecutor(context).execute(ActionRunnable(context, message, 1, 2))
            }
        } else {
            // With no mismatches, a success toast is shown and nothing is exported.
            val msg = "$tag no issues found"
            Log.e("SpLog", msg)
            SpDialogs.showToast(context, msg, true, SpDialogs.ToastStyle.SUCCESS)
        }
    }

    private fun report(msg: String?) {
        inconsistencies++
        Log.e("SpLog", "$tag: $msg")
    }
}
