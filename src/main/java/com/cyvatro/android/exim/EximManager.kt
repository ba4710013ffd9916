/*
 * Runs one shared import/export session for the app: callers create a session, pick a source or
 * target, discover items into a flattened tree, toggle selections, then run an import or export
 * that steps an operation while reporting percent progress. Every call that touches the session
 * counts itself in numSessionLocks under sessionIoLock, so finalizeSession can cancel a running
 * operation, wait for that count to reach zero and only then clear selections and close the
 * session. Previews from discovery are kept under importTreeMutex so they can be closed on the
 * next refresh and reused to tally import results. Export files and import copies live in the
 * cache directory under fixed name prefixes, and deletion only touches files that match both.
 */
package com.cyvatro.android.exim

import android.app.Application
import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.SPDBManager
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.spexim.api.ifc.EximApi
import com.cyvatro.android.spexim.api.ifc.EximItemPreview
import com.cyvatro.android.spexim.api.ifc.EximItemStatus
import com.cyvatro.android.spexim.api.ifc.EximItemType
import com.cyvatro.android.spexim.api.ifc.EximItemsScope
import com.cyvatro.android.spexim.api.ifc.EximOperation
import com.cyvatro.android.spexim.api.ifc.EximPlatform
import com.cyvatro.android.spexim.api.ifc.EximSelection
import com.cyvatro.android.spexim.api.ifc.EximSession
import com.cyvatro.android.spexim.api.ifc.EximSourceId
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One injected instance is shared, so every field below is shared state across all callers; the
 * context held is the application itself.
 */
