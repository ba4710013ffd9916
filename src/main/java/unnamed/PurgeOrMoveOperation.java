/*
 * Holds two unrelated jobs, and the constructor used decides which one: purgeFailedEvents works on
 * the event store, and run moves items into a group. The fields are typed Object or Iterable, and
 * each method casts them back to the types its constructor stored, so calling the method that does
 * not match the constructor throws ClassCastException. run checks the move, drops items already in
 * the target, moves the rest in one write transaction, and updates the item manager after the
 * commit. It then reports the outcome through the callback or an OperationException.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WHandle;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.EmptyList;

public final class PurgeOrMoveOperation implements VaultOperation.Operation, PurgeTask {
  public final Object owner;
  public final Iterable items;
  public final long targetId;
  public final Object callback;

  /**
   * Move form: items are the SPItems to move, targetGroupId is the destination, and callback
   * receives the Success result.
   */
  public PurgeOrMoveOperation(MoveToGroupFragment owner, List items, long targetGroupId, Holder callback) {
    this.owner = owner;
    this.items = items;
    this.targetId = targetGroupId;
    this.callback = callback;
  }

  /**
   * Purge form: the timeout is stored in targetId and is later added to the current time.
   */
  public PurgeOrMoveOperation(TypeContext filesetReaderCache, Iterable eventIds, EventSink clock, long purgeTimeoutMillis) {
    this.owner = filesetReaderCache;
    this.items = eventIds;
    this.callback = clock;
    this.targetId = purgeTimeoutMillis;
  }

  @Override
  public Object purgeFailedEvents() {
    TypeContext cache = (TypeContext) this.owner;
    EventSink clock = (EventSink) this.callback;
    EventStore store = (EventStore) cache.store;
    Iterable eventIds = this.items;

    // With no event ids the database is left untouched, but the LockListener below is still handed
    // to the store.
    if (eventIds.iterator().hasNext()) {
      String inClause = EventStore.toInClause(eventIds);

      SQLiteDatabase database = store.getDatabase();
      // The increment, count, report and delete all run in one transaction; endTransaction in
      // finally rolls back if any step throws before setTransactionSuccessful.
      database.beginTransaction();
      try {
        database.compileStatement("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(inClause)).execute();

        // Counts, per transport, the events whose attempts reached 16 after the increment, so each
        // transport is reported once with its total.
        Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= " + 16 + " GROUP BY transport_name", null);

        try {
          while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String transport = cursor.getString(1);
            store.markFailed(count, RetryReason.MAX_RETRIES_REACHED, transport);
          }
        } finally {
          cursor.close();
        }

        // Deletes exactly the rows that were just counted; because both steps share the
        // transaction, the reported totals match the deleted rows.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= " + 16).execute();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }

    // Builds the LockListener from the current time plus the stored timeout, for example 1000 +
    // 500 = 1500. There is no result value, so the method returns null.
    store.execute(new LockListener(((Clock) cache.clock).currentTime() + this.targetId, clock, 4));
    return null;
  }

  @Override
  public void run(SPDBManager manager) {
    MoveToGroupFragment owner = (MoveToGroupFragment) this.owner;
    List items = (List) this.items;
    Holder callback = (Holder) this.callback;

    // Reading the controller before it is set raises the Kotlin uninitialised-property error
    // instead of a NullPointerException.
    if (owner.moveItemsController == null) {
      throw new UninitializedPropertyAccessException("moveItemsController");
    }

    MoveItemsController controller = owner.moveItemsController;

    WHandle dbHandle = manager.dbHandle;
    SPDBInterfaceImpl spdbInterface = manager.spdb;
    SpItemManager itemManager = controller.itemManager;

    Object result = null;

    // An empty selection succeeds at once with empty moved and skipped lists and opens no
    // transaction.
    if (items.isEmpty()) {
      List emptyList = EmptyList.INSTANCE;
      result = new Success(emptyList, emptyList);
    } else {
      // A group may not be moved into itself or into one of its descendants
      Iterator itemIterator = items.iterator();

      while (itemIterator.hasNext()) {
        SPItem accountInfo = (SPItem) itemIterator.next();

        // A null child-id set aborts the whole move with the generic error. Because result is now
        // set, every later stage is skipped.
        Set childIds = controller.childIdsOf(accountInfo);
        if (childIds == null) {
          result = new FatalError(StringResourceIds.error_occured);
          break;
        }

        Set descendantIds;
        // For a group, the forbidden set is the group's own id plus whatever collectChildIds
        // gathers under that id; other item types use lz0.a.
        if (accountInfo instanceof SPItemsGroup) {
          descendantIds = new LinkedHashSet();
          descendantIds.add(((SPItemsGroup) accountInfo).id);
          long groupId = ((SPItemsGroup) accountInfo).id;

          Set collectedDescendants = new LinkedHashSet();
          VisibilityPropagation.collectChildIds(childIds, collectedDescendants, groupId);

          descendantIds.addAll(collectedDescendants);
        } else {
          descendantIds = lz0.a;
        }

        // A negative target is compared as 0, so a target of -1 is checked against id 0 in the
        // forbidden set.
        long normalizedTargetId = targetId;
        if (normalizedTargetId < 0L) {
          normalizedTargetId = 0L;
        }

        if (descendantIds.contains(normalizedTargetId)) {
          result = new FatalError(StringResourceIds.error_occured);
          break;
        }
      }

      // result is still null here only when every item passed the check.
      if (result == null) {
        // Items that already are in the target group are left out
        List nonTargetItems = new ArrayList();
        Iterator itemIterator1 = items.iterator();

        while (itemIterator1.hasNext()) {
          Object item = itemIterator1.next();
          SPItem accountInfo = (SPItem) item;

          Set ids = VisibilityPropagation.idsOf(accountInfo);
          // An item is kept only when the target id, converted through idOf, is absent from that
          // item's idsOf set.
          if (!ids.contains(VisibilityPropagation.idOf(targetId))) {
            nonTargetItems.add(item);
          }
        }

        // If every item is already in place, the move succeeds with nothing moved and nothing
        // skipped.
        if (nonTargetItems.isEmpty()) {
          List emptyList2 = EmptyList.INSTANCE;
          result = new Success(emptyList2, emptyList2);
        } else {
          List movedItems = new ArrayList();
          List skippedTitles = new ArrayList();

          boolean transactionStarted;
          try {
            // A failed begin is logged and leaves transactionStarted false, which turns into the
            // generic error with no item moved.
            RetVal.checkRetValOk(spdbInterface.BeginWriteTransaction(dbHandle));
            transactionStarted = true;
          } catch (RuntimeException err) {
            SpLog.logException(err);
            transactionStarted = false;
          }

          boolean committed = false;
          if (transactionStarted) {
            try {
              Iterator nonTargetIterator = nonTargetItems.iterator();

              while (nonTargetIterator.hasNext()) {
                SPItem accountInfo = (SPItem) nonTargetIterator.next();

                try {
                  SPItem movedItem = MoveItemsController.moveItem(manager, accountInfo, targetId);
                  movedItems.add(movedItem);
                } catch (SpdbRetValException.SpdbRetValAlreadyExists alreadyExistsException) {
                  // An item with the same name already exists in the target group: skip it
                  String title = accountInfo.getName();
                  if (title == null) {
                    title = "";
                  }

                  // A null name is recorded as an empty string, so the skipped list holds no
                  // nulls.
                  skippedTitles.add(title);
                }
              }

              // The commit comes after all items. Any other runtime error, including a failed
              // commit, is logged and rolled back, and a failed rollback is only logged.
              RetVal.checkRetValOk(spdbInterface.CommitTransaction(dbHandle));
              committed = true;
            } catch (RuntimeException err) {
              SpLog.logException(err);
              try {
                RetVal.checkRetValOk(spdbInterface.RollbackTransaction(dbHandle));
              } catch (Exception err2) {
                SpLog.logException(err2);
              }
            }
          }

          // In-memory state changes only after a successful commit, so a rolled-back move leaves
          // the item manager untouched.
          if (committed) {
            Iterator movedIterator = movedItems.iterator();

            while (movedIterator.hasNext()) {
              Object next = movedIterator.next();
              SPItem proc = (SPItem) next;

              // Each moved item is applied by its concrete type; an item of none of these five
              // types gets no apply call.
              if (proc instanceof AccountWeb) {
                itemManager.applyMovedAccountWeb((AccountWeb) proc);
              } else if (proc instanceof AccountApp) {
                itemManager.applyMovedAccountApp((AccountApp) proc);
              } else if (proc instanceof Bookmark) {
                itemManager.applyMovedBookmark((Bookmark) proc);
              } else if (proc instanceof Memo) {
                itemManager.applyMovedMemo((Memo) proc);
              } else if (proc instanceof SPItemsGroup) {
                itemManager.applyMovedGroup((SPItemsGroup) proc);
              }
            }

            // Counts are refreshed and change notices sent only if at least one item moved. A run
            // in which every item was skipped still succeeds and reports the skipped titles.
            if (!movedItems.isEmpty()) {
              itemManager.refreshGroupCountsAfterMove(movedItems);
              itemManager.notifyDataChanges();
            }

            result = new Success(movedItems, skippedTitles);
          } else {
            result = new FatalError(StringResourceIds.error_occured);
          }
        }
      }
    }

    // A failure surfaces as an OperationException carrying the message resource; a success is
    // written to callback.value.
    if (result instanceof FatalError) {
      throw new OperationException(((FatalError) result).messageResId);
    } else if (result instanceof Success) {
      callback.value = result;
    } else {
      Preconditions.fail();
    }
  }
}
