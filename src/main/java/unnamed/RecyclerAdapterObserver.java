/*
 * Adapter observer whose reaction is chosen by kind. Kind 0 refreshes a DataChangeTarget, and kind
 * 1 feeds update ops to a RecyclerView. Kinds 2 and 3 refresh the empty state of two list
 * fragments, and other kinds mostly call DataChangeCallback.onDataChanged. Not every callback
 * handles every kind: executeDeferred and onItemRangeMoved ignore kinds other than those listed,
 * and onItemRangeChanged falls back to the superclass.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerAdapterObserver extends AdapterObserver {
   /**
    * Decides which type target is cast to, so a kind that does not match the target's type throws
    * ClassCastException on the first event it handles.
    */
   public final int kind;
   public final Object target;

   public RecyclerAdapterObserver(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void execute() {
      switch(this.kind) {
      case 0:
         ((DataChangeTarget) this.target).update(true);
         break;
      case 1:
         RecyclerView view = (RecyclerView)this.target;
         view.l(null);
         view.p0.f = true;
         view.a0(true);
         // A layout is requested here only when the helper reports no pending updates.
         if (!view.m.hasPendingUpdates()) {
            view.requestLayout();
         }
         break;
      case 2:
         ((ItemListFragment)this.target).updateEmptyState();
         break;
      case 3:
         ((SpItemListFragment)this.target).updateEmptyView();
         break;
      default:
         ((DataChangeCallback)this.target).onDataChanged();
      }

   }

   @Override
   public void executeDeferred() {
      switch(this.kind) {
      case 0:
         this.execute();
         break;
      case 4:
         ((DataChangeCallback)this.target).onDataChanged();
      }

   }

   @Override
   public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      switch(this.kind) {
      case 0:
         this.execute();
         break;
      case 1:
         RecyclerView view = (RecyclerView)this.target;
         view.l(null);
         AdapterUpdateHelper helper = view.m;
         ArrayList pending = (ArrayList)helper.pendingUpdates;
         // Counts below 1 queue nothing. For example, a change at position 3 with count 2 adds an
         // op built from (payload, 4, 3, 2) and sets bit 4 in existingUpdateTypes.
         if (itemCount >= 1) {
            pending.add(helper.obtainUpdateOp(payload, 4, positionStart, itemCount));
            helper.existingUpdateTypes |= 4;
            // Only the op that takes the list from empty to one entry schedules an update. Ops
            // added while earlier ones are still pending do not schedule again.
            if (pending.size() == 1) {
               this.scheduleUpdate();
            }
         }
         break;
      case 4:
         ((DataChangeCallback)this.target).onDataChanged();
         break;
      default:
         super.onItemRangeChanged(positionStart, itemCount, payload);
      }

   }

   @Override
   public final void onItemRangeInserted(int positionStart, int itemCount) {
      switch(this.kind) {
      case 0:
         this.execute();
         break;
      case 1:
         RecyclerView view = (RecyclerView)this.target;
         view.l(null);
         AdapterUpdateHelper helper = view.m;
         ArrayList pending = (ArrayList)helper.pendingUpdates;
         if (itemCount >= 1) {
            // Inserts use tag 1 and no payload, while removals use 2, changes 4 and moves 8. ORing
            // the tags, for instance an insert then a remove, gives existingUpdateTypes 3.
            pending.add(helper.obtainUpdateOp(null, 1, positionStart, itemCount));
            helper.existingUpdateTypes |= 1;
            if (pending.size() == 1) {
               this.scheduleUpdate();
            }
         }
         break;
      case 2:
         ((ItemListFragment)this.target).updateEmptyState();
         break;
      case 3:
         ((SpItemListFragment)this.target).updateEmptyView();
         break;
      default:
         ((DataChangeCallback)this.target).onDataChanged();
      }

   }

   @Override
   public void onItemRangeMoved(int fromPosition, int toPosition) {
      switch(this.kind) {
      case 0:
         this.execute();
         break;
      case 1:
         RecyclerView view = (RecyclerView)this.target;
         view.l(null);
         AdapterUpdateHelper helper = view.m;
         ArrayList pending = (ArrayList)helper.pendingUpdates;
         // A move to the same position is dropped. A real move stores the from and to positions
         // where the other ops store start and count.
         if (fromPosition != toPosition) {
            pending.add(helper.obtainUpdateOp(null, 8, fromPosition, toPosition));
            helper.existingUpdateTypes |= 8;
            if (pending.size() == 1) {
               this.scheduleUpdate();
            }
         }
         break;
      case 4:
         ((DataChangeCallback)this.target).onDataChanged();
      }

   }

   @Override
   public final void onItemRangeRemoved(int positionStart, int itemCount) {
      switch(this.kind) {
      case 0:
         this.execute();
         break;
      case 1:
         RecyclerView view = (RecyclerView)this.target;
         view.l(null);
         AdapterUpdateHelper helper = view.m;
         ArrayList pending = (ArrayList)helper.pendingUpdates;
         if (itemCount >= 1) {
            pending.add(helper.obtainUpdateOp(null, 2, positionStart, itemCount));
            helper.existingUpdateTypes |= 2;
            if (pending.size() == 1) {
               this.scheduleUpdate();
            }
         }
         break;
      case 2:
         ((ItemListFragment)this.target).updateEmptyState();
         break;
      case 3:
         ((SpItemListFragment)this.target).updateEmptyView();
         break;
      default:
         ((DataChangeCallback)this.target).onDataChanged();
      }

   }

   public void scheduleUpdate() {
      RecyclerView view = (RecyclerView)this.target;
      if (RecyclerView.N0 && view.B && view.A) {
         ItemAnimationRunnable runnable = view.q;
         WeakHashMap viewMap = ViewUtils.weakViewMap;
         view.postOnAnimation(runnable);
      } else {
         view.I = true;
         view.requestLayout();
      }

   }
}
