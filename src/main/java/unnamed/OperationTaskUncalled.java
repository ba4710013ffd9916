package unnamed;

import com.cyvatro.android.autofill.urls.UrlInfo;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.R;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WLong;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.SpUnlockCredentials;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

// Shared task: "kind" selects the behaviour, and each kind expects its own payload, context and extra types.

/**
 * Members that the shrinker merged into OperationTask and whose kinds nothing in the tree creates
 * (the tree creates kinds 5, 10 and 11; kind 4 comes from a Google datatransport case of
 * DispatchRunnable2; kinds 2, 9, 12 and 15 only from left-out files, kind 2 from
 * BillingClientWrapper, the second copy of license.BillingWrapper): Google datatransport
 * event-store writes and drop counts, the pending-purchases query result, the unnamed editor
 * family's menu, the FRW file-action step, sync-allowed check and the once-only completion, and the
 * cases 0, 3 and 9 of run(SPDBManager) (link update of the unnamed AccountFragment, master-password
 * change, ignored-field removal). They stand aside from OperationTask here.
 */
public class OperationTaskUncalled implements VaultOperation.Operation, Consumer, ResultConsumer3, ObjectFunction, VaultOperation.SessionOperation {
    public final int kind;
    public final Object payload;
    public final Object context;
    public final Object extra;

    /**
     * Fields are stored as given.
     */
    public OperationTaskUncalled(Object payload, Object context, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Expects an EventScheduler payload, an EventDestination context and a LoggedEvent extra. The
     * event is written through a kind-14 task, then the work scheduler is asked to run for the
     * destination.
     */
    @Override // unnamed.EventStoreAction
    public final Object storeEvent() {
        EventScheduler scheduler = (EventScheduler) this.payload;
        EventDestination destination = (EventDestination) this.context;
        LoggedEvent event = (LoggedEvent) this.extra;
        EventStore eventStore = scheduler.eventStore;
        // Throws NullPointerException here if the scheduler has no event store, before anything is
        // logged or written.
        eventStore.getClass();
        EventPriority priority = destination.priority;
        String transportName = event.transportName;
        String backendName = destination.backendName;
        String tag = "TRuntime.".concat("SQLiteEventStore");
        // Level 3 is Log.DEBUG, so the message is built only when debug logging is on for this
        // tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName);
        }
        ((Long) eventStore.runInTransaction(new OperationTask(eventStore, event, destination, 14))).longValue();
        scheduler.workScheduler.schedule(destination, 1, false);
        return null;
    }

