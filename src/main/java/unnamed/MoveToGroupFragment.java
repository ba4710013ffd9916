/*
 * Offers a list of move targets for a batch of vault items and carries out the move.
 * onCreateDialog takes the group set for the first item's kind, drops every moved group and its
 * descendants, and lists the top level followed by the remaining groups. Picking an entry calls
 * moveItems, which stores each item's new parent through a VaultOperation. Then, on the main
 * executor, it updates the SpItemManager cache and group counts, notifies the lists and posts the
 * fragment result. Only items.get(0) chooses the groups and the top-level title, so the items are
 * expected to share one kind.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.memo.MemosGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MyDataActivity.showMoveToGroupDialog's dialog: moves the items of its "items" argument (one kind:
 * web or app accounts, bookmarks or memos, and their groups) into the group picked from the list,
 * the kind's top level being the first entry. A group is not offered as the target of itself or of
 * a group below it. Once the vault has stored the move, the result "confirm_result_key" names is
 * set, which runs the caller's onDone.
 */
public final class MoveToGroupFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MyDataActivity activity = (MyDataActivity) requireActivity();
        // The list must be non-empty, because items.get(0) below throws IndexOutOfBoundsException
        // on an empty list; a missing argument yields null and a NullPointerException there.
        final ArrayList<SPItem> items = (ArrayList<SPItem>) requireArguments().getSerializable("items");
        // The key is captured here and carried into moveItems by the click lambda, so the result
        // is posted under the key this dialog was opened with.
        final String resultKey = requireArguments().getString("confirm_result_key");

        // Only the first item chooses the group set, so a mixed batch is offered the groups of
        // that item's kind.
        final Set<? extends SPItemsGroup> groups = groupsOfKind(activity.spItemManager, items.get(0));
        // Moved groups and everything below them cannot take the items.
        final Set<Long> excluded = new HashSet<>();
        // Only items that are SPItemsGroup instances seed the set; if there are none, nothing is
        // excluded and every group of the kind is offered.
        for (SPItem item : items) {
            if (item instanceof SPItemsGroup) {
                excluded.add(item.id);
            }
        }
        // Sweeps repeat until one adds nothing, which catches descendants whatever order the set
        // iterates in. Example: moving group 5, with child 7 and grandchild 9, adds 7 on the first
        // sweep and 9 on that sweep or the next, then stops after a sweep that adds none.
        boolean grew = true;
        while (grew) {
            grew = false;
            for (SPItemsGroup group : groups) {
                // The !excluded.contains(group.id) test keeps a group from being added twice,
                // which is what lets grew stay false and end the loop.
                if (!excluded.contains(group.id) && excluded.contains(group.parentGroupID)) {
                    excluded.add(group.id);
                    grew = true;
                }
            }
        }

        final List<Long> targetIds = new ArrayList<>();
        final List<String> targetNames = new ArrayList<>();
        // 0 is the kind's top level, shown under the kind's name.
        targetIds.add(0L);
        targetNames.add(getString(topLevelTitle(items.get(0))));
        for (SPItemsGroup group : groups) {
            if (!excluded.contains(group.id)) {
                targetIds.add(group.id);
                targetNames.add(group.getName());
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(StringResourceIds.move_to_group_title)
                .setNegativeButton(StringResourceIds.cancel, null);
        if (targetIds.size() == 1) {
            // With no group to offer there is only the top level, where the items already are.
            builder.setMessage(StringResourceIds.move_to_group_empty);
        } else {
            // Picking an entry closes the dialog and passes the id at the same index to moveItems,
            // along with the items and key captured above.
            builder.setItems(targetNames.toArray(new CharSequence[0]),
                    (dialog, which) -> moveItems(activity, items, targetIds.get(which), resultKey));
        }
        return builder.create();
    }

    /**
     * Stores each item under the target (an item's group, a group's parent), then updates the
     * cache and the groups' counts on the main thread and tells the lists.
     */
    public void moveItems(final MyDataActivity activity, final List<SPItem> items, final long targetGroupId, final String resultKey) {
        final SpItemManager itemManager = activity.spItemManager;
        // Each item object is given targetGroupId before it is written, so the same objects
        // already carry the new parent when the completion callback applies them to the cache.
        // Groups are tested first, so they are always stored with updateGroup; an item of none of
        // the five types is neither changed nor stored.
        VaultOperation operation = new VaultOperation(activity.spAppManager, (SPDBManager spdb) -> {
            for (SPItem item : items) {
                if (item instanceof SPItemsGroup) {
                    ((SPItemsGroup) item).setParentGroupID(targetGroupId);
                    spdb.updateGroup((SPItemsGroup) item);
                } else if (item instanceof AccountWeb) {
                    ((AccountWeb) item).setGroupID(targetGroupId);
                    spdb.updateWebAccount((AccountWeb) item);
                } else if (item instanceof AccountApp) {
                    ((AccountApp) item).setGroupID(targetGroupId);
                    spdb.updateAppAccount((AccountApp) item);
                } else if (item instanceof Bookmark) {
                    ((Bookmark) item).setGroupID(targetGroupId);
                    spdb.updateBookmark((Bookmark) item);
                } else if (item instanceof Memo) {
                    ((Memo) item).setGroupID(targetGroupId);
                    spdb.updateMemo((Memo) item);
                }
            }
        });
        // The callback runs on the activity's main executor. On error it only logs and returns, so
        // the cache, the counts and the caller's result are left as they were.
        operation.execute(ContextCompat.getMainExecutor(activity), error -> {
            if (error != null) {
                SpLog.logException(error);
                return;
            }
            for (SPItem item : items) {
                if (item instanceof SPItemsGroup) {
                    itemManager.applyMovedGroup((SPItemsGroup) item);
                } else if (item instanceof AccountWeb) {
                    itemManager.applyMovedAccountWeb((AccountWeb) item);
                } else if (item instanceof AccountApp) {
                    itemManager.applyMovedAccountApp((AccountApp) item);
                } else if (item instanceof Bookmark) {
                    itemManager.applyMovedBookmark((Bookmark) item);
                } else if (item instanceof Memo) {
                    itemManager.applyMovedMemo((Memo) item);
                }
            }
            // Counts are refreshed once for the whole batch, after every item has been applied,
            // and only then are the lists notified.
            itemManager.refreshGroupCountsAfterMove(items);
            itemManager.notifyDataChanges();
            // After the activity has saved its state the result is not set, so a move that
            // completes then still updates the cache but never runs the caller's onDone.
            if (!activity.getSupportFragmentManager().isStateSaved()) {
                activity.getSupportFragmentManager().setFragmentResult(resultKey, Bundle.EMPTY);
            }
        });
    }

    /**
     * Chooses the top-level entry's label from the item's class, treating an item and its group
     * type alike; anything not web, app or bookmark gets the memos label, including a kind
     * groupsOfKind would not recognise.
     */
    public static int topLevelTitle(SPItem item) {
        if (item instanceof AccountWeb || item instanceof AccountsWebGroup) {
            return StringResourceIds.web_accounts;
        } else if (item instanceof AccountApp || item instanceof AccountsAppGroup) {
            return StringResourceIds.app_accounts;
        } else if (item instanceof Bookmark || item instanceof BookmarksGroup) {
            return StringResourceIds.bookmarks;
        }
        return StringResourceIds.memos;
    }

    /** The groups items of this kind can sit in; none for other kinds. */
    public static Set<? extends SPItemsGroup> groupsOfKind(SpItemManager itemManager, SPItem item) {
        if (item instanceof AccountWeb || item instanceof AccountsWebGroup) {
            return itemManager.getWebGroups();
        } else if (item instanceof AccountApp || item instanceof AccountsAppGroup) {
            return itemManager.getAppGroups();
        } else if (item instanceof Bookmark || item instanceof BookmarksGroup) {
            return itemManager.getBookmarkGroups();
        } else if (item instanceof Memo || item instanceof MemosGroup) {
            return itemManager.getMemoGroups();
        }
        // With this empty set onCreateDialog lists only the top level, so targetIds has one entry
        // and the empty message is shown.
        return new HashSet<SPItemsGroup>();
    }
}