@Singleton
class EximManager @Inject constructor(
    application: Application,
    private val spAppManager: SpAppManager
) {

    private val context: Context = application

    /**
     * Holds at most the one pending before-lock subscription, because
     * subscribeOneTimeCacheCleanupOnNextLock clears it before adding.
     */
    private val eventSubscriptions = CompositeDisposable()

    /**
     * Null until initializeSession and again after finalizeSession; requireSession throws in that
     * state.
     */
    private var session: EximSession? = null
    /**
     * The chosen import source or export target; clearExportSelection resets it, while
     * clearImportSelection leaves it set.
     */
    var selectedSource: EximSourceInfo? = null
    /**
     * The encrypted database opened for import, set only by a successful tryOpenSpdbImport and
     * closed by closeImportSpdbIfAny.
     */
    private var importSpdbManager: SPDBManager? = null

    /** Assigned directly where the previous import copy must not be deleted. */
    private var selectedFilePathValue: String = ""
    /**
     * Replacing the path first deletes the previous value's cache copy, and setting the same value
     * does nothing, so the current copy survives. Example: going from a cache file named
     * sp_import_a to another path deletes sp_import_a only if it sits directly in the cache
     * directory.
     */
    var selectedFilePath: String
        get() = selectedFilePathValue
        set(value) {
            if (value == selectedFilePathValue) return
            if (selectedFilePathValue.isNotBlank()) {
                deleteSandboxImportCopyIfAny(selectedFilePathValue)
            }
            selectedFilePathValue = value
        }
    /**
     * Stored by checkPassword on success; executeExport requires it non-blank for database
     * targets, and clearExportSelection empties it.
     */
    private var exportProtectionPassword: String = ""
    /**
     * Written only by the CXF export callback, and only with non-blank JSON.
     */
    var lastProviderEventsCxfJson: String? = null
        private set
    /** Display name of the import source when importing a provider CXF payload. */
    private var providerImportSourceDisplayName: String? = null
    /** CXF JSON payload imported instead of a source file. */
    private var providerImportCxfJson: String? = null
    /**
     * Absolute path of the last finished export, or null after a failed export or a cache cleanup.
     */
    var lastExportFilePath: String? = null
        private set
    /**
     * Previews from the latest discovery or refresh; each one is closed before the list is
     * rebuilt.
     */
    private val importDiscoveryPreviews: MutableList<EximItemPreview> = mutableListOf()
    /** Protects [importDiscoveryPreviews] and import tree discovery. */
    private val importTreeMutex = Any()
    /**
     * The operation currently stepping, published so requestCancelEximExecutionIfRunning can reach
     * it from another thread; guarded by sessionExecutionMutex.
     */
    private var activeSessionExecution: EximOperation? = null
    private val sessionExecutionMutex = Any()

    /** Signaled when no session IO is in progress. Protected by itself. */
    private val sessionIoLock = Object()
    /**
     * Number of calls currently using the session; each increment is paired with a decrement in a
     * finally block, and reaching zero wakes finalizeSession.
     */
    private var numSessionLocks = 0

    fun setExportProtectionPassword(exportProtectionPassword: String) {
        this.exportProtectionPassword = exportProtectionPassword
    }

    /**
     * The export file is protected with the master password: the typed password is accepted only
     * when it is the master password, and it then becomes the protection password.
     */
    fun checkPassword(password: String): Boolean {
        // An empty entry is refused first; with no credentials loaded the comparison against null
        // also fails, so nothing is stored.
        if (password.isEmpty() || password != spAppManager.spCredentials?.masterPassword) return false
        setExportProtectionPassword(password)
        return true
    }

    fun initializeSession() {
        // A second call keeps the existing session, so discovered items and selections are not
        // discarded.
        if (session != null) return
        session = EximApi().createSession()
    }

    fun finalizeSession() {
        // Cancel is requested before waiting so a step loop can end and release its count instead
        // of holding this wait open.
        requestCancelEximExecutionIfRunning()

        synchronized(sessionIoLock) {
            var interrupted = false
            // Loops because wait can return while the count is still above zero, for example when
            // another call registered meanwhile; the count is rechecked each time.
            while (numSessionLocks > 0) {
                try {
                    sessionIoLock.wait()
                } catch (e: InterruptedException) {
                    SpLog.logException("EximManager: interrupted while waiting for session IO to finish", e)
                    // The interrupt is remembered and waiting goes on, so the session is not
                    // closed under a running call; the flag is restored at the end.
                    interrupted = true
                }
            }

            // Still holding sessionIoLock here blocks new calls from registering until the session
            // is closed and nulled, after which they fail in requireSession.
            clearImportSelection()
            clearExportSelection()

            session?.close()
            session = null

            if (interrupted) Thread.currentThread().interrupt()
        }
    }

    /**
     * Closes previews and the import database, deletes the chosen file's cache copy and drops any
     * provider payload. The backing field is written directly because the setter would try the
     * same deletion again.
     */
    fun clearImportSelection() {
        releaseImportDiscoveryPreviews()
        closeImportSpdbIfAny()
        deleteSandboxImportCopyIfAny(selectedFilePathValue)
        providerImportCxfJson = null
        providerImportSourceDisplayName = null
        selectedFilePathValue = ""
    }

    fun hasImportDiscoveryItems(): Boolean {
        // Read under importTreeMutex because discovery may rebuild the list on another thread.
        synchronized(importTreeMutex) { return importDiscoveryPreviews.isNotEmpty() }
    }

    fun clearExportSelection() {
        // Only export-side state is reset, including the stored protection password and the last
        // CXF payload; import state is untouched.
        selectedSource = null
        exportProtectionPassword = ""
        lastProviderEventsCxfJson = null
    }

    fun setProviderImportCxfJson(responseJson: String) {
        providerImportCxfJson = responseJson
        // The marker is written to the backing field so the setter does not run and no earlier
        // copy is deleted; its name lacks the import prefix, so later deletion with it removes
        // nothing.
        selectedFilePathValue = "__provider_events_import__"
    }

    fun hasProviderImportCxfJson(): Boolean = !providerImportCxfJson.isNullOrBlank()

    fun setProviderImportSourceDisplayName(displayName: String?) {
        // Blank names become null, so getImportSourceDisplayName falls back to an empty string
        // instead of whitespace.
        providerImportSourceDisplayName = displayName?.takeIf { it.isNotBlank() }
    }

    fun getImportSourceDisplayName(): String {
        // A non-blank selected source name wins, then the provider name, then empty. Example: a
        // selected name of one space is skipped and the provider name is returned.
        selectedSource?.name?.takeIf { it.isNotBlank() }?.let { return it }
        return providerImportSourceDisplayName ?: ""
    }

    fun cleanupSandboxImportExportCacheFiles() {
        try {
            // listFiles gives null when the directory cannot be read, which skips the loop. Only
            // regular files directly in the cache directory are checked, and each prefix routes to
            // its delete helper, which checks location and prefix again.
            context.cacheDir.listFiles()?.forEach { file ->
                if (!file.isFile) return@forEach
                when {
                    file.name.startsWith("sp_import_") -> deleteSandboxImportCopyIfAny(file.absolutePath)
                    file.name.startsWith("CyvaTro_") -> deleteSandboxExportFileIfAny(file.absolutePath)
                }
            }
        } catch (e: Exception) {
            SpLog.logException("EximManager: failed to cleanup sandbox import/export cache files", e)
        } finally {
            // Runs in finally so the stored export path is cleared even if listing throws, since
            // that file may already be gone.
            lastExportFilePath = null
        }
    }

    fun subscribeOneTimeCacheCleanupOnNextLock() {
        // Clearing first disposes any earlier pending subscription, so repeated calls leave one
        // cleanup armed, not several.
        eventSubscriptions.clear()
        eventSubscriptions.add(
            spAppManager.beforeLockObservable
                .take(1)
                .subscribe {
                    // take(1) ends the subscription after the first lock event; deletion is moved
                    // to an IO thread so the lock callback does not wait on disk work.
                    AsyncUtils.startOnIo { cleanupSandboxImportExportCacheFiles() }
                }
        )
    }

    fun requestCancelEximExecutionIfRunning() {
        // The operation is read under the mutex but cancelled outside it, so a slow requestCancel
        // does not block runSessionExecution from clearing the field. Failures are logged and
        // swallowed so finalizeSession continues.
        val operation: EximOperation?
        synchronized(sessionExecutionMutex) {
            operation = activeSessionExecution
        }
        if (operation != null) {
            runCatching { operation.requestCancel() }.onFailure { throwable ->
                SpLog.logException("EximManager: requestCancelEximExecutionIfRunning failed", throwable)
            }
        }
    }

    fun executeImport(
        onProgress: (Int) -> Unit,
        targetDbHandle: Long,
    ) {
        // A zero handle means no open database; this check and the running check both come before
        // registration, so neither touches the session count.
        if (targetDbHandle == 0L) {
            error("Target SPDB handle is not available.")
        }
        // Only one operation may run at a time; this throws IllegalStateException while one is
        // active.
        check(synchronized(sessionExecutionMutex) { activeSessionExecution == null }) {
            "Exim session execution is already running."
        }

        // Registering before requireSession lets finalizeSession wait for this call, and the
        // finally below undoes it even when requireSession throws.
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            val activeSession = requireSession()
            // The source wrapper for the target handle is closed by use once execution returns or
            // throws.
            EximApi()
                .createSpdbSource(targetDbHandle)
                .use { targetSpdbSource ->
                    activeSession.setActiveTarget(targetSpdbSource)
                    runSessionExecution(activeSession, onProgress)
                }
            } finally {
                synchronized(sessionIoLock) {
                    // The last call to leave wakes finalizeSession; notifyAll reaches every
                    // waiting thread.
                    if (--numSessionLocks == 0) sessionIoLock.notifyAll()
                }
            }
    }

    /**
     * Writes the selection to a new timestamped file in the cache directory. A database target
     * gets a fresh encrypted file created and opened with the protection password; any other
     * target is written by the session using the target's first supported extension. On success
     * lastExportFilePath points at the file; on a failure during execution the partial file is
     * deleted and the path cleared.
     */
    fun executeExport(
        onProgress: (Int) -> Unit,
        sourceDbHandle: Long,
    ) {
        if (sourceDbHandle == 0L) {
            error("Source SPDB handle is not available.")
        }
        check(synchronized(sessionExecutionMutex) { activeSessionExecution == null }) {
            "Exim session execution is already running."
        }

        // error throws IllegalStateException when no target was selected, before any file is made.
        val targetInfo = selectedSource ?: error("Export target is not selected.")
        val targetSourceId = targetInfo.sourceId
        if (targetSourceId == EximSourceId.Spdb) {
            val protectionPassword = exportProtectionPassword
            // require throws IllegalArgumentException when no password was stored or
            // clearExportSelection emptied it.
            require(protectionPassword.isNotBlank()) {
                "Export password is required for SPDB target."
            }

            val exportFile = File(
                context.cacheDir,
                buildExportFileName("spdb"),
            )
            // Removes a leftover file with the same second-resolution name so create starts on an
            // empty path.
            exportFile.delete()

            SPDBManager(exportFile.absolutePath).let { spdbManager ->
                spdbManager.create(protectionPassword)
                    .also { createResult ->
                        if (createResult != 0) {
                            // A non-zero create result aborts before the session count is touched.
                            error("Failed to create export database file.")
                        }
                    }
                spdbManager.open(protectionPassword)
                    .also { openResult ->
                        if (openResult != 0) {
                            // Closed and deleted here because the try/finally below, which
                            // normally handles this, has not been entered yet.
                            spdbManager.closeSafely()
                            exportFile.delete()
                            error("Failed to open export database file.")
                        }
                    }

                // Set only after execution returns normally, so a throw from runSessionExecution
                // leaves it false and triggers the cleanup below.
                var exportCompleted = false
                try {
                    synchronized(sessionIoLock) { ++numSessionLocks }
                    try {
                        val activeSession = requireSession()
                        // The new database's handle becomes the session target; the wrapper is
                        // closed by use before the database itself is closed in the outer finally.
                        EximApi()
                            .createSpdbSource(spdbManager.dbHandle.value)
                            .use { targetSpdbSource ->
                                activeSession.setActiveTarget(targetSpdbSource)
                                runSessionExecution(activeSession, onProgress)
                            }
                    } finally {
                        synchronized(sessionIoLock) {
                            if (--numSessionLocks == 0) sessionIoLock.notifyAll()
                        }
                    }
                    exportCompleted = true
                    lastExportFilePath = exportFile.absolutePath
                } finally {
                    // The database is closed on both outcomes, before any attempt to delete the
                    // file.
                    spdbManager.closeSafely()
                    if (!exportCompleted) {
                        lastExportFilePath = null
                        // A failed delete is only logged; cache cleanup on a later lock can still
                        // remove the file by its prefix.
                        if (exportFile.exists() && !exportFile.delete()) {
                            SpLog.debug("EximManager: failed to delete incomplete export file: ${exportFile.path}")
                        }
                    }
                }
            }
            // The database branch ends here; the code below handles targets that write their own
            // file.
            return
        }

        // Throws when the target lists no usable extension, before any file or count is touched.
        // Example: an extension list starting with " csv " gives csv.
        val targetFileExtension = resolveExportFileExtension(targetInfo)
        val exportFile = File(
            context.cacheDir,
            buildExportFileName(targetFileExtension),
        )
        if (exportFile.exists()) {
            exportFile.delete()
        }

        var exportCompleted = false
        try {
            synchronized(sessionIoLock) { ++numSessionLocks }
            try {
                val activeSession = requireSession()
                // The target is chosen by id and given the output path; the session, not this
                // class, creates and writes the file.
                activeSession.setActiveTarget(targetSourceId)
                activeSession.setTargetFilePath(exportFile.absolutePath)
                runSessionExecution(activeSession, onProgress)
            } finally {
                synchronized(sessionIoLock) {
                    if (--numSessionLocks == 0) sessionIoLock.notifyAll()
                }
            }
            exportCompleted = true
            lastExportFilePath = exportFile.absolutePath
        } finally {
            if (!exportCompleted) {
                lastExportFilePath = null
                if (exportFile.exists() && !exportFile.delete()) {
                    SpLog.debug("EximManager: failed to delete incomplete export file: ${exportFile.path}")
                }
            }
        }
    }

    /**
     * Exports the selection as CXF JSON held in memory instead of a file; the callback records
     * each non-blank JSON it receives, and the call throws if none arrived by the end.
     */
    fun executeProviderEventsCxfExport(
        onProgress: (Int) -> Unit,
        sourceDbHandle: Long,
    ) {
        if (sourceDbHandle == 0L) {
            error("Source SPDB handle is not available.")
        }
        check(synchronized(sessionExecutionMutex) { activeSessionExecution == null }) {
            "Exim session execution is already running."
        }

        // Cleared first so a payload from an earlier run cannot pass the final check.
        lastProviderEventsCxfJson = null
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            val activeSession = requireSession()
            EximApi()
                .createCxfExportTarget { json, _ ->
                    if (json.isNotBlank()) {
                        // A later non-blank payload replaces an earlier one; blank payloads are
                        // ignored.
                        lastProviderEventsCxfJson = json
                    }
                }
                .use { cxfTarget ->
                    activeSession.setActiveTarget(cxfTarget)
                    runSessionExecution(activeSession, onProgress)
                }
        } finally {
            synchronized(sessionIoLock) {
                if (--numSessionLocks == 0) sessionIoLock.notifyAll()
            }
        }

        // Checked after the count is released, so this failure does not hold up finalizeSession.
        if (lastProviderEventsCxfJson.isNullOrBlank()) {
            error("CXF payload was not produced.")
        }
    }

    /**
     * Starts the operation, publishes it for cancellation, then steps it until step returns false,
     * reporting 0 first, each step's percent clamped to 0..100, and 100 last. Example: a reported
     * 130 is passed on as 100 and -5 as 0. The operation is closed by use after the field is
     * cleared.
     */
    private fun runSessionExecution(
        activeSession: EximSession,
        onProgress: (Int) -> Unit
    ) {
        activeSession.startExecution().use { operation ->
            synchronized(sessionExecutionMutex) {
                activeSessionExecution = operation
            }
            try {
                onProgress(0)
                while (operation.step()) {
                    onProgress(operation.progress.percent.coerceIn(0, 100))
                }
                // Reported only when the loop ends without a throw.
                onProgress(100)
            } finally {
                synchronized(sessionExecutionMutex) {
                    // The identity check leaves the field alone if another operation has replaced
                    // it.
                    if (activeSessionExecution === operation) {
                        activeSessionExecution = null
                    }
                }
            }
        }
    }

    /**
     * Each preview is closed on its own, so one failing close does not leave the rest open.
     */
    private fun releaseImportDiscoveryPreviews() {
        importDiscoveryPreviews.forEach { preview ->
            runCatching { preview.close() }.onFailure { throwable ->
                SpLog.logException("EximManager: failed to close import item preview", throwable)
            }
        }
        importDiscoveryPreviews.clear()
    }

    /**
     * This and the following single-query helpers register in the session count for one session
     * call, so finalizeSession waits for them; a missing session throws after registering and
     * still unregisters.
     */
    fun getImportItemSelection(preview: EximItemPreview): EximSelection {
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            return requireSession().getSelected(preview)
        } finally {
            synchronized(sessionIoLock) {
                if (--numSessionLocks == 0) sessionIoLock.notifyAll()
            }
        }
    }

    fun getImportItemStatus(preview: EximItemPreview): EximItemStatus {
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            return requireSession().getStatus(preview)
        } finally {
            synchronized(sessionIoLock) {
                if (--numSessionLocks == 0) sessionIoLock.notifyAll()
            }
        }
    }

    /**
     * The selection is stored in the session, and getImportExecutionResult later reads it back.
     */
    fun setImportItemSelected(preview: EximItemPreview, selected: Boolean) {
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            requireSession().setSelected(preview, selected)
        } finally {
            synchronized(sessionIoLock) {
                if (--numSessionLocks == 0) sessionIoLock.notifyAll()
            }
        }
    }

    fun getPreviewAccountComment(preview: EximItemPreview): String {
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            return requireSession().getPreviewAccountComment(preview)
        } finally {
            synchronized(sessionIoLock) {
                if (--numSessionLocks == 0) sessionIoLock.notifyAll()
            }
        }
    }

    fun getPreviewLoginPassword(preview: EximItemPreview): String {
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            return requireSession().getPreviewLoginPassword(preview)
        } finally {
            synchronized(sessionIoLock) {
                if (--numSessionLocks == 0) sessionIoLock.notifyAll()
            }
        }
    }

    /**
     * Counts only leaf items the session reports as Selected; among those, Succeeded and Failed
     * are tallied, while Pending and Processed count only as selected. Example: three selected
     * leaves with Succeeded, Failed and Pending give 3, 1 and 1. Branch items are skipped even
     * when selected.
     */
    fun getImportExecutionResult(): ImportExecutionResult {
        // importTreeMutex is taken before sessionIoLock, the same order as the tree methods, so
        // the list cannot be rebuilt while it is counted.
        synchronized(importTreeMutex) {
            synchronized(sessionIoLock) { ++numSessionLocks }
            try {
                val activeSession = requireSession()
                var selectedItems = 0
                var importedItems = 0
                var failedItems = 0

                importDiscoveryPreviews.forEach { preview ->
                    if (isBranchType(preview.type)) return@forEach
                    if (activeSession.getSelected(preview) != EximSelection.Selected) return@forEach

                    selectedItems += 1
                    when (activeSession.getStatus(preview)) {
                        EximItemStatus.Succeeded -> importedItems += 1
                        EximItemStatus.Failed -> failedItems += 1
                        EximItemStatus.Pending, EximItemStatus.Processed -> {}
                    }
                }

                return ImportExecutionResult(
                    selectedItems = selectedItems,
                    importedItems = importedItems,
                    failedItems = failedItems
                )
            } finally {
                synchronized(sessionIoLock) {
                    if (--numSessionLocks == 0) sessionIoLock.notifyAll()
                }
            }
        }
    }

    fun deleteSandboxImportCopyIfAny(path: String?) {
        deleteSandboxCacheFileIfAny(path, requiredPrefix = "sp_import_", fileKind = "import")
    }

    fun deleteSandboxExportFileIfAny(path: String?) {
        deleteSandboxCacheFileIfAny(path, requiredPrefix = "CyvaTro_", fileKind = "export")
    }

    /**
     * Deletes only an existing regular file whose canonical parent is exactly the cache directory
     * and whose canonical name starts with the prefix. Canonical forms resolve segments such as
     * .., so cache/sub/../sp_import_a still matches while cache/sub/sp_import_a does not. Errors
     * are logged, never thrown.
     */
    private fun deleteSandboxCacheFileIfAny(path: String?, requiredPrefix: String, fileKind: String) {
        if (path.isNullOrBlank()) return
        try {
            val candidate = File(path)
            if (candidate.isFile) {
                val cacheDirCanonical = context.cacheDir.canonicalFile
                val fileCanonical = candidate.canonicalFile
                if (fileCanonical.parentFile?.canonicalFile == cacheDirCanonical &&
                    fileCanonical.name.startsWith(requiredPrefix)
                ) {
                    if (fileCanonical.delete()) {
                        SpLog.log("EximManager: deleted sandbox $fileKind file: ${fileCanonical.name}")
                    } else {
                        SpLog.log("EximManager: sandbox $fileKind file was not deleted: ${fileCanonical.path}")
                    }
                }
            }
        } catch (e: Exception) {
            SpLog.logException("EximManager: failed to delete sandbox $fileKind file", e)
        }
    }

    /**
     * Any earlier import database is closed first, so a failed attempt leaves none open. Only a
     * zero open result keeps the new manager; otherwise it is closed if it reports opened, then
     * dropped.
     */
    fun tryOpenSpdbImport(filePath: String, password: String): Boolean {
        closeImportSpdbIfAny()
        val spdbManager = SPDBManager(filePath)
        val openResult = spdbManager.open(password)
        if (openResult == 0) {
            importSpdbManager = spdbManager
            return true
        }

        if (spdbManager.openStatus == SPDBManager.OpenStatus.OPENED) {
            spdbManager.closeSafely()
        }
        return false
    }

    /**
     * The source and target lists come straight from the session for the given platform.
     */
    fun getAvailableSources(platform: EximPlatform): List<EximSourceInfo> {
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            return requireSession().getAvailableSources(platform)
        } finally {
            synchronized(sessionIoLock) {
                if (--numSessionLocks == 0) sessionIoLock.notifyAll()
            }
        }
    }

    fun getAvailableTargets(platform: EximPlatform): List<EximSourceInfo> {
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            return requireSession().getAvailableTargets(platform)
        } finally {
            synchronized(sessionIoLock) {
                if (--numSessionLocks == 0) sessionIoLock.notifyAll()
            }
        }
    }

    /**
     * Resets the session and makes sourceId active just to read its help value, so any source
     * configured before is replaced.
     */
    fun getSourceExportHelpUrl(sourceId: EximSourceId): String {
        synchronized(sessionIoLock) { ++numSessionLocks }
        try {
            val activeSession = requireSession()
            setActiveSourceById(activeSession, sourceId)
            return getFaqUrl(activeSession.activeSource.exportHelpUrl)
        } finally {
            synchronized(sessionIoLock) {
                if (--numSessionLocks == 0) sessionIoLock.notifyAll()
            }
        }
    }

    /**
     * Reapplies the filter to items already discovered, without running discovery again, then
     * closes the old previews and rebuilds the flattened list.
     */
    fun refreshImportTreeItems(
        filter: String,
        scope: EximItemsScope = EximItemsScope.DirectChildren,
    ): List<DiscoveredImportItem> {
        synchronized(importTreeMutex) {
            synchronized(sessionIoLock) { ++numSessionLocks }
            try {
                val activeSession = requireSession()
                activeSession.setFilterString(filter)
                releaseImportDiscoveryPreviews()
                return collectFlattenedImportTree(activeSession, scope)
            } finally {
                synchronized(sessionIoLock) {
                    if (--numSessionLocks == 0) sessionIoLock.notifyAll()
                }
            }
        }
    }

    fun refreshExportTreeItems(
        sourceDbHandle: Long,
        filter: String,
        scope: EximItemsScope = EximItemsScope.DirectChildren,
    ): List<DiscoveredImportItem> {
        synchronized(importTreeMutex) {
            synchronized(sessionIoLock) { ++numSessionLocks }
            try {
                val activeSession = requireSession()
                // Checked after registering, so the finally still releases the count when this
                // throws.
                if (sourceDbHandle == 0L) {
                    throw IllegalArgumentException("Source SPDB handle is not available.")
                }
                activeSession.setFilterString(filter)
                releaseImportDiscoveryPreviews()
                return collectFlattenedImportTree(activeSession, scope)
            } finally {
                synchronized(sessionIoLock) {
                    if (--numSessionLocks == 0) sessionIoLock.notifyAll()
                }
            }
        }
    }

    /**
     * Closes old previews, points the session at the chosen source, runs discovery to completion
     * and flattens the result. It needs a selected source or a provider payload, and a database
     * source also needs tryOpenSpdbImport first.
     */
    fun discoverImportTreeItems(
        sourceFilePath: String,
        scope: EximItemsScope = EximItemsScope.DirectChildren,
    ): List<DiscoveredImportItem> {
        synchronized(importTreeMutex) {
            synchronized(sessionIoLock) { ++numSessionLocks }
            try {
                val activeSession = requireSession()
                releaseImportDiscoveryPreviews()
                configureActiveSource(activeSession, sourceFilePath)
                val discoverOperation = activeSession.discoverItems()
                // Steps are drained with no progress report or cancel hook; use closes the
                // operation afterwards.
                discoverOperation.use { op ->
                    while (op.step()) {
                        // Consume all steps to complete the discovery.
                    }
                }
                return collectFlattenedImportTree(activeSession, scope)
            } finally {
                synchronized(sessionIoLock) {
                    if (--numSessionLocks == 0) sessionIoLock.notifyAll()
                }
            }
        }
    }

    /**
     * Same flow as discoverImportTreeItems, but the given open database is the source, for
     * choosing what to export.
     */
    fun discoverExportTreeItems(
        sourceDbHandle: Long,
        scope: EximItemsScope = EximItemsScope.DirectChildren,
    ): List<DiscoveredImportItem> {
        synchronized(importTreeMutex) {
            synchronized(sessionIoLock) { ++numSessionLocks }
            try {
                val activeSession = requireSession()
                releaseImportDiscoveryPreviews()
                configureCurrentDbAsActiveSource(activeSession, sourceDbHandle)
                val discoverOperation = activeSession.discoverItems()
                discoverOperation.use { op ->
                    while (op.step()) {
                        // Consume all steps to complete the discovery.
                    }
                }
                return collectFlattenedImportTree(activeSession, scope)
            } finally {
                synchronized(sessionIoLock) {
                    if (--numSessionLocks == 0) sessionIoLock.notifyAll()
                }
            }
        }
    }

    /**
     * Breadth-first walk: the null parent stands for the top level, each preview gets the next id
     * starting at 1, and branch items are queued with their id so their children record it as
     * parentId. Example: top-level A, a group, and B get ids 1 and 2, then A's children get 3
     * onward with parentId 1.
     */
    private fun collectFlattenedImportTree(
        activeSession: EximSession,
        scope: EximItemsScope
    ): ArrayList<DiscoveredImportItem> {
        val newImportDiscoveryPreviews = mutableListOf<EximItemPreview>()
        val flattenedItems = ArrayList<DiscoveredImportItem>()
        val queue = ArrayDeque<Pair<EximItemPreview?, Long?>>()
        queue.addLast(null to null)
        var nextId = 1L

        while (queue.isNotEmpty()) {
            val (parentPreview, parentId) = queue.removeFirst()
            val discoveredChildren =
                if (parentPreview == null) {
                    activeSession.getDiscoveredItems(scope)
                } else {
                    activeSession.getDiscoveredItems(scope, parentPreview)
                }
            // Every preview is kept, leaves included, so all of them are closed on the next
            // release.
            newImportDiscoveryPreviews.addAll(discoveredChildren)
            discoveredChildren.forEach { preview ->
                val currentId = nextId++
                val type = preview.type
                flattenedItems.add(
                    DiscoveredImportItem(
                        id = currentId,
                        parentId = parentId,
                        type = type,
                        title = preview.title,
                        subtitle = preview.subtitle,
                        isGroup = isBranchType(type),
                        preview = preview
                    )
                )
                if (isBranchType(type)) {
                    queue.addLast(preview to currentId)
                }
            }
        }

        // Appended after the walk; each caller releases the old previews beforehand, so the list
        // ends up holding this walk only.
        importDiscoveryPreviews.addAll(newImportDiscoveryPreviews)
        return flattenedItems
    }

    /**
     * One row of the flattened tree; ids are assigned per walk and change across refreshes. The
     * preview stays owned by the manager and is closed on the next refresh or clear.
     */
    data class DiscoveredImportItem(
        val id: Long,
        val parentId: Long?,
        val type: EximItemType,
        val title: String,
        val subtitle: String,
        val isGroup: Boolean,
        val preview: EximItemPreview
    )

    /**
     * Counts from getImportExecutionResult; selectedItems minus the other two is the number still
     * Pending or Processed.
     */
    data class ImportExecutionResult(
        val selectedItems: Int,
        val importedItems: Int,
        val failedItems: Int
    )

    /**
     * These types have children to walk and are left out of import result counts; every other type
     * is a leaf.
     */
    private fun isBranchType(type: EximItemType): Boolean = when (type) {
        EximItemType.Group,
        EximItemType.WebAccount,
        EximItemType.AppAccount,
        EximItemType.RootWeb,
        EximItemType.RootApp,
        EximItemType.RootBookmark,
        EximItemType.RootMemo,
        EximItemType.RootIdentity,
        EximItemType.RootCreditCard,
        EximItemType.RootBankAccount -> true
        else -> false
    }

    /**
     * An all-digit value is a topic id put into the FAQ URL string resource; anything else is
     * returned unchanged. Blank is returned first because all() is true for an empty string and
     * would otherwise format an empty id.
     */
    private fun getFaqUrl(rawValue: String): String {
        if (rawValue.isBlank()) return rawValue
        val isFaqTopicId = rawValue.all { it.isDigit() }
        return if (isFaqTopicId) {
            context.getString(R.string.faq_url, rawValue)
        } else {
            rawValue
        }
    }

    private fun requireSession(): EximSession =
        session ?: error("EximManager is not initialized.")

    /**
     * Three cases in order: a provider CXF payload overrides any selected source and ignores the
     * path; a database source uses the open import database and also ignores the path; any other
     * source is set by id and reads the given file path. Each case resets the session before
     * setting the source.
     */
    private fun configureActiveSource(activeSession: EximSession, sourceFilePath: String) {
        val cxfJson = providerImportCxfJson
        if (!cxfJson.isNullOrBlank()) {
            activeSession.reset()
            EximApi()
                .createCxfSourceFromJson(cxfJson)
                .use { activeSession.setActiveSource(it) }
            return
        }
        val sourceId = requireNotNull(selectedSource?.sourceId) { "Import source is not selected." }
        if (sourceId == EximSourceId.Spdb) {
            val spdbManager = importSpdbManager ?: error(
                "SPDB import is not opened. Password is required to open the database."
            )
            activeSession.reset()
            activeSession.setActiveSource(
                EximApi().createSpdbSource(spdbManager.dbHandle.value)
            )
            return
        }

        setActiveSourceById(activeSession, sourceId)
        activeSession.setSourceFilePath(sourceFilePath)
    }

    private fun setActiveSourceById(activeSession: EximSession, sourceId: EximSourceId) {
        activeSession.reset()
        activeSession.setActiveSource(sourceId)
    }

    /**
     * The zero check is repeated here because discoverExportTreeItems reaches this point without
     * one.
     */
    private fun configureCurrentDbAsActiveSource(activeSession: EximSession, sourceDbHandle: Long) {
        require(sourceDbHandle != 0L) {
            "Source SPDB handle is not available."
        }
        activeSession.reset()
        activeSession.setActiveSource(
            EximApi().createSpdbSource(sourceDbHandle)
        )
    }

    /**
     * Closes only a manager that reports opened, then forgets it either way.
     */
    private fun closeImportSpdbIfAny() {
        importSpdbManager
            ?.takeIf { it.openStatus == SPDBManager.OpenStatus.OPENED }
            ?.closeSafely()
        importSpdbManager = null
    }

    private fun buildExportFileName(extension: String): String {
        // Locale.US keeps ASCII digits on any device locale. The CyvaTro_ prefix is what
        // cleanup and deleteSandboxExportFileIfAny require.
        val timestamp = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(Date())
        return "CyvaTro_$timestamp.$extension"
    }

    /**
     * Uses the first supported extension, trimmed; a missing or blank first entry throws even if
     * later entries exist.
     */
    private fun resolveExportFileExtension(targetInfo: EximSourceInfo): String = targetInfo
        .supportedFileExts
        .firstOrNull()
        ?.trim()
        ?.takeIf { ext -> ext.isNotEmpty() }
        ?: error("No supported export extension for target: ${targetInfo.sourceId}")

    /**
     * Close failures are dropped without logging so cleanup paths keep going.
     */
    private fun SPDBManager.closeSafely() {
        runCatching { close() }
    }

    companion object {
        /**
         * Known source ids map to their own drawable; any other id falls back to the app logo.
         */
        fun getSourceIconResId(sourceId: EximSourceId): Int = when (sourceId) {
            EximSourceId.Chrome -> R.drawable.ic_browser_chrome
            EximSourceId.LastPass -> R.drawable.ic_pm_lastpass
            EximSourceId.OnePassword -> R.drawable.ic_pm_1password
            EximSourceId.Bitwarden -> R.drawable.ic_pm_bitwarden
            EximSourceId.Dashlane -> R.drawable.ic_pm_dashlane
            EximSourceId.KeePass -> R.drawable.ic_pm_keepass
            EximSourceId.RoboForm -> R.drawable.ic_pm_roboform
            EximSourceId.AppleMacos -> R.drawable.ic_pm_apple_passwords
            EximSourceId.Kaspersky -> R.drawable.ic_pm_kaspersky
            EximSourceId.BitDefender -> R.drawable.ic_pm_bitdefender
            else -> R.drawable.ic_sp_logo
        }
    }
}