    @Override // Consumer
    public final void accept(Object value) {
        ComponentBundle componentBundle = (ComponentBundle) this.payload;
        VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) this.context;
        Activity activity = (Activity) this.extra;
        FileAction fileAction = (FileAction) value;
        sequence.afterOperations(new DispatchRunnable6(componentBundle, fileAction, activity, sequence, 5));
    }

    @Override // unnamed.ObjectFunction
    public final Object apply(Object input) {
        int kind = this.kind;
        DropReason cacheFull = DropReason.CACHE_FULL;
        Object extra = this.extra;
        Object context = this.context;
        EventStore eventStore = (EventStore) this.payload;
        switch (kind) {
            case 13:
                ArrayList events = (ArrayList) extra;
                EventDestination destination = (EventDestination) context;
                Cursor cursor = (Cursor) input;
                // Column order is 0 id, 1 transport name, 2 event ms, 3 uptime ms, 4 encoding, 5
                // inline payload, 6 code, 7 inline flag. The cursor is not closed here.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    ClientSettings builder = new ClientSettings(4);
                    builder.metadata = new HashMap();
                    String transportName = cursor.getString(1);
                    if (transportName != null) {
                        builder.transportName = transportName;
                        builder.eventMillis = cursor.getLong(2);
                        builder.uptimeMillis = cursor.getLong(3);
                        if (inline) {
                            String encodingName = cursor.getString(4);
                            // A null encoding column falls back to DEFAULT_ENCODING.
                            DataEncoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new DataEncoding(encodingName);
                            byte[] blob = cursor.getBlob(5);
                            builder.payload = new EncodedData(encoding, blob);
                        } else {
                            String encodingName2 = cursor.getString(4);
                            DataEncoding encoding2 = encodingName2 == null ? EventStore.DEFAULT_ENCODING : new DataEncoding(encodingName2);
                            // Ordered by sequence_num so the chunks join in the order kind 14
                            // wrote them.
                            Cursor query = eventStore.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                            try {
                                // Payloads too big to store inline are kept in ordered chunks.
                                ArrayList chunks = new ArrayList();
                                int totalLength = 0;
                                while (query.moveToNext()) {
                                    byte[] chunk = query.getBlob(0);
                                    chunks.add(chunk);
                                    totalLength += chunk.length;
                                }
                                // Example: chunks of 100, 100 and 50 bytes give a 250-byte array,
                                // filled at offsets 0, 100 and 200.
                                byte[] bytes = new byte[totalLength];
                                int offset = 0;
                                for (int index = 0; index < chunks.size(); index++) {
                                    byte[] part = (byte[]) chunks.get(index);
                                    System.arraycopy(part, 0, bytes, offset, part.length);
                                    offset += part.length;
                                }
                                query.close();
                                builder.payload = new EncodedData(encoding2, bytes);
                            } catch (Throwable throwable) {
                                // The chunk cursor is closed on failure too, before rethrowing.
                                query.close();
                                throw throwable;
                            }
                        }
                        // The code column is nullable. A null leaves builder.code unset.
                        if (!cursor.isNull(6)) {
                            builder.code = cursor.getInt(6);
                        }
                        events.add(new PersistedEvent(eventId, destination, builder.build()));
                    } else {
                        // A row without a transport name stops the scan. Events read before it
                        // stay in the list.
                        Nulls.fail("Null transportName");
                        break;
                    }
                }
                return null;
            case 14:
                LoggedEvent event = (LoggedEvent) context;
                EncodedData encodedData = event.payload;
                String eventName = event.transportName;
                EventDestination eventDestination = (EventDestination) extra;
                SQLiteDatabase database = (SQLiteDatabase) input;
                // Store size is page_size times page_count, e.g. 4096 × 250 = 1,024,000 bytes.
                long pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long storeSize = eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                StoreConfig config = eventStore.config;
                Long rowId;
                // At or over the limit, the event is not written. One CACHE_FULL drop is recorded
                // for its transport name, and -1 is returned.
                if (storeSize >= config.maxStorageSizeBytes) {
                    eventStore.recordDroppedEvent(1L, cacheFull, eventName);
                    rowId = -1L;
                } else {
                    // There is one transport_contexts row per destination. It is reused when
                    // found, else created with next_request_ms 0.
                    Long existingContextId = EventStore.findContextId(database, eventDestination);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", eventDestination.backendName);
                        contextValues.put("priority", Integer.valueOf(PriorityMapping.toValue(eventDestination.priority)));
                        contextValues.put("next_request_ms", (Integer) 0);
                        byte[] extras = eventDestination.extras;
                        if (extras != null) {
                            // Flag 0 is Base64.DEFAULT.
                            contextValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, contextValues);
                    }
                    int maxBlobSize = config.maxBlobSizeBytes;
                    byte[] payloadBytes = encodedData.bytes;
                    // Payloads up to maxBlobSize bytes go in the events row. Larger ones leave an
                    // empty payload there and are stored in event_payloads.
                    boolean inlinePayload = payloadBytes.length <= maxBlobSize;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("context_id", Long.valueOf(contextId));
                    contentValues.put("transport_name", eventName);
                    contentValues.put("timestamp_ms", Long.valueOf(event.eventMillis));
                    contentValues.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                    contentValues.put("payload_encoding", encodedData.encoding.name);
                    contentValues.put("code", event.code);
                    contentValues.put("num_attempts", (Integer) 0);
                    contentValues.put("inline", Boolean.valueOf(inlinePayload));
                    contentValues.put("payload", inlinePayload ? payloadBytes : new byte[0]);
                    long insert = database.insert("events", null, contentValues);
                    if (!inlinePayload) {
                        // Split the payload into chunks of at most maxBlobSize bytes.
                        int chunkCount = (int) Math.ceil(((double) payloadBytes.length) / ((double) maxBlobSize));
                        for (int sequenceNum = 1; sequenceNum <= chunkCount; sequenceNum++) {
                            byte[] copyOfRange = Arrays.copyOfRange(payloadBytes, (sequenceNum - 1) * maxBlobSize, Math.min(sequenceNum * maxBlobSize, payloadBytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(insert));
                            chunkValues.put("sequence_num", Integer.valueOf(sequenceNum));
                            chunkValues.put("bytes", copyOfRange);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // One event_metadata row is written per metadata entry, keyed by the new event
                    // id.
                    for (Map.Entry<String, String> entry : ((Map<String, String>) Collections.unmodifiableMap(event.metadata)).entrySet()) {
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(insert));
                        metadataValues.put("name", entry.getKey());
                        metadataValues.put("value", entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    rowId = insert;
                }
                return rowId;
            default:
                // Dropped counts are appended to the caller's map and list, so both should come in
                // empty.
                HashMap countsBySource = (HashMap) context;
                AccountLinkBinding accountLinkBinding = (AccountLinkBinding) extra;
                ArrayList sourceMetrics = (ArrayList) accountLinkBinding.sourceMetrics;
                Cursor dropCursor = (Cursor) input;
                eventStore.getClass();
                while (dropCursor.moveToNext()) {
                    String sourceName = dropCursor.getString(0);
                    int reasonCode = dropCursor.getInt(1);
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    // Codes 1 to 6 map to named reasons. 0 and unknown codes give REASON_UNKNOWN,
                    // and unknown ones are also logged.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = DropReason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = DropReason.SERVER_ERROR;
                        } else {
                            ParcelUtils.logDebug("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                        }
                    }
                    long count = dropCursor.getLong(2);
                    // Counts are grouped by log source, and one source can carry several reasons.
                    if (!countsBySource.containsKey(sourceName)) {
                        countsBySource.put(sourceName, new ArrayList());
                    }
                    ((List) countsBySource.get(sourceName)).add(new DroppedEventCount(count, reason));
                }
                Iterator it = countsBySource.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry sourceEntry = (Map.Entry) it.next();
                    int initial = LogSourceMetrics.INITIAL;
                    sourceMetrics.add(new LogSourceMetrics((String) sourceEntry.getKey(), Collections.unmodifiableList((List) sourceEntry.getValue())));
                }
                long now = eventStore.clock.getTime();
                SQLiteDatabase db = eventStore.getDatabase();
                db.beginTransaction();
                TimeWindow timeWindow;
                try {
                    // Needs a row in global_log_event_state. The moveToNext result is not checked,
                    // so on an empty table getLong fails.
                    Cursor rawQuery = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        long lastUpload = rawQuery.getLong(0);
                        // The window runs from the last metrics upload to now.
                        timeWindow = new TimeWindow(lastUpload, now);
                    } finally {
                        rawQuery.close();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                accountLinkBinding.window = timeWindow;
                long totalPages = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long usedBytes = eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * totalPages;
                // The limit reported is StoreConfig.DEFAULT's, while the used size comes from this
                // database.
                long maxStorageSize = StoreConfig.DEFAULT.maxStorageSizeBytes;
                StorageMetrics storageMetrics = new StorageMetrics(usedBytes, maxStorageSize);
                accountLinkBinding.storageMetrics = new GlobalMetrics(storageMetrics);
                accountLinkBinding.namespace = (String) eventStore.namespaceSupplier.get();
                return new ResultBundle((TimeWindow) accountLinkBinding.window, Collections.unmodifiableList(sourceMetrics), (GlobalMetrics) accountLinkBinding.storageMetrics, (String) accountLinkBinding.namespace);
        }
    }

    @Override // unnamed.ResultConsumer3
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AbstractItemEditorFragment abstractItemEditorFragment = (AbstractItemEditorFragment) this.payload;
        SPItem accountInfo = (SPItem) this.context;
        FragmentActivity fragmentActivity = (FragmentActivity) this.extra;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_edit) {
            abstractItemEditorFragment.startEditing();
        } else if (itemId == R.id.menu_save) {
            // Focus moves to the toolbar before the save runs, so the field being edited loses
            // focus first.
            abstractItemEditorFragment.toolbar.setFocusableInTouchMode(true);
            abstractItemEditorFragment.toolbar.requestFocus();
            abstractItemEditorFragment.runDirect(new ActionRunnable4(abstractItemEditorFragment, 2));
        } else if (itemId == R.id.menu_contactless_autofill) {
            abstractItemEditorFragment.sessionTimer.startContactless(accountInfo);
        } else if (itemId == R.id.menu_launch) {
            // NamedValue and LinkItem entries go through the remembered browser choice on the UI
            // thread. AppAccount launches directly. Other types do nothing.
            if (accountInfo instanceof AccountWeb) {
                AutofillEnableWorkflow autofillEnableWorkflow = abstractItemEditorFragment.vaultRepository;
                AccountWeb namedValue = (AccountWeb) accountInfo;
                AutofillLauncher autofillLauncher = autofillEnableWorkflow.launcher;
                DispatchingFunction function = new DispatchingFunction(autofillEnableWorkflow, fragmentActivity, namedValue, 3);
                autofillLauncher.getClass();
                DispatchingCallback callback = new DispatchingCallback(function, 6);
                fragmentActivity.runOnUiThread(new BackgroundTask(1, fragmentActivity, autofillLauncher.preferences.getRememberChoiceBrowserPreference(), callback, false));
            } else if (accountInfo instanceof AccountApp) {
                abstractItemEditorFragment.vaultRepository.launchApp(fragmentActivity, (AccountApp) accountInfo);
            } else if (accountInfo instanceof LinkItem) {
                AutofillEnableWorkflow autofillEnableWorkflow2 = abstractItemEditorFragment.vaultRepository;
                LinkItem linkItem = (LinkItem) accountInfo;
                AutofillLauncher autofillLauncher2 = autofillEnableWorkflow2.launcher;
                DispatchingFunction function2 = new DispatchingFunction(autofillEnableWorkflow2, fragmentActivity, linkItem, 2);
                autofillLauncher2.getClass();
                DispatchingCallback callback2 = new DispatchingCallback(function2, 6);
                fragmentActivity.runOnUiThread(new BackgroundTask(1, fragmentActivity, autofillLauncher2.preferences.getRememberChoiceBrowserPreference(), callback2, false));
            }
        }
        return false;
    }

    @Override // VaultOperation.SessionOperation
    public final void run() {
        int kind = this.kind;
        boolean syncAllowed = true;
        Object extra = this.extra;
        Object context = this.context;
        Object payload = this.payload;
        switch (kind) {
            case 16:
                // statusFlag records whether status is 1. Sync is refused only when it is 1 and
                // the account is free or expired.
                BooleanHolder statusFlag = (BooleanHolder) payload;
                SyncComponents components = (SyncComponents) context;
                BooleanHolder syncFlag = (BooleanHolder) extra;
                boolean statusActive = ((StatusSource) components.getStatusSource()).getStatus() == 1;
                statusFlag.value = statusActive;
                if (statusActive && components.getAccountManager().getStickyAccountInfo().isFreeOrExpired()) {
                    syncAllowed = false;
                }
                syncFlag.value = syncAllowed;
                if (syncAllowed) {
                    // The sync service is initialized only when sync is allowed.
                    components.getSyncService().initialize();
                }
                return;
            default:
                Invokable action = (Invokable) payload;
                // Shared by every run given the same AtomicBoolean.
                AtomicBoolean completed = (AtomicBoolean) context;
                CompletionObserver observer = (CompletionObserver) extra;
                // If invoke throws, onSuccess is skipped and the flag stays unset.
                action.invoke();
                // Report success only once.
                if (completed.compareAndSet(false, true)) {
                    observer.onSuccess();
                }
                return;
        }
    }

    /**
     * The cases 0, 1, 3, 7, 8 and 9 of OperationTask.run(SPDBManager), whose kinds nothing in the tree creates
     * (1 only LoginDetailsView, 7 and 8 only SequenceStepConsumer and DeferredAction2, all left out as uncreated).
     */
    public void run(SPDBManager spdbManager) {
        int kind = this.kind;
        boolean canLink = true;
        Object extra = this.extra;
        Object context = this.context;
        Object payload = this.payload;
        switch (kind) {
            case 1:
                AtomicReference stateReference = (AtomicReference) payload;
                SpItemManager spItemManager = (SpItemManager) context;
                AccountLogin loginItem = (AccountLogin) extra;
                // NONE is kept for a null or empty login and when the lookup throws. The exception
                // is logged, not rethrown.
                OperationState operationState = OperationState.NONE;
                if (loginItem != null && !loginItem.isEmpty()) {
                    try {
                        boolean isLoginLinked = spItemManager.isLoginLinked(loginItem.id);
                        // Linking is offered only for an unlinked login that has at least one
                        // candidate.
                        if (isLoginLinked || spItemManager.enumerateLinkCandidates(loginItem).isEmpty()) {
                            canLink = false;
                        }
                        operationState = new OperationState(isLoginLinked, canLink);
                    } catch (Exception e) {
                        SpLog.logException(e);
                    }
                }
                stateReference.set(operationState);
                return;
            case 7:
                ComponentBundle componentBundle = (ComponentBundle) payload;
                int[] tfaChange = (int[]) context;
                boolean[] failed = (boolean[]) extra;
                try {
                    // Nothing below declares SpcException; this keeps the catch clause legal.
                    if (false) {
                        throw (SpcException) null;
                    }
                    boolean isTfaEnabled = spdbManager.isLocalTFAEnabled();
                    int tfaStatus = componentBundle.spcManager.getTfaStatus();
                    // tfaChange[0] becomes 1 when TFA is off locally and status 1 is reported. It
                    // becomes -1 when TFA is on locally and status 0 is reported. Otherwise it is
                    // left unchanged.
                    if (isTfaEnabled || tfaStatus != 1) {
                        if (isTfaEnabled && tfaStatus == 0) {
                            tfaChange[0] = -1;
                            return;
                        }
                        return;
                    }
                    tfaChange[0] = 1;
                    return;
                } catch (SpcException e) {
                    SpLog.logException(e);
                    // Marks the check as failed and leaves tfaChange as it was.
                    failed[0] = true;
                    return;
                }
            case 8:
                ComponentBundle componentBundle2 = (ComponentBundle) payload;
                String tfaKey = (String) context;
                boolean[] updated = (boolean[]) extra;
                SpCredentials credentials = componentBundle2.getCredentials();
                String masterPassword = credentials.getMasterPassword();
                // With a TFA key, the current password passed is the bare master password. Without
                // one, it is the current spdb password.
                if (tfaKey == null) {
                    masterPassword = credentials.getSpdbPassword();
                }
                try {
                    // The new password merges the master password with tfaKey, and the flag tells
                    // changePassword whether a key is present.
                    spdbManager.changePassword(masterPassword, SpCredentials.mergeSpdbPassword(credentials.getMasterPassword(), tfaKey), tfaKey != null);
                    SpUnlockCredentials unlockCredentials = credentials.toSpUnlockCredentials();
                    unlockCredentials.setTfaKey(tfaKey);
                    componentBundle2.spUnlockManager.updateSpCredentials(unlockCredentials);
                    // Set only after both the vault and the unlock credentials are updated. An
                    // SpUnlockException leaves it false.
                    updated[0] = true;
                    return;
                } catch (SpUnlockException e) {
                    SpLog.logException(e);
                    return;
                }
            case 0:
                AccountFragment accountFragment = (AccountFragment) payload;
                AccountBase secureEntry = (AccountBase) context;
                ArrayList linkedItems = (ArrayList) extra;
                // A one-entry map, so only this entry's links are updated.
                accountFragment.linkUpdater.update(spdbManager, Collections.singletonMap(secureEntry, linkedItems));
                return;
            case 3:
                ChangeMasterPasswordActivity changeMasterPasswordActivity = (ChangeMasterPasswordActivity) payload;
                AtomicBoolean atomicBoolean = (AtomicBoolean) context;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) extra;
                PasswordChangeTask passwordChangeTask = new PasswordChangeTask(changeMasterPasswordActivity, changeMasterPasswordActivity.spAppManager, changeMasterPasswordActivity.spcManager, new SPDBManager(changeMasterPasswordActivity), new PasswordChangeListener(changeMasterPasswordActivity, atomicBoolean, sequence));
                // The sequence is attached before passwordChange starts.
                passwordChangeTask.callbacks.sequence = sequence;
                String newPassword = changeMasterPasswordActivity.pendingPassword.toString();
                SpCredentials spCredentials = CyvaTroApp.getInstance().getSpAppManager().getSpCredentials();
                SpUnlockManager spUnlockManager = passwordChangeTask.spUnlockManager;
                // Unlock credentials start from the stored ones. The TFA key is then cleared, and
                // both master passwords are set, the new one taken from pendingPassword.
                spUnlockManager.getSpUnlockCredentials().setFromSpCredentials(spCredentials);
                spUnlockManager.getSpUnlockCredentials().setTfaKey(null);
                spUnlockManager.getSpUnlockCredentials().setOldMasterPassword(CyvaTroApp.getInstance().getSpAppManager().getSpCredentials().getMasterPassword());
                spUnlockManager.getSpUnlockCredentials().setNewMasterPassword(newPassword);
                spUnlockManager.passwordChange();
                return;
            case 9:
                IgnoredFieldsActivity ignoredFieldsActivity = (IgnoredFieldsActivity) payload;
                // extra holds the fields to remove, and context receives the reloaded list.
                ArrayList removedFields = (ArrayList) extra;
                ArrayList remainingFields = (ArrayList) context;
                int noFlag = IgnoredFieldsActivity.NO_FLAG2;
                Iterator it2 = removedFields.iterator();
                while (it2.hasNext()) {
                    NameEntry entry = (NameEntry) it2.next();
                    ignoredFieldsActivity.settings.removeAutofillFieldIgnored(entry.appId, entry.fieldId);
                }
                // Appends rather than replaces, so the caller passes an empty list. The reload
                // runs after every removal.
                remainingFields.addAll(ignoredFieldsActivity.loadIgnoredFields());
                return;
        }
    }

    /**
     * Expects a BillingClientWrapper payload, an AtomicReference context for the result, and a
     * CountDownLatch extra that releases the waiting thread.
     */
    public final void handlePurchasesResult(ResponseStatus status, List list) {
        BillingClientWrapper billingClientWrapper = (BillingClientWrapper) this.payload;
        AtomicReference atomicReference = (AtomicReference) this.context;
        CountDownLatch countDownLatch = (CountDownLatch) this.extra;
        billingClientWrapper.getClass();
        // Only response code 0 is processed. Any other code is logged, and no purchase work is
        // posted.
        if (status.responseCode == 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // getPurchaseState gives 2 (pending) or 1 (purchased). The test below therefore
                // holds for the first purchase, and at most one ErrorLog is posted per result.
                int state = purchase.getPurchaseState();
                if (state == 1 || state == 2) {
                    ErrorLog errorLog = new ErrorLog(3);
                    billingClientWrapper.mainHandler.post(new ActionRunnable2(6, billingClientWrapper, errorLog));
                    break;
                }
            }
            // The executor gets its own copy of the list.
            ArrayList purchases = new ArrayList(list);
            billingClientWrapper.executor.execute(new ActionRunnable2(5, billingClientWrapper, purchases));
        } else {
            SpLog.logInfo("BillingWrapper: Error processing purchases (query): " + status.responseCode);
        }
        // This is set on the error path too, so list must be non-null whatever the code. The value
        // is stored before countDown so the thread released by the latch sees it.
        atomicReference.set(!list.isEmpty());
        countDownLatch.countDown();
    }
}
