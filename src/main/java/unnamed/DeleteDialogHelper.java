package unnamed;

import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.memo.MemosGroup;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.R;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.spsl.SharedItemManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

/**
 * Builds delete confirmation dialogs with item counts, shared-item warnings,
 * and cascading descendant collection for groups/accounts.
 */
public final class DeleteDialogHelper {

    /**
     * Both managers must be assigned before use; getSpItemManager and collectLoginsForAccount fail
     * while they are still null.
     */
    public SpItemManager spItemManager;
    public SharedItemManager sharedItemManager;

    /**
     * Appends a shared-items warning section to the info list when
     * {@code sharedCount > 0}.
     *
     * @param activity     activity for string resource access
     * @param infoList     mutable list to append info lines to
     * @param sharedCount  number of shared items affected
     */
    public static void appendDeleteWarning(FragmentActivity activity,
            ArrayList<String> infoList, int sharedCount) {
        // Zero or negative counts add nothing.
        if (sharedCount <= 0) return;
        String pluralStr = activity.getResources().getQuantityString(
                R.plurals.delete_summary_shared, sharedCount, Integer.valueOf(sharedCount));
        infoList.add(pluralStr);
        // The blank entry separates the count line from the warning, so a non-zero count always
        // adds three entries.
        infoList.add("");
        String warningStr = activity.getString(R.string.sharing_delete_shared_item_warning);
        infoList.add(warningStr);
    }

    /**
     * Builds a multi-line summary string from an item count result,
     * including shared-item warnings.
     *
     * @param activity  activity for string resource access
     * @param result    summary of groups/logins to be deleted
     * @return formatted summary text
     */
    public static String buildDeleteSummary(FragmentActivity activity,
            DeleteCounts result) {
        ArrayList<String> lines = new ArrayList<>();
        // The header is always the first line, even when every count is zero.
        lines.add(activity.getString(R.string.delete_summary_header));
        int groupsCount = result.groupCount;
        int loginsCount = result.itemCount;
        if (groupsCount > 0) {
            String str = activity.getResources().getQuantityString(
                    R.plurals.delete_summary_groups, groupsCount, Integer.valueOf(groupsCount));
            lines.add(str);
        }
        if (loginsCount > 0) {
            String str2 = activity.getResources().getQuantityString(
                    R.plurals.delete_summary_items, loginsCount, Integer.valueOf(loginsCount));
            lines.add(str2);
        }
        // Example: 2 groups, 0 items and 1 shared item give five lines (header, groups line,
        // shared line, blank, warning) joined by newlines.
        appendDeleteWarning(activity, lines, result.sharedCount);
        return CollectionUtils.joinToString(lines, "\n", null, null, null, 62);
    }

    /**
     * Shows a delete confirmation dialog for accounts (and their logins).
     *
     * @param activity        activity for dialog context
     * @param loginsCount      number of logins
     * @param sharedCount      number of shared items
     * @param accountsCount    number of accounts
     * @param deleteClickListener listener when delete is confirmed
     */
    public static void showDeleteAccountsDialog(FragmentActivity activity,
            int loginsCount, int sharedCount, int accountsCount,
            View.OnClickListener deleteClickListener) {
        SPDialog dialog = new SPDialog(activity);
        dialog.setCancelable(true);
        dialog.setTitle(activity.getString(R.string.delete));
        ArrayList<String> lines = new ArrayList<>();
        lines.add(activity.getString(R.string.delete_summary_header));
        if (accountsCount > 0) {
            lines.add("• "
                    + activity.getResources().getQuantityString(
                            R.plurals.accounts_count_declined, accountsCount,
                            Integer.valueOf(accountsCount)));
        }
        // The logins line is always added, even for zero, unlike the accounts line above.
        lines.add("• "
                + activity.getResources().getQuantityString(
                        R.plurals.logins_count_declined, loginsCount,
                        Integer.valueOf(loginsCount)));
        appendDeleteWarning(activity, lines, sharedCount);
        String messageText = CollectionUtils.joinToString(lines, "\n", null, null, null, 62);
        dialog.setMessage(messageText);
        String deleteStr = activity.getString(R.string.delete);
        // Delete sits on the negative button and Cancel on the neutral one.
        dialog.negativeButtonText = deleteStr;
        dialog.negativeButtonOnClickListener = deleteClickListener;
        String cancelStr = activity.getString(R.string.cancel);
        dialog.neutralButtonText = cancelStr;
        dialog.neutralButtonOnClickListener = new CancelClickListener(0);
        dialog.show();
    }

