package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.apps.RememberChoicePreference;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.MenuItem;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.fragment.app.FragmentActivity;
import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.data.WBackupInfo;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.selvalix.spdb.iface.fn.FNIdentityValues;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spph.api.ifc.CBCredentials;
import com.cyvatro.android.spph.api.ifc.CBCredentialsList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Members of TaskDispatcher4 whose only creators are library copies or second copies left out of
 * the build: the transport event store's query paging and critical section (datatransport), the
 * credential-state error relay, the SPDB identity-value and Spph credential callbacks of the unnamed
 * SpdbManager (second copy of SPDBManager), and the vault-operation cases of the unnamed item
 * editors and item list (second copies of SPItemFragment and SPItemsListFragment).
 */
public abstract class TaskDispatcher4Uncalled implements FNIdentityValues, VaultOperation.Operation, Consumer, ResultConsumer3, ObjectFunction, CBCredentials {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher4Uncalled(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.first;
        EventQuery eventQuery = (EventQuery) this.second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // A page is filled up to the limit: first the requested priority, then every other
        // priority in enum order, each asked only for the slots still free. Example: limit 10 and
        // 7 events found leaves 3 for the next priority; at 0 the loop stops.
        EventPaging eventPaging = eventStore.paging;
        ArrayList queryEvents = eventStore.queryEvents(sQLiteDatabase, eventQuery, eventPaging.limit);
        for (EventPriority eventPriority : EventPriority.values()) {
            if (eventPriority != eventQuery.priority) {
                int size = eventPaging.limit - queryEvents.size();
                if (size <= 0) {
                    break;
                }
                EventQueryBuilder create = EventQuery.create();
                create.setStartId(eventQuery.startId);
                if (eventPriority != null) {
                    create.priority = eventPriority;
                    create.category = eventQuery.category;
                    queryEvents.addAll(eventStore.queryEvents(sQLiteDatabase, create.build(), size));
                } else {
                    NullChecks.failNullPointer("Null priority");
                    return null;
                }
            }
        }
        HashMap hashMap = new HashMap();
        // Builds a list of event ids, e.g. ids 3, 5 and 9 give "event_id IN (3,5,9)". With no
        // events the clause is "event_id IN ()", which SQLite accepts and which matches no row.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < queryEvents.size(); i++) {
            sb.append(((EventRecord) queryEvents.get(i)).id);
            if (i < queryEvents.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long j = query.getLong(0);
                // Metadata rows are grouped by event id so each event's source is rebuilt only
                // once.
                Set set2 = (Set) hashMap.get(j);
                if (set2 == null) {
                    set2 = new HashSet();
                    hashMap.put(j, set2);
                }
                set2.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        // Events that have metadata are replaced in place with that metadata merged into their
        // source. Others stay unchanged, and list order is kept.
        ListIterator listIterator = queryEvents.listIterator();
        while (listIterator.hasNext()) {
            EventRecord eventRecord = (EventRecord) listIterator.next();
            long j2 = eventRecord.id;
            Set<MetadataEntry> set3 = (Set<MetadataEntry>) hashMap.get(j2);
            if (set3 != null) {
                EventSourceBuilder c = eventRecord.source.toBuilder();
                for (MetadataEntry metadataEntry : set3) {
                    c.put(metadataEntry.name, metadataEntry.value);
                }
                listIterator.set(new EventRecord(j2, eventRecord.query, c.build()));
            }
        }
        return queryEvents;
    }
    @Override
    public final Object runDatabaseTask() {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 18:
                EventStore eventStore = (EventStore) ((TypeContext) obj2).eventStore;
                Iterable iterable = (Iterable) obj;
                // An empty id list is skipped, so no DELETE with an empty IN list is built.
                if (iterable.iterator().hasNext()) {
                    eventStore.getWritableDatabase().compileStatement("DELETE FROM events WHERE _id in ".concat(EventStore.joinIds(iterable))).execute();
                }
                return null;
            default:
                TypeContext typeContext = (TypeContext) obj2;
                // Each map key is the message and each value the id passed to markInvalid.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj).entrySet()) {
                    ((EventStore) typeContext.store).markInvalid(((Integer) entry.getValue()).intValue(), EventStatus.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }
    @Override
    public final void onCredentialError(Exception exception) {
        SignalCredentialStateController.h(exception, (Executor) this.first, (CredentialManagerCallback) this.second);
    }
    @Override
    public final int callback(long j, Object obj) {
        return SpphWrapper.invokeGetCredentials((SpphWrapper) this.first, (CBCredentialsList) this.second, j, obj);
    }
    @Override
    public final int callback(WLong wLong, WLong wLong2, WString wString, WTimestamp wTimestamp, WTimestamp wTimestamp2, WTimestamp wTimestamp3, Object obj) {
        int i = 0;
        SPDBManager spdbManager = (SPDBManager) this.first;
        IdentityCreditCard bankCardData = (IdentityCreditCard) this.second;
        SPDBInterfaceImpl sPDBInterfaceImpl = spdbManager.spdb;
        // The long id is narrowed to int before matching.
        switch ((int) wLong2.getValue()) {
            case 1537:
                String value = wString.getValue();
                bankCardData.type = XHelper.getXoredBytes(value);
                break;
            case 1538:
                String value2 = wString.getValue();
                bankCardData.number = XHelper.getXoredBytes(value2);
                break;
            case 1539:
                String value3 = wString.getValue();
                bankCardData.validationCode = XHelper.getXoredBytes(value3);
                break;
            case 1540:
                WTimestamp wTimestamp4 = new WTimestamp();
                // An empty string is not parsed, so an unset WTimestamp is converted instead.
                if (!TextUtils.isEmpty(wString.getValue())) {
                    sPDBInterfaceImpl.RoleValueToTimeStamp(wString.getValue(), wTimestamp4);
                }
                bankCardData.expiration = spdbManager.unixMillisToLocalDate(wTimestamp4.getUnixValueOrNull());
                break;
            case 1541:
                WTimestamp wTimestamp5 = new WTimestamp();
                if (!TextUtils.isEmpty(wString.getValue())) {
                    sPDBInterfaceImpl.RoleValueToTimeStamp(wString.getValue(), wTimestamp5);
                }
                bankCardData.validFrom = spdbManager.unixMillisToLocalDate(wTimestamp5.getUnixValueOrNull());
                break;
            case 1542:
                String value4 = wString.getValue();
                bankCardData.username = XHelper.getXoredBytes(value4);
                break;
            case 1543:
                String value5 = wString.getValue();
                bankCardData.bank = XHelper.getXoredBytes(value5);
                break;
            case 1544:
                String value6 = wString.getValue();
                bankCardData.customerServicePhone = XHelper.getXoredBytes(value6);
                break;
            case 1545:
                String value7 = wString.getValue();
                bankCardData.internationalServicePhone = XHelper.getXoredBytes(value7);
                break;
            case 1546:
                String value8 = wString.getValue();
                bankCardData.pin = XHelper.getXoredBytes(value8);
                break;
            default:
                break;
        }
        return i;
    }

    /**
     * The cases of TaskDispatcher4.run(SPDBManager) for kinds that only the unnamed item editors and
     * item list create (second copies left out of the build), and kinds 8 (SpItemListFragment
     * delete), 11 (merge check, only the DashboardSelectionMenu family creates it) and 12
     * (dashboard account delete).
     */
    public final void run(SPDBManager spdbManager) {
        int i = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (i) {
            case 2:
                AbstractItemEditorFragment abstractItemEditorFragment = (AbstractItemEditorFragment) obj;
                SPItem accountInfo = (SPItem) obj2;
                abstractItemEditorFragment.keyManager.deleteItems(spdbManager, Collections.singletonList(accountInfo));
                return;
            case 4:
                ((AbstractItemEditorFragment) obj).keyManager.ungroup(spdbManager, (SPItemsGroup) obj2);
                return;
            case 6:
                ItemListFragment itemListFragment = (ItemListFragment) obj;
                List list = (List) obj2;
                SpItemDeleter spItemDeleter = itemListFragment.vaultLockHelper;
                if (spItemDeleter != null) {
                    spItemDeleter.deleteItems(spdbManager, list);
                    return;
                }
                // The controller must be set before this runs. If the call above ever returned,
                // throw null would raise NullPointerException instead.
                Intrinsics.throwUninitializedPropertyAccessException("itemsController");
                throw null;
            case 7:
                ItemListFragment itemListFragment2 = (ItemListFragment) obj;
                SPItemsGroup group = (SPItemsGroup) obj2;
                SpItemDeleter spItemDeleter2 = itemListFragment2.vaultLockHelper;
                if (spItemDeleter2 != null) {
                    spItemDeleter2.ungroup(spdbManager, group);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("itemsController");
                throw null;
            case 8:
                SpItemListFragment spItemListFragment = (SpItemListFragment) obj;
                List list2 = (List) obj2;
                SpItemDeleter spItemDeleter3 = spItemListFragment.settingsStore;
                if (spItemDeleter3 != null) {
                    spItemDeleter3.deleteItems(spdbManager, list2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("itemsController");
                throw null;
            case 11:
                ((OperationResult) obj).result = spdbManager.isMergeable((ArrayList) obj2);
                return;
            case 12:
                SecurityDashboardManager securityDashboardManager = (SecurityDashboardManager) obj;
                LinkedHashMap linkedHashMap = (LinkedHashMap) obj2;
                LoginSaver loginSaver = securityDashboardManager.vaultAccessHelper;
                if (loginSaver != null) {
                    loginSaver.deleteAccounts(spdbManager, linkedHashMap);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("accountsController");
                throw null;
        }
    }

    @Override
    public final void accept(Object obj) {
        AbstractItemEditorFragment abstractItemEditorFragment = (AbstractItemEditorFragment) this.first;
        Runnable runnable = (Runnable) this.second;
        // This depends on ActionResult's declaration order. 0 defers the runnable through the
        // fragment, 1 runs it at once, and any other value is ignored.
        int ordinal = ((ActionResult) obj).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return;
            }
            runnable.run();
            return;
        }
        abstractItemEditorFragment.postAction(new DispatchRunnable5(24, abstractItemEditorFragment, runnable));
    }

    /**
     * Returns true when the item was handled. Kind 5 serves the unnamed item list (a second copy of
     * SPItemsListFragment's menu), and any other kind serves the security dashboard.
     */
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        boolean z = true;
        switch (i) {
            case 5:
                ItemListFragment itemListFragment = (ItemListFragment) obj;
                SPItem accountInfo = (SPItem) obj2;
                // The fragment's own handler gets the first chance. If it consumes the item,
                // nothing below runs and true is returned.
                if (!itemListFragment.handleMenuItem(menuItem.getItemId())) {
                    int itemId = menuItem.getItemId();
                    // Launch and open-with differ only in the flag passed to enableAutofill.
                    if (itemId == ViewIds.menu_launch) {
                        itemListFragment.enableAutofill(accountInfo, false);
                    } else if (itemId == ViewIds.menu_open_with) {
                        itemListFragment.enableAutofill(accountInfo, true);
                    } else if (itemId == ViewIds.menu_edit) {
                        // This assumes the host activity is MyDataActivity. Any other host throws
                        // ClassCastException.
                        FragmentActivity activity = itemListFragment.getActivity();
                        MyDataActivity myDataActivity = (MyDataActivity) activity;
                        myDataActivity.showItemScreen(accountInfo);
                        // After showItemScreen the top of the stack should be the editor. It is
                        // refreshed only if present.
                        AbstractItemEditorFragment editorFragment = (AbstractItemEditorFragment) myDataActivity.screenStack.peek();
                        if (editorFragment != null) {
                            editorFragment.refresh();
                        }
                    } else {
                        // An unknown id returns false and keeps the selection.
                        if (itemId != ViewIds.menu_ungroup) {
                            return false;
                        }
                        SPItemsGroup group = (SPItemsGroup) accountInfo;
                        DeleteDialogHelper deleteDialogHelper = itemListFragment.confirmDeleteDialogHelper;
                        if (deleteDialogHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("confirmDeleteDialogHelper");
                            throw null;
                        }
                        Context requireContext = itemListFragment.requireContext();
                        ClickAction clickAction = new ClickAction(itemListFragment, group, 0);
                        // an empty group is ungrouped right away, otherwise the user confirms first
                        if (!deleteDialogHelper.getDataStore().isGroupNotEmpty(group)) {
                            clickAction.onClick(null);
                            return true;
                        }
                        ConfirmDialog confirmDialog = new ConfirmDialog(requireContext);
                        confirmDialog.setCancelable(true);
                        confirmDialog.setTitle(requireContext.getString(StringIds.ungroup));
                        int ungroupNonEmptyGroupMessage = StringIds.ungroup_non_empty_group_message;
                        String name = group.getName();
                        // A group without a name is shown with an empty string in the message.
                        confirmDialog.setMessage(requireContext.getString(ungroupNonEmptyGroupMessage, name == null ? "" : name));
                        confirmDialog.positiveButtonText = requireContext.getString(StringIds.ungroup);
                        confirmDialog.positiveButtonListener = clickAction;
                        String cancelText = requireContext.getString(StringIds.cancel);
                        DismissClickListener dismissClickListener = new DismissClickListener(0);
                        confirmDialog.negativeButtonText = cancelText;
                        confirmDialog.negativeButtonListener = dismissClickListener;
                        confirmDialog.show();
                        return true;
                    }
                    // Reached only after launch, open-with or edit. Ungroup returns earlier and
                    // does not clear the selection here.
                    itemListFragment.clearSelection();
                }
                return true;
            default:
                DashboardSelectionMenu dashboardSelectionMenu = (DashboardSelectionMenu) obj;
                MyDataActivity myDataActivity2 = dashboardSelectionMenu.activity;
                SecurityDashboardItem loginRecord = (SecurityDashboardItem) obj2;
                if (!dashboardSelectionMenu.onMenuItemSelected(menuItem.getItemId())) {
                    int itemId2 = menuItem.getItemId();
                    SecurityDashboardManager securityDashboardManager = dashboardSelectionMenu.controller;
                    if (itemId2 == ViewIds.menu_launch) {
                        // App accounts are autofilled directly. Web accounts first go through the
                        // remembered browser choice on the UI thread. Other entry types launch
                        // nothing, but the selection is still cleared.
                        AccountBase secureEntry = loginRecord.account;
                        if (secureEntry instanceof AccountApp) {
                            securityDashboardManager.getAndroidAppLauncher().autofill(myDataActivity2, (AccountApp) secureEntry);
                        } else if (secureEntry instanceof AccountWeb) {
                            AutofillLauncher androidAppLauncher = securityDashboardManager.getAndroidAppLauncher();
                            AccountWeb webAccount = (AccountWeb) secureEntry;
                            DispatchingFunction dispatchingFunction = new DispatchingFunction(androidAppLauncher, webAccount, myDataActivity2, 0);
                            RememberChoicePreference rememberChoiceBrowserPreference = androidAppLauncher.preferences.getRememberChoiceBrowserPreference();
                            myDataActivity2.runOnUiThread(new BackgroundTask(1, myDataActivity2, rememberChoiceBrowserPreference, dispatchingFunction, false));
                        }
                        dashboardSelectionMenu.clearSelection();
                    } else if (itemId2 == ViewIds.menu_edit) {
                        myDataActivity2.showItemScreenById(loginRecord.account, loginRecord.accountlogin.id);
                        dashboardSelectionMenu.clearSelection();
                    } else if (itemId2 == ViewIds.menu_show_in) {
                        // If no owning account is found, nothing happens and the selection is
                        // kept.
                        AccountBase findAccountOfItem = securityDashboardManager.findAccountOfItem(loginRecord);
                        if (findAccountOfItem != null) {
                            dashboardSelectionMenu.clearSelection();
                            myDataActivity2.restoreSelection(Collections.singletonList(findAccountOfItem));
                        }
                    } else if (itemId2 == ViewIds.menu_delete) {
                        SecurityDashboardManager.confirmDeleteLogins(securityDashboardManager, CloseUtils.asList(loginRecord), myDataActivity2, new SelectionCallback(dashboardSelectionMenu, 1));
                    } else if (itemId2 == ViewIds.menu_mark_safe) {
                        dashboardSelectionMenu.setMarkedSafe(true);
                    } else if (itemId2 == ViewIds.menu_unmark_safe) {
                        dashboardSelectionMenu.setMarkedSafe(false);
                    } else {
                        // Only ids not handled above report false.
                        z = false;
                    }
                }
                return z;
        }
    }
}
