/*
 * Runs imports and exports through a shared EximSession. On import, configureSource picks the
 * active source, discovery is stepped to completion, and collectPreviews flattens the discovered
 * tree into ImportItem rows while keeping the raw previews in a list that clearPreviews later
 * closes. On export, each start method attaches a target (a new database file in the cache
 * directory, an output file path, a caller's database handle, or a CXF callback), then
 * runOperation steps the execution and reports progress. Every session call raises
 * activeOperations under counterLock and lowers it in a finally block, so close() can wait for
 * zero before tearing the session down. runningOperation is published under operationLock so
 * cancelOperation can reach it, and start methods refuse to begin while one is recorded.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import android.app.Application;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spexim.api.ifc.EximApi;
import com.cyvatro.android.spexim.api.ifc.EximItemPreview;
import com.cyvatro.android.spexim.api.ifc.EximItemStatus;
import com.cyvatro.android.spexim.api.ifc.EximItemType;
import com.cyvatro.android.spexim.api.ifc.EximItemsScope;
import com.cyvatro.android.spexim.api.ifc.EximOperation;
import com.cyvatro.android.spexim.api.ifc.EximSelection;
import com.cyvatro.android.spexim.api.ifc.EximSession;
import com.cyvatro.android.spexim.api.ifc.EximSource;
import com.cyvatro.android.spexim.api.ifc.EximSourceId;
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EximManager {
    public final SpAppManager appManager;
    public final Application application;

    /**
     * Null until assigned from outside this class; requireSession rejects null, and close() closes
     * it and sets it back to null.
     */
    public EximSession session;

    /**
     * Selected source for import and selected target for export; configureSource and startExport
     * both branch on its EximSourceId.
     */
    public EximSourceInfo sourceInfo;
    /**
     * Path of the imported file; resetImport passes it to deleteSandboxFile with prefix
     * sp_import_, so only such a file directly in the cache directory is removed.
     */
    public String importFilePath = "";
    /**
     * Import database opened elsewhere; configureSource builds the SPDB source from its handle,
     * and resetImport closes it only when its status is OPENED.
     */
    public SPDBManager spdbDatabase;
    /**
     * When non-blank, takes precedence over sourceInfo in configureSource.
     */
    public String cxfSourceJson;
    /**
     * Fallback returned by getSourceName when the source has no usable name.
     */
    public String defaultSourceName;
    /**
     * Must be non-blank before an SPDB-target export can create and open its file.
     */
    public String exportPassword = "";
    /**
     * Cleared at the start of startCxfExport and required to be non-blank once the export has run.
     */
    public String cxfPayload;
    /**
     * Absolute path of the last finished export file; set to null when an export fails partway.
     */
    public String exportFilePath;

    /**
     * Raw previews from the most recent collectPreviews calls; this class closes them in
     * clearPreviews.
     */
    public final ArrayList previews = new ArrayList();
    public final fc0 previewCache = new fc0();
    /**
     * Held for a whole discovery, filter or summary pass, so the previews list is not rebuilt
     * while another of these passes reads it.
     */
    public final Object listLock = new Object();
    public final Object operationLock = new Object();
    public final Object counterLock = new Object();

    /**
     * Number of session calls in flight; always changed under counterLock, and each decrement to
     * zero calls notifyAll so close() can continue.
     */
    public int activeOperations;
    /**
     * Operation currently being stepped by runOperation; read and written only under
     * operationLock.
     */
    public EximOperation runningOperation;

    public EximManager(SpAppManager appManager, Application application) {
        this.appManager = appManager;
        this.application = application;
    }

    /**
     * Rebuilds the import list for the current source: old previews are closed, the source is
     * configured, discovery is stepped until it reports no more work, the operation is closed on
     * both paths (with the error on failure), and the tree is then flattened by collectPreviews.
     */
    public static ArrayList discoverChildItems(EximManager manager, String sourceFilePath) {
        EximItemsScope scope = EximItemsScope.DirectChildren;
        synchronized (manager.listLock) {
            synchronized (manager.counterLock) {
                // Incremented before the try so the finally block's decrement always pairs with
                // it, even when requireSession fails.
                ++manager.activeOperations;
            }

            try {
                EximSession discoverSession = manager.requireSession();
                manager.clearPreviews();
                manager.configureSource(discoverSession, sourceFilePath);
                EximOperation discoverOperation = discoverSession.discoverItems();

                try {
                    // step() returns true while discovery still has work, so the empty body just
                    // drives it to the end.
                    while (discoverOperation.step()) {
                    }
                } catch (Throwable e) {
                    CloseUtils.close(discoverOperation, e);
                    throw e;
                }
                CloseUtils.close(discoverOperation, null);

                return manager.collectPreviews(discoverSession, scope);
            } finally {
                synchronized (manager.counterLock) {
                    --manager.activeOperations;
                    if (manager.activeOperations == 0) {
                        manager.counterLock.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Clears all import state: previews are closed, an opened database is closed with close errors
     * ignored, the sandboxed import file is deleted, and the path fields are reset. It does not
     * touch activeOperations, which lets close() call it while holding counterLock.
     */
    public final void resetImport() {
        this.clearPreviews();
        SPDBManager database = this.spdbDatabase;
        if (database != null && database.openStatus == SPDBManager.OpenStatus.OPENED) {
            try {
                database.close();
            } catch (Throwable e) {
            }
        }

        this.spdbDatabase = null;
        this.deleteSandboxFile(this.importFilePath, "sp_import_", "import");
        this.cxfSourceJson = null;
        this.defaultSourceName = null;
        this.importFilePath = "";
    }

    /**
     * Exports into a newly created file in the cache directory. An SPDB target gets a fresh
     * database made with exportPassword and is written through its handle; any other target writes
     * to a file named after its first supported extension. exportFilePath is set only after
     * runOperation returns normally; otherwise it is nulled and the partial file is removed.
     */
    public final void startExport(ExportProgressListener progressListener, long sourceDbHandle) {
        if (sourceDbHandle == 0L) {
            ErrorLog.illegalState("Source SPDB handle is not available.");
            return;
        }

        synchronized (this.operationLock) {
            // Checked before any file is created, so a second export cannot overwrite the file of
            // one that is still running.
            if (this.runningOperation != null) {
                throw new IllegalStateException("Exim session execution is already running.");
            }
        }

        EximSourceInfo source = this.sourceInfo;
        if (source == null) {
            ErrorLog.illegalState("Export target is not selected.");
            return;
        }

        EximSourceId targetId = source.getSourceId();
        if (Intrinsics.areEqual(targetId, EximSourceId.Spdb)) {
            String password = this.exportPassword;
            if (KotlinStringUtils.isBlank(password)) {
                ErrorLog.illegalState("Export password is required for SPDB target.");
                return;
            }

            File targetFile = new File(this.application.getCacheDir(), createExportFileName("spdb"));
            // The timestamped name has one-second resolution, so a leftover file from an export in
            // the same second is removed before create().
            targetFile.delete();

            SPDBManager spdb = new SPDBManager(targetFile.getAbsolutePath());
            // A non-zero result from create() or open() is treated as failure.
            if (spdb.create(password) != 0) {
                ErrorLog.illegalState("Failed to create export database file.");
                return;
            }

            // If open fails, the created file is closed and deleted so no half-made database stays
            // in the cache directory.
            if (spdb.open(password) != 0) {
                try {
                    spdb.close();
                } catch (Throwable e) {
                }

                targetFile.delete();
                ErrorLog.illegalState("Failed to open export database file.");
                return;
            }

            // Becomes true only after runOperation returned without throwing; the finally block
            // uses it to choose between keeping and discarding the file.
            boolean exportCompleted = false;

            try {
                synchronized (this.counterLock) {
                    ++this.activeOperations;
                }

                try {
                    EximSession exportSession = this.requireSession();
                    // The target wraps the handle of the database just opened in the cache
                    // directory.
                    EximSource targetSource = new EximApi().createSpdbSource(spdb.dbHandle.getValue());

                    try {
                        exportSession.setActiveTarget(targetSource);
                        this.runOperation(exportSession, progressListener);
                    } catch (Throwable e) {
                        CloseUtils.close(targetSource, e);
                        throw e;
                    }
                    CloseUtils.close(targetSource, null);
                } finally {
                    synchronized (this.counterLock) {
                        --this.activeOperations;
                        if (this.activeOperations == 0) {
                            this.counterLock.notifyAll();
                        }
                    }
                }

                exportCompleted = true;
                this.exportFilePath = targetFile.getAbsolutePath();
            } finally {
                // The export database is closed on every path, after success as well as after
                // failure.
                try {
                    spdb.close();
                } catch (Throwable e) {
                }

                if (!exportCompleted) {
                    this.exportFilePath = null;
                    if (targetFile.exists() && !targetFile.delete()) {
                        targetFile.getPath();
                    }
                }
            }

            return;
        }

        // Only the first supported extension is considered: [" csv ", "json"] trims to "csv" and
        // yields a .csv file, while a blank first entry sets ext to null and falls through to the
        // error below even if later entries are usable.
        String[] supportedFileExts = source.getSupportedFileExts();
        String firstExt = (String) CollectionUtils.firstOrNull(supportedFileExts);
        if (firstExt != null) {
            String ext = KotlinStringUtils.trim(firstExt).toString();
            if (ext.length() <= 0) {
                ext = null;
            }

            if (ext != null) {
                File outputFile = new File(this.application.getCacheDir(), createExportFileName(ext));
                // Removes a same-named file left from an earlier export in the same second.
                if (outputFile.exists()) {
                    outputFile.delete();
                }

                boolean exportCompleted = false;

                try {
                    synchronized (this.counterLock) {
                        ++this.activeOperations;
                    }

                    try {
                        EximSession exportSession = this.requireSession();
                        // For file targets the session is given the target id plus an output path
                        // rather than a source object.
                        exportSession.setActiveTarget(targetId);
                        exportSession.setTargetFilePath(outputFile.getAbsolutePath());
                        this.runOperation(exportSession, progressListener);
                    } finally {
                        synchronized (this.counterLock) {
                            --this.activeOperations;
                            if (this.activeOperations == 0) {
                                this.counterLock.notifyAll();
                            }
                        }
                    }

                    exportCompleted = true;
                    this.exportFilePath = outputFile.getAbsolutePath();
                } finally {
                    if (!exportCompleted) {
                        this.exportFilePath = null;
                        if (outputFile.exists() && !outputFile.delete()) {
                            outputFile.getPath();
                        }
                    }
                }

                return;
            }
        }

        // Reached when the target lists no extensions or its first one is blank.
        ErrorUtils.throwIllegalStateWithMessage(source.getSourceId(), "No supported export extension for target: ");
    }

    /**
     * Exports into an existing database identified by the caller's handle; no file is created and
     * exportFilePath is left unchanged.
     */
    public final void startSpdbExport(CallbackDispatcher callbackDispatcher, long targetDbHandle) {
        if (targetDbHandle == 0L) {
            ErrorLog.illegalState("Target SPDB handle is not available.");
            return;
        }

        synchronized (this.operationLock) {
            if (this.runningOperation != null) {
                throw new IllegalStateException("Exim session execution is already running.");
            }
        }

        synchronized (this.counterLock) {
            ++this.activeOperations;
        }

        try {
            EximSession spdbExportSession = this.requireSession();
            // The wrapping source is closed on both paths, with the error passed on failure, after
            // which the error is rethrown.
            EximSource targetSpdbSource = new EximApi().createSpdbSource(targetDbHandle);

            try {
                spdbExportSession.setActiveTarget(targetSpdbSource);
                this.runOperation(spdbExportSession, callbackDispatcher);
            } catch (Throwable e) {
                CloseUtils.close(targetSpdbSource, e);
                throw e;
            }
            CloseUtils.close(targetSpdbSource, null);
        } finally {
            synchronized (this.counterLock) {
                --this.activeOperations;
                if (this.activeOperations == 0) {
                    this.counterLock.notifyAll();
                }
            }
        }
    }

    /**
     * Exports in CXF form through a callback target built around this manager, then requires
     * cxfPayload to hold non-blank text.
     */
    public final void startCxfExport(ExportProgressListener callback, long sourceDbHandle) {
        if (sourceDbHandle == 0L) {
            ErrorLog.illegalState("Source SPDB handle is not available.");
            return;
        }

        synchronized (this.operationLock) {
            if (this.runningOperation != null) {
                throw new IllegalStateException("Exim session execution is already running.");
            }
        }

        // Cleared first so a payload from an earlier run cannot pass the check at the end.
        this.cxfPayload = null;
        synchronized (this.counterLock) {
            ++this.activeOperations;
        }

        try {
            EximSession cxfExportSession = this.requireSession();
            EximSource cxfTarget = new EximApi().createCxfExportTarget(new ExportJsonCallbackAdapter(this));

            try {
                cxfExportSession.setActiveTarget(cxfTarget);
                this.runOperation(cxfExportSession, callback);
            } catch (Throwable e) {
                CloseUtils.close(cxfTarget, e);
                throw e;
            }
            CloseUtils.close(cxfTarget, null);
        } finally {
            synchronized (this.counterLock) {
                --this.activeOperations;
                if (this.activeOperations == 0) {
                    this.counterLock.notifyAll();
                }
            }
        }

        // Checked after the counter is released, so a missing payload is reported without leaving
        // activeOperations raised.
        String payload = this.cxfPayload;
        if (payload == null || KotlinStringUtils.isBlank(payload)) {
            ErrorLog.illegalState("CXF payload was not produced.");
        }
    }

    /**
     * Shuts the manager down: a running execution is asked to cancel, then the thread waits under
     * counterLock until no session call is in flight, and only then are import and export state
     * cleared and the session closed. wait() releases counterLock, so in-flight calls can still
     * decrement; calls that arrive later block on their increment until close() returns and then
     * find no session.
     */
    public final void close() {
        this.cancelOperation();
        synchronized (this.counterLock) {
            boolean interrupted = false;
            // Wait until all running session calls have finished
            while (this.activeOperations > 0) {
                try {
                    this.counterLock.wait();
                } catch (InterruptedException e) {
                    SpLog.logError("EximManager: interrupted while waiting for session IO to finish", e);
                    // An interrupt does not end the wait; it is remembered and restored after
                    // cleanup so the caller still sees it.
                    interrupted = true;
                }
            }

            this.resetImport();
            this.sourceInfo = null;
            this.exportPassword = "";
            this.cxfPayload = null;
            EximSession currentSession = this.session;
            if (currentSession != null) {
                currentSession.close();
            }

            this.session = null;
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Chooses the import source in priority order: non-blank CXF JSON first, then an SPDB source
     * built from the opened import database, then any other source id read from sourceFilePath.
     * Each branch resets the session before setting its source, and sourceFilePath is used only by
     * the last one.
     */
    public final void configureSource(EximSession session, String sourceFilePath) {
        String cxfJson = this.cxfSourceJson;
        EximSourceId sourceId = null;
        if (cxfJson != null && !KotlinStringUtils.isBlank(cxfJson)) {
            session.reset();
            EximSource cxfSource = new EximApi().createCxfSourceFromJson(cxfJson);

            try {
                session.setActiveSource(cxfSource);
            } catch (Throwable e) {
                CloseUtils.close(cxfSource, e);
                throw e;
            }
            CloseUtils.close(cxfSource, null);
            return;
        }

        EximSourceInfo source = this.sourceInfo;
        if (source != null) {
            sourceId = source.getSourceId();
        }

        if (sourceId != null) {
            // An SPDB source cannot be read by path; it needs the database already opened with its
            // password in spdbDatabase.
            if (sourceId.equals(EximSourceId.Spdb)) {
                SPDBManager database = this.spdbDatabase;
                if (database != null) {
                    session.reset();
                    session.setActiveSource(new EximApi().createSpdbSource(database.dbHandle.getValue()));
                    return;
                }

                ErrorLog.illegalState("SPDB import is not opened. Password is required to open the database.");
                return;
            }

            session.reset();
            session.setActiveSource(sourceId);
            session.setSourceFilePath(sourceFilePath);
            return;
        }

        ErrorLog.illegalState("Import source is not selected.");
    }

    /**
     * Produces CyvaTro_yyyy-MM-dd-HH-mm-ss.<ext>. Locale.US keeps the digits ASCII on any
     * device locale.
     */
    public static String createExportFileName(String targetExt) {
        // A new formatter is made on each call, and the timestamp uses the device's default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        String timestamp = formatter.format(new Date());
        return "CyvaTro_" + timestamp + "." + targetExt;
    }

    /**
     * Deletes filePath only if it is a regular file whose canonical parent is the cache directory
     * and whose name starts with prefix. Every failure is logged, never
     * thrown.
     */
    public final void deleteSandboxFile(String filePath, String prefix, String kindForLog) {
        if (filePath != null && !KotlinStringUtils.isBlank(filePath)) {
            try {
                File targetFile = new File(filePath);
                if (!targetFile.isFile()) {
                    return;
                }

                // Both paths are made canonical so that segments such as ".." and symbolic links
                // are resolved before the parent directory is compared.
                File sandboxDir = this.application.getCacheDir().getCanonicalFile();
                File resolvedTarget = targetFile.getCanonicalFile();
                File parent = resolvedTarget.getParentFile();
                // Only files directly inside the cache directory are deleted
                if (Intrinsics.areEqual(parent != null ? parent.getCanonicalFile() : null, sandboxDir)) {
                    String name = resolvedTarget.getName();
                    // The prefix check limits deletion to files this class names that way, so
                    // other files that sit directly in the cache directory are left in place.
                    if (name.startsWith(prefix)) {
                        boolean deleted = resolvedTarget.delete();
                        StringBuilder message = new StringBuilder();
                        if (deleted) {
                            message.append("EximManager: deleted sandbox ").append(kindForLog).append(" file: ").append(resolvedTarget.getName());
                            SpLog.logInfo(message.toString());
                        } else {
                            message.append("EximManager: sandbox ").append(kindForLog).append(" file was not deleted: ").append(resolvedTarget.getPath());
                            SpLog.logInfo(message.toString());
                        }
                    }
                }
            } catch (Exception ex) {
                SpLog.logError("EximManager: failed to delete sandbox " + kindForLog + " file", ex);
            }
        }
    }

    /**
     * Container types are the item kinds that can hold children: collectPreviews descends into
     * them, and getSelectionSummary leaves them out of its counts.
     */
    public static boolean isContainerType(EximItemType type) {
        return type == EximItemType.Group || type == EximItemType.WebAccount || type == EximItemType.AppAccount || type == EximItemType.RootWeb || type == EximItemType.RootApp || type == EximItemType.RootBookmark || type == EximItemType.RootMemo || type == EximItemType.RootIdentity || type == EximItemType.RootCreditCard || type == EximItemType.RootBankAccount;
    }

    /**
     * Breadth-first flattening of the discovered tree. The queue starts with (null, null), meaning
     * the top level; each preview gets the next id from 1 upward in visiting order plus its
     * parent's id, and each container is queued with its own id. Example: the top level yields
     * group G and entry A, which get ids 1 and 2 with parent null, then G's children get ids 3 and
     * up with parent 1. Previews are appended to this.previews rather than replacing it, so
     * callers clear the list first.
     */
    public final ArrayList collectPreviews(EximSession session, EximItemsScope scope) {
        ArrayList importItems = new ArrayList();
        ArrayList traversalQueue = new ArrayList();
        CallbackList entryQueue = new CallbackList();
        // A null preview means the top level, and a null parent id marks its rows as roots.
        entryQueue.addLast(new Pair(null, null));
        long nextId = 1L;
        // Breadth-first walk over the discovered item tree
        while (!entryQueue.isEmpty()) {
            Pair entry = (Pair) entryQueue.removeFirst();
            EximItemPreview currentParent = (EximItemPreview) entry.getFirst();
            Long parentId = (Long) entry.getSecond();
            // The one-argument form lists the top level; the two-argument form lists the children
            // of the given preview.
            List<EximItemPreview> discoveredItems = currentParent == null ? session.getDiscoveredItems(scope) : session.getDiscoveredItems(scope, currentParent);
            importItems.addAll(discoveredItems);
            Iterator<EximItemPreview> iterator = discoveredItems.iterator();
            while (iterator.hasNext()) {
                EximItemPreview preview = iterator.next();
                long itemId = nextId;
                nextId = itemId + 1L;
                EximItemType type = preview.getType();
                String title = preview.getTitle();
                String subtitle = preview.getSubtitle();
                EximItemType containerCheckType = preview.getType();
                boolean container = isContainerType(containerCheckType);
                traversalQueue.add(new ImportItem(itemId, parentId, type, title, subtitle, container, preview));
                EximItemType type1 = preview.getType();
                if (isContainerType(type1)) {
                    Long childParentId = itemId;
                    entryQueue.addLast(new Pair(preview, childParentId));
                }
            }
        }

        // Kept so clearPreviews can close every preview that the returned rows refer to.
        this.previews.addAll(importItems);
        return traversalQueue;
    }

    /**
     * Reads the running operation under operationLock but asks it to cancel outside the lock, so
     * runOperation's finally block, which needs that lock, is not held up by requestCancel. Errors
     * are logged, not thrown.
     */
    public final void cancelOperation() {
        EximOperation operation;
        synchronized (this.operationLock) {
            operation = this.runningOperation;
        }

        if (operation != null) {
            try {
                operation.requestCancel();
            } catch (Throwable e) {
                SpLog.logError("EximManager: requestCancelEximExecutionIfRunning failed", e);
            }
        }
    }

    /**
     * Reads the preview's selection state from the session inside the activeOperations bracket so
     * close() waits for it.
     */
    public final EximSelection getSelection(EximItemPreview preview) {
        synchronized (this.counterLock) {
            ++this.activeOperations;
        }

        EximSelection selection;
        try {
            selection = this.requireSession().getSelected(preview);
        } finally {
            synchronized (this.counterLock) {
                if (--this.activeOperations == 0) {
                    this.counterLock.notifyAll();
                }
            }
        }

        return selection;
    }

    /**
     * Changes the preview's selection inside the same counted bracket.
     */
    public final void setItemSelected(EximItemPreview preview, boolean selected) {
        synchronized (this.counterLock) {
            ++this.activeOperations;
        }

        try {
            EximSession session = this.requireSession();
            session.setSelected(preview, selected);
        } finally {
            synchronized (this.counterLock) {
                --this.activeOperations;
                if (this.activeOperations == 0) {
                    this.counterLock.notifyAll();
                }
            }
        }
    }

    /**
     * Reads the preview's status from the session, counted so close() waits for it.
     */
    public final EximItemStatus getItemStatus(EximItemPreview preview) {
        synchronized (this.counterLock) {
            ++this.activeOperations;
        }

        EximItemStatus status;
        try {
            status = this.requireSession().getStatus(preview);
        } finally {
            synchronized (this.counterLock) {
                if (--this.activeOperations == 0) {
                    this.counterLock.notifyAll();
                }
            }
        }

        return status;
    }

    /**
     * Counts over this.previews under listLock: each non-container preview whose selection is
     * Selected adds one to selected, status case 1 also adds to imported, case 3 to failed, cases
     * 2 and 4 add nothing further, and a null or unmapped status throws. The counted previews
     * reflect the latest discovery or filter pass.
     */
    public final ImportExecutionResult getSelectionSummary() {
        ImportExecutionResult result;
        synchronized (this.listLock) {
            synchronized (this.counterLock) {
                ++this.activeOperations;
            }

            try {
                EximSession summarySession = this.requireSession();
                Iterator iterator = this.previews.iterator();
                int selected = 0;
                int imported = 0;
                int failed = 0;

                while (iterator.hasNext()) {
                    EximItemPreview preview = (EximItemPreview) iterator.next();
                    EximItemType type = preview.getType();
                    if (isContainerType(type) || summarySession.getSelected(preview) != EximSelection.Selected) {
                        continue;
                    }

                    ++selected;
                    EximItemStatus status = summarySession.getStatus(preview);
                    int statusCase;
                    if (status == null) {
                        statusCase = -1;
                    } else {
                        // The case number comes from a switch map indexed by the enum ordinal, so
                        // the case numbers below follow that map and not the ordinals themselves.
                        statusCase = EximItemStatusSwitchMap.$SwitchMap$com$cyvatro$android$spexim$api$ifc$EximItemStatus[status.ordinal()];
                    }

                    switch (statusCase) {
                        case 1:
                            ++imported;
                            break;
                        case 2:
                        case 4:
                            break;
                        case 3:
                            ++failed;
                            break;
                        default:
                            throw new MissingFieldsException3(0);
                    }
                }

                result = new ImportExecutionResult(selected, imported, failed);
            } finally {
                synchronized (this.counterLock) {
                    --this.activeOperations;
                    if (this.activeOperations == 0) {
                        this.counterLock.notifyAll();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Starts execution on the session and publishes the operation so cancelOperation can reach it.
     * The callback gets 0 first, a percent after each step that reports more work, and 100 only
     * when the loop ends without throwing; the operation is closed on both paths.
     */
    public final void runOperation(EximSession session, Function1 progressCallback) {
        EximOperation operation = session.startExecution();

        try {
            synchronized (this.operationLock) {
                this.runningOperation = operation;
            }

            try {
                progressCallback.invoke(0);

                while (operation.step()) {
                    progressCallback.invoke(KeyParameters.percentOf(operation.getProgress().getPercent(), 100));
                }

                progressCallback.invoke(100);
            } finally {
                synchronized (this.operationLock) {
                    // Clears the field only if it still holds this operation, so a newer operation
                    // recorded in the meantime is not wiped.
                    if (this.runningOperation == operation) {
                        this.runningOperation = null;
                    }
                }
            }
        } catch (Throwable e) {
            CloseUtils.close(operation, e);
            throw e;
        }
        CloseUtils.close(operation, null);
    }

    /**
     * Returns the current session; a null session is reported through ErrorLog.illegalState.
     */
    public final EximSession requireSession() {
        EximSession currentSession = this.session;
        if (currentSession != null) {
            return currentSession;
        } else {
            ErrorLog.illegalState("EximManager is not initialized.");
            return null;
        }
    }

    /**
     * Closes every stored preview, logging each close failure and carrying on, so one bad preview
     * does not keep the rest open; the list is then emptied.
     */
    public final void clearPreviews() {
        Iterator iterator = this.previews.iterator();

        while (iterator.hasNext()) {
            EximItemPreview preview = (EximItemPreview) iterator.next();
            Object closeResult;

            try {
                preview.close();
                closeResult = Unit.INSTANCE;
            } catch (Throwable e) {
                closeResult = new FailureResult(e);
            }

            Throwable exception = ResultUtils.exceptionOrNull(closeResult);
            if (exception != null) {
                SpLog.logError("EximManager: failed to close import item preview", exception);
            }
        }

        this.previews.clear();
    }

    /**
     * Applies filterText to the session and rebuilds the list from the already discovered items;
     * discovery is not run again.
     */
    public static ArrayList listFilteredItems(EximManager manager, String filterText) {
        EximItemsScope scope = EximItemsScope.DirectChildren;
        ArrayList items;
        synchronized (manager.listLock) {
            synchronized (manager.counterLock) {
                ++manager.activeOperations;
            }

            try {
                EximSession filterSession = manager.requireSession();
                filterSession.setFilterString(filterText);
                manager.clearPreviews();
                items = manager.collectPreviews(filterSession, scope);
            } finally {
                synchronized (manager.counterLock) {
                    --manager.activeOperations;
                    if (manager.activeOperations == 0) {
                        manager.counterLock.notifyAll();
                    }
                }
            }
        }

        return items;
    }

    /**
     * Returns the source's name when it is non-blank, else defaultSourceName, else "". For
     * example, a source named "  " with defaultSourceName "backup" gives "backup".
     */
    public final String getSourceName() {
        EximSourceInfo source = this.sourceInfo;
        if (source != null) {
            String name = source.getName();
            if (name != null) {
                if (KotlinStringUtils.isBlank(name)) {
                    name = null;
                }

                if (name != null) {
                    return name;
                }
            }
        }

        String defaultName = this.defaultSourceName;
        return defaultName == null ? "" : defaultName;
    }

    /**
     * Fetches the account comment for the preview, counted so close() waits for it.
     */
    public final String getAccountComment(EximItemPreview preview) {
        synchronized (this.counterLock) {
            ++this.activeOperations;
        }

        String comment;
        try {
            comment = this.requireSession().getPreviewAccountComment(preview);
        } finally {
            synchronized (this.counterLock) {
                if (--this.activeOperations == 0) {
                    this.counterLock.notifyAll();
                }
            }
        }

        return comment;
    }

    /**
     * Fetches the preview's login password, counted so close() waits for it.
     */
    public final String getLoginPassword(EximItemPreview preview) {
        synchronized (this.counterLock) {
            ++this.activeOperations;
        }

        String password;
        try {
            password = this.requireSession().getPreviewLoginPassword(preview);
        } finally {
            synchronized (this.counterLock) {
                if (--this.activeOperations == 0) {
                    this.counterLock.notifyAll();
                }
            }
        }

        return password;
    }

    /**
     * Resets the session and makes sourceId its active source, which replaces any source
     * configured for import, then reads that source's export help value. A non-blank value with
     * any non-digit character is returned as it is; an all-digit value such as "12345" is placed
     * into the faq_url string resource instead; a blank value is returned unchanged.
     */
    public final String getExportHelpUrl2(EximSourceId sourceId) {
        synchronized (this.counterLock) {
            ++this.activeOperations;
        }

        String exportHelpUrl;
        try {
            EximSession session = this.requireSession();
            session.reset();
            session.setActiveSource(sourceId);
            exportHelpUrl = session.getActiveSource().getExportHelpUrl();
            if (!KotlinStringUtils.isBlank(exportHelpUrl)) {
                for (int index = 0; index < exportHelpUrl.length(); index++) {
                    if (!Character.isDigit(exportHelpUrl.charAt(index))) {
                        return exportHelpUrl;
                    }
                }

                // A purely numeric value is an article id for the FAQ page
                return this.application.getString(StringResourceIds.faq_url, exportHelpUrl);
            }
        } finally {
            synchronized (this.counterLock) {
                if (--this.activeOperations == 0) {
                    this.counterLock.notifyAll();
                }
            }
        }

        return exportHelpUrl;
    }

}