    /**
     * Recursively collects all descendant groups and accounts for a given group.
     *
     * @param group        the group to scan
     * @param groups       output set of group keys to delete
     * @param logins       output set of login keys to delete
     * @param sharedLogins output set of shared login ids
     */
    public final void collectGroupItems(SPItemsGroup group,
            LinkedHashSet<ItemKey> groups, LinkedHashSet<ItemKey> logins,
            LinkedHashSet<Long> sharedLogins) {
        // Keys combine class and id, so equal ids of different group types stay distinct. A group
        // already in the set is not scanned again, which also ends the recursion on repeated or
        // cyclic parents.
        if (!groups.add(new ItemKey(group.getClass(), group.id))) return;
        long groupId = group.id;
        List<SPItemsGroup> childGroups;
        // Each visited group scans the whole list of its type for direct children, so cost grows
        // with groups visited times list size.
        if (group instanceof AccountsAppGroup) {
            childGroups = new ArrayList<>();
            for (Object o : getSpItemManager().getAppGroups()) {
                if (((AccountsAppGroup) o).parentGroupID == groupId) childGroups.add((AccountsAppGroup) o);
            }
        } else if (group instanceof AccountsWebGroup) {
            childGroups = new ArrayList<>();
            for (Object o : getSpItemManager().getWebGroups()) {
                if (((AccountsWebGroup) o).parentGroupID == groupId) childGroups.add((AccountsWebGroup) o);
            }
        } else if (group instanceof BookmarksGroup) {
            childGroups = new ArrayList<>();
            for (Object o : getSpItemManager().getBookmarkGroups()) {
                if (((BookmarksGroup) o).parentGroupID == groupId) childGroups.add((BookmarksGroup) o);
            }
        } else if (group instanceof MemosGroup) {
            childGroups = new ArrayList<>();
            for (Object o : getSpItemManager().getMemoGroups()) {
                if (((MemosGroup) o).parentGroupID == groupId) childGroups.add((MemosGroup) o);
            }
        } else {
            // Group types not listed above take EmptyList.INSTANCE instead of a scan.
            childGroups = EmptyList.INSTANCE;
        }
        // Subgroups are collected before this group's own entries.
        for (SPItemsGroup sub : childGroups) {
            collectGroupItems(sub, groups, logins, sharedLogins);
        }
        long groupId2 = group.id;
        List<SPItem> childAccounts;
        if (group instanceof AccountsAppGroup) {
            childAccounts = new ArrayList<>();
            for (Object o : getSpItemManager().getAppAccounts()) {
                if (((AccountApp) o).groupID == groupId2) childAccounts.add((AccountApp) o);
            }
        } else if (group instanceof AccountsWebGroup) {
            childAccounts = new ArrayList<>();
            for (Object o : getSpItemManager().getWebAccounts()) {
                if (((AccountWeb) o).groupID == groupId2) childAccounts.add((AccountWeb) o);
            }
        } else if (group instanceof BookmarksGroup) {
            childAccounts = new ArrayList<>();
            for (Object o : getSpItemManager().getBookmarks()) {
                if (((Bookmark) o).groupID == groupId2) childAccounts.add((Bookmark) o);
            }
        } else if (group instanceof MemosGroup) {
            childAccounts = new ArrayList<>();
            for (Object o : getSpItemManager().getMemos()) {
                if (((Memo) o).groupID == groupId2) childAccounts.add((Memo) o);
            }
        } else {
            childAccounts = EmptyList.INSTANCE;
        }
        for (SPItem account : childAccounts) {
            collectLoginsForAccount(account, logins, sharedLogins);
        }
    }

    /**
     * Adds the key of the given item and collects the ids of its shared logins.
     *
     * @param accountData  the account to scan
     * @param logins       output set of login keys to delete
     * @param sharedLogins output set of shared login ids
     */
    public final void collectLoginsForAccount(SPItem accountData,
            LinkedHashSet<ItemKey> logins, LinkedHashSet<Long> sharedLogins) {
        // Any item is counted once by its class and id; only SecureEntry items are then checked
        // for shared logins.
        if (!logins.add(new ItemKey(accountData.getClass(), accountData.id))) return;
        if (accountData instanceof AccountBase) {
            for (AccountLogin login : getSpItemManager().getAccountLogins((AccountBase) accountData)) {
                SharedItemManager shared = this.sharedItemManager;
                // The manager is checked per login, so a missing one goes unnoticed for entries
                // without logins.
                if (shared == null) { Intrinsics.throwUninitializedPropertyAccessException("sharedItemManager"); throw null; }
                if (shared.isSharedLogin(login.id)) {
                    // Shared logins are counted by id, so a login reached twice counts once.
                    sharedLogins.add(login.id);
                }
            }
        }
    }

