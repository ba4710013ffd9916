/*
 * Shows the chosen import source's name and icon, then runs the import on an IO thread while a
 * progress bar follows it, and sends the hosting ImportActivity to its success, error or cancel
 * step. startImport first needs a non-zero database handle. It then backs up the current database,
 * runs the import with progress posted to the UI thread, refreshes the app cache, and picks the
 * next step from the count of imported items. Each UI callback checks isAdded first, because the
 * background work can outlive the fragment.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.selvalix.spdb.iface.SpdbRetValException
import com.cyvatro.android.R
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.spexim.api.ifc.EximSourceId
import javax.inject.Inject

class ImportProgressFragment : EximBaseFragment() {
    @Inject lateinit var eximManager: EximManager
    @Inject lateinit var spAppManager: SpAppManager
    override val contentLayoutResId: Int = R.layout.import_fragment_progress
    override val showToolbar: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach so both managers are set before onViewCreated reads them.
        context.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no selected source, Unknown is used so an icon resource can still be resolved.
        val sourceId = eximManager.selectedSource?.sourceId ?: EximSourceId.Unknown
        val sourceIcon = EximManager.getSourceIconResId(sourceId)
        val label = eximManager.getImportSourceDisplayName()
        view.findViewById<AssetsFontTextView>(R.id.importFileSourceName).text = label
        view.findViewById<AppCompatImageView>(R.id.importFileSourceIcon).setImageResource(sourceIcon)
        view.findViewById<View>(R.id.importProgressCancelButton).setOnClickListener {
            (activity as? ImportActivity)?.cancelImportAndFinish()
        }
        val progressBar = view.findViewById<ProgressBar>(R.id.importProgressBar)
        startImport(progressBar)
    }

    fun startImport(progressBar: ProgressBar) {
        val spdbManager = spAppManager.spdbManager
        // A null manager or a null handle both become 0, which is treated below as "no database".
        val dbHandle = spdbManager?.dbHandle?.value ?: 0L
        if (dbHandle == 0L) {
            SpLog.logError("ImportProgressFragment: SPDB handle is not available")
            (activity as? ImportActivity)?.cancelImportAndFinish()
            return
        }
        // Backup, import and cache refresh run in order in one IO block, so an exception at any
        // step skips the rest and reaches the catch branch.
        AsyncUtils.startOnIo {
            try {
                backupCurrentDatabaseBeforeImport()
                eximManager.executeImport({ progress ->
                    activity?.runOnUiThread {
                        // Progress that arrives after the fragment is detached is dropped.
                        if (!isAdded) return@runOnUiThread
                        progressBar.progress = progress
                    }
                }, dbHandle)
                // Read only after executeImport returns, so it reflects the finished run.
                val importResult = eximManager.getImportExecutionResult()
                // A failed cache refresh is only logged; the next step still depends on
                // importedItems alone.
                if (!spAppManager.cache()) {
                    SpLog.logError("ImportProgressFragment: cache refresh failed after import")
                }
                activity?.runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    // Any positive count means success even when some items failed; for example
                    // selected=5, failed=5, imported=0 goes to the error step.
                    if (importResult.importedItems > 0) {
                        (activity as? ImportActivity)?.openImportSuccessStep()
                    } else {
                        SpLog.logError(
                            "ImportProgressFragment: no items were imported " +
                                "(selected=${importResult.selectedItems}, failed=${importResult.failedItems})"
                        )
                        (activity as? ImportActivity)?.openImportErrorStep()
                    }
                }
            } catch (e: Exception) {
                // An exception ends the flow through cancelImportAndFinish, not the error step.
                SpLog.logException("ImportProgressFragment: executeImport failed", e)
                activity?.runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    (activity as? ImportActivity)?.cancelImportAndFinish()
                }
            }
        }
    }

    /**
     * Copies the current database, sets both backup dates to its last modification time, then
     * syncs backups with the external backups directory. With no spdbManager it returns without a
     * backup, and startImport goes on with the import.
     */
    fun backupCurrentDatabaseBeforeImport() {
        val spdbManager = spAppManager.spdbManager
        if (spdbManager == null) {
            SpLog.logError("ImportProgressFragment: can not create backup, spdbManager is null")
            return
        }
        spdbManager.BackupDB()
        try {
            // A timestamp failure is only logged, so the sync at the end and the import still run.
            val lastModificationUnixTimestamp = spdbManager.getLastModificationUnixTimestamp(false)
            spAppManager.settingsPref.setLastBackupDate(lastModificationUnixTimestamp)
            spAppManager.settingsPref.setLastBackupCheckDate(lastModificationUnixTimestamp)
        } catch (e: SpdbRetValException) {
            SpLog.logException("ImportProgressFragment: failed to update backup timestamps after pre-import backup", e)
        }
        spAppManager.backupManager?.syncBackupsWithExternalBackupsDir()
    }
}
