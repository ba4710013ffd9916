/*
 * Deletes saved items and dissolves groups in the database and in the in-memory SpItemManager.
 * deleteItems deletes a batch in one database transaction, then removes each item from the manager
 * according to its concrete type, and notifies listeners once. ungroup finds the groups whose
 * parent is the given group and passes them to an UngroupGroupSupplier inside a transaction. It
 * then copies the returned names and placements onto those in-memory groups before removing the
 * group from the manager. In both methods the database work runs before the manager changes.
 */
package unnamed;

import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.memo.MemosGroup;
import com.cyvatro.android.core.data.SpItemManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpItemDeleter {
    /**
     * In-memory store that both methods update after their database transaction has run.
     */
    public final SpItemManager itemManager;

    public SpItemDeleter(SpItemManager spItemManager) {
        this.itemManager = spItemManager;
    }

    public final void deleteItems(SPDBManager spdbHandle, List list) {
        // An empty list does nothing: no transaction runs and no change notification is sent.
        if (list.isEmpty()) {
            return;
        }
        // Every database delete happens in this one transaction, and the loop below only updates
        // the manager.
        spdbHandle.runInTransaction(new DeleteItemsTask(spdbHandle, list));
        Iterator it = list.iterator();
        while (true) {
            boolean z = it.hasNext();
            SpItemManager spItemManager = this.itemManager;
            if (!z) {
                // Notification fires once, after the whole list is handled, not once per item.
                spItemManager.notifyDataChanges();
                return;
            }
            SPItem next = (SPItem) it.next();
            if ((next instanceof AccountWeb)) {
                spItemManager.deleteAccountWeb((AccountWeb) next);
            } else if ((next instanceof AccountApp)) {
                spItemManager.deleteAccountApp((AccountApp) next);
            } else if ((next instanceof Bookmark)) {
                spItemManager.deleteBookmark((Bookmark) next);
            } else if ((next instanceof Identity)) {
                spItemManager.deleteIdentity((Identity) next);
            } else if ((next instanceof IdentityCreditCard)) {
                spItemManager.deleteIdentityCreditCard((IdentityCreditCard) next);
            } else if ((next instanceof BankAccount)) {
                spItemManager.deleteIdentityBankAccount((BankAccount) next);
            } else if ((next instanceof Memo)) {
                spItemManager.deleteMemo((Memo) next);
            } else {
                // Only the four group kinds reach deleteGroup. Any other type is reported and the
                // method returns at once, so later items stay in the manager and no notification
                // is sent, even though the transaction has already run.
                if (!(next instanceof AccountsAppGroup) && !(next instanceof AccountsWebGroup) && !(next instanceof BookmarksGroup) && !(next instanceof MemosGroup)) {
                    ExceptionThrower.reportUnexpected("Unexpected item type");
                    return;
                }
                spItemManager.deleteGroup((SPItemsGroup) next);
            }
        }
    }

    public final void ungroup(SPDBManager spdbHandle, SPItemsGroup group) {
        SPItemsGroup item;
        ArrayList arrayList = new ArrayList();
        // Children match by parentGroupID equal to this id, and only groups of the same kind are
        // scanned, so only direct child groups are collected.
        long j = group.id;
        boolean z = group instanceof AccountsAppGroup;
        SpItemManager spItemManager = this.itemManager;
        if (z) {
            Iterator<AccountsAppGroup> it = spItemManager.getAppGroups().iterator();
            while (it.hasNext()) {
                item = (AccountsAppGroup) it.next();
                if (item.parentGroupID == j) {
                    arrayList.add(item);
                }
            }
        } else if ((group instanceof AccountsWebGroup)) {
            Iterator<AccountsWebGroup> it2 = spItemManager.getWebGroups().iterator();
            while (it2.hasNext()) {
                item = (AccountsWebGroup) it2.next();
                if (item.parentGroupID == j) {
                    arrayList.add(item);
                }
            }
        } else if ((group instanceof BookmarksGroup)) {
            Iterator<BookmarksGroup> it3 = spItemManager.getBookmarkGroups().iterator();
            while (it3.hasNext()) {
                item = (BookmarksGroup) it3.next();
                if (item.parentGroupID == j) {
                    arrayList.add(item);
                }
            }
        } else {
            // Any group kind other than these four is reported, and nothing is changed.
            if (!(group instanceof MemosGroup)) {
                ExceptionThrower.reportUnexpected("Unexpected group type");
                return;
            }
            Iterator<MemosGroup> it4 = spItemManager.getMemoGroups().iterator();
            while (it4.hasNext()) {
                item = (MemosGroup) it4.next();
                if (item.parentGroupID == j) {
                    arrayList.add(item);
                }
            }
        }
        // The result is read by index alongside arrayList, so it must hold one group per child, in
        // the same order.
        List list = (List) spdbHandle.runInTransaction(new UngroupGroupSupplier(spdbHandle, group, arrayList));
        for (int i = 0; i < arrayList.size(); i++) {
            SPItem group2 = (SPItemsGroup) arrayList.get(i);
            SPItem group3 = (SPItemsGroup) list.get(i);
            // Copies the name and placement from the transaction's result onto the in-memory
            // child, so the manager holds the values the database now has.
            group2.setName(group3.getName());
            group2.placement = group3.placement;
        }
        // The dissolved group is removed from the manager only after its children have been
        // updated.
        spItemManager.ungroupGroup(group);
    }
}