    /**
     * Counts the total number of groups, logins, and shared logins
     * that would be affected by deleting the given items.
     *
     * @param items list of data items to evaluate
     * @return counts of groups, logins, and shared logins
     */
    public final DeleteCounts countDeleteItems(List<? extends SPItem> items) {
        LinkedHashSet<ItemKey> groups = new LinkedHashSet<>();
        LinkedHashSet<ItemKey> logins = new LinkedHashSet<>();
        LinkedHashSet<Long> sharedLogins = new LinkedHashSet<>();
        // Items of other types are skipped and add nothing to the counts.
        for (SPItem item : items) {
            if (item instanceof SPItemsGroup) {
                collectGroupItems((SPItemsGroup) item, groups, logins, sharedLogins);
            } else if (item instanceof AccountBase || item instanceof Bookmark
                    || item instanceof Memo || item instanceof Identity) {
                collectLoginsForAccount(item, logins, sharedLogins);
            }
        }
        // Counts are set sizes, so duplicates in items count once.
        return new DeleteCounts(groups.size(), logins.size(), sharedLogins.size());
    }

    public final SpItemManager getSpItemManager() {
        SpItemManager sp = this.spItemManager;
        if (sp == null) { Intrinsics.throwUninitializedPropertyAccessException("spItemManager"); throw null; }
        return sp;
    }

    /**
     * Shows the delete confirmation dialog for a group. A non-empty group
     * gets options to delete or to ungroup its items.
     *
     * @param activity              activity for dialog context
     * @param group                 the group being deleted
     * @param deleteClickListener   listener for delete confirmation
     * @param ungroupClickListener  listener for ungroup action
     */
    public final void showDeleteGroupDialog(FragmentActivity activity,
            SPItemsGroup group, View.OnClickListener deleteClickListener,
            View.OnClickListener ungroupClickListener) {
        // An empty group gets the plain dialog with Delete and Cancel only; ungroupClickListener
        // is not used then.
        if (!getSpItemManager().isGroupNotEmpty(group)) {
            showDeleteDialog(activity, ml1.P(group), deleteClickListener);
            return;
        }
        DeleteCounts result = countDeleteItems(ml1.P(group));
        SPDialog dialog = new SPDialog(activity);
        dialog.setCancelable(true);
        dialog.setTitle(activity.getString(R.string.delete));
        dialog.setMessage(buildDeleteSummary(activity, result));
        // Button orders: Cancel 1, Ungroup 2, Delete 3. Here Cancel uses the positive slot, unlike
        // the other dialogs.
        dialog.positiveButtonOrder = 1;
        dialog.negativeButtonOrder = 3;
        dialog.neutralButtonOrder = 2;
        String deleteStr = activity.getString(R.string.delete);
        dialog.negativeButtonText = deleteStr;
        dialog.negativeButtonOnClickListener = deleteClickListener;
        String ungroupStr = activity.getString(R.string.ungroup);
        dialog.neutralButtonText = ungroupStr;
        dialog.neutralButtonOnClickListener = ungroupClickListener;
        String cancelStr = activity.getString(R.string.cancel);
        dialog.positiveButtonText = cancelStr;
        dialog.positiveButtonOnClickListener = new CancelClickListener(0);
        dialog.show();
    }

    /**
     * Shows a generic delete confirmation dialog.
     *
     * @param activity         activity for dialog context
     * @param data             list of data items to delete
     * @param deleteClickListener listener when delete is confirmed
     */
    public final void showDeleteDialog(FragmentActivity activity,
            List<? extends SPItem> data, View.OnClickListener deleteClickListener) {
        DeleteCounts result = countDeleteItems(data);
        SPDialog dialog = new SPDialog(activity);
        dialog.setCancelable(true);
        dialog.setTitle(activity.getString(R.string.delete));
        dialog.setMessage(buildDeleteSummary(activity, result));
        String deleteStr = activity.getString(R.string.delete);
        dialog.negativeButtonText = deleteStr;
        dialog.negativeButtonOnClickListener = deleteClickListener;
        String cancelStr = activity.getString(R.string.cancel);
        dialog.neutralButtonText = cancelStr;
        dialog.neutralButtonOnClickListener = new CancelClickListener(0);
        dialog.show();
    }
}
