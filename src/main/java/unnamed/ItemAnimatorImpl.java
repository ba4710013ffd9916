/*
 * Manages animations of list items held as l objects. a() and animateMove shift a view back to its
 * start offset and queue a ChangeInfo or ItemLayoutInfo record. d() ends every trace of one
 * holder, e() ends all work at once, and f() reports whether any pending list, nested batch or
 * running list still holds entries. Whenever a holder is finished, its translation or alpha is
 * restored and c is called on it, and d closes with dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.l;

import java.util.ArrayList;

public final class ItemAnimatorImpl extends uh3 {
    public ArrayList<ChangeInfo> pendingChanges;
    public ArrayList<ItemLayoutInfo> pendingMoves;
    public ArrayList<l> pendingAdditions;
    public ArrayList<l> pendingRemovals;
    public ArrayList<ArrayList<l>> additionsList;
    public ArrayList<ArrayList<ItemLayoutInfo>> movesList;
    public ArrayList<ArrayList<ChangeInfo>> changesList;
    public ArrayList<l> addAnimations;
    public ArrayList<l> moveAnimations;
    public ArrayList<l> removeAnimations;
    public ArrayList<l> changeAnimations;
    /**
     * Shared by all instances; filled on the first resetAnimation from a new ValueAnimator's
     * interpolator.
     */
    public static TimeInterpolator defaultInterpolator;
    public boolean animationsRunning = false;

    /**
     * Detaches item from whichever side of changeInfo holds it, restores full opacity and zero
     * translation, then calls c; returns false without touching the view when item is neither
     * holder. The entry stays in its list, so callers remove it once both holders are null.
     */
    public final boolean endChangeAnimation(ChangeInfo changeInfo, l item) {
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else {
            if (changeInfo.oldHolder != item) {
                return false;
            }

            changeInfo.oldHolder = null;
        }

        item.a.setAlpha(1f);
        item.a.setTranslationX(0.0F);
        item.a.setTranslationY(0.0F);
        this.c(item);
        return true;
    }

    /**
     * Coordinates come from the two DayOfWeekAdjuster records, ordinalWeek as x and dayValue as y;
     * when newHolder.o() is true the end point equals the start point. The same holder on both
     * sides becomes a plain move; otherwise a change record is queued.
     */
    @Override
    public final boolean a(l oldHolder, l newHolder, DayOfWeekAdjuster preInfo, DayOfWeekAdjuster postInfo) {
        int fromX = preInfo.ordinalWeek;
        int fromY = preInfo.dayValue;
        int toX, toY;
        if (newHolder.o()) {
            toX = preInfo.ordinalWeek;
            toY = preInfo.dayValue;
        } else {
            toX = postInfo.ordinalWeek;
            toY = postInfo.dayValue;
        }

        if (oldHolder == newHolder) {
            return this.animateMove(oldHolder, fromX, fromY, toX, toY);
        } else {
            // The old view's translation and alpha are read before resetAnimation, which cancels
            // its animation and may reset them, then written back so the view keeps its current
            // look.
            float prevTranslationX = oldHolder.a.getTranslationX();
            float prevTranslationY = oldHolder.a.getTranslationY();
            float prevAlpha = oldHolder.a.getAlpha();
            this.resetAnimation(oldHolder);
            // The delta is what remains after the old view's translation; e.g. from 0 to 100 with
            // translation 30 gives 70, so the new view starts at translation -70 with alpha 0.
            int deltaX = (int) ((float)(toX - fromX) - prevTranslationX);
            int deltaY = (int) ((float)(toY - fromY) - prevTranslationY);

            oldHolder.a.setTranslationX(prevTranslationX);
            oldHolder.a.setTranslationY(prevTranslationY);
            oldHolder.a.setAlpha(prevAlpha);

            this.resetAnimation(newHolder);
            newHolder.a.setTranslationX((float) (-deltaX));
            newHolder.a.setTranslationY((float) (-deltaY));
            newHolder.a.setAlpha(0f);

            ChangeInfo changeInfo = new ChangeInfo();
            changeInfo.oldHolder = oldHolder;
            changeInfo.newHolder = newHolder;
            changeInfo.fromX = fromX;
            changeInfo.fromY = fromY;
            changeInfo.toX = toX;
            changeInfo.toY = toY;
            this.pendingChanges.add(changeInfo);
            return true;
        }
    }

    /**
     * Puts the shared default interpolator on the view's animator before d cancels and clears the
     * holder, so an interpolator from an earlier animation is not reused.
     */
    public final void resetAnimation(l holder) {
        if (defaultInterpolator == null) {
            defaultInterpolator = (new ValueAnimator()).getInterpolator();
        }
        holder.a.animate().setInterpolator(defaultInterpolator);
        this.d(holder);
    }

    /**
     * Ends everything tracked for one holder: cancels its view animation, settles and drops it
     * from the pending moves, changes, additions and removals, then from each nested batch,
     * dropping batches left empty, and finally from the four running lists.
     */
    @Override
    public final void d(l item) {
        View view = item.a;
        ViewPropertyAnimator animation = view.animate();
        animation.cancel();

        int i;
        // Walks backwards so removing index i does not shift entries still to be visited.
        for (i = this.pendingMoves.size() - 1; i >= 0; --i) {
            ItemLayoutInfo moveInfo = (ItemLayoutInfo) this.pendingMoves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0f);
                view.setTranslationX(0f);
                this.c(item);
                this.pendingMoves.remove(i);
            }
        }

        this.removeFromChangeList(this.pendingChanges, item);
        if (this.pendingAdditions.remove(item)) {
            view.setAlpha(1f);
            this.c(item);
        }

        if (this.pendingRemovals.remove(item)) {
            view.setAlpha(1f);
            this.c(item);
        }

        ArrayList changes;
        for (i = this.changesList.size() - 1; i >= 0; --i) {
            changes = (ArrayList) this.changesList.get(i);
            this.removeFromChangeList(changes, item);
            if (changes.isEmpty()) {
                this.changesList.remove(i);
            }
        }

        ArrayList moves;
        int j;
        for (i = this.movesList.size() - 1; i >= 0; --i) {
            moves = (ArrayList) this.movesList.get(i);

            for (j = moves.size() - 1; j >= 0; --j) {
                ItemLayoutInfo moveInfo = (ItemLayoutInfo) moves.get(j);
                if (moveInfo.holder == item) {
                    view.setTranslationY(0f);
                    view.setTranslationX(0f);
                    this.c(item);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        this.movesList.remove(i);
                    }
                    // Only the first match in each move batch is removed, since break leaves the
                    // inner loop.
                    break;
                }
            }
        }

        ArrayList additions;
        for (i = this.additionsList.size() - 1; i >= 0; --i) {
            additions = (ArrayList) this.additionsList.get(i);
            if (additions.remove(item)) {
                view.setAlpha(1f);
                this.c(item);
                if (additions.isEmpty()) {
                    this.additionsList.remove(i);
                }
            }
        }

        this.removeAnimations.remove(item);
        this.addAnimations.remove(item);
        this.changeAnimations.remove(item);
        this.moveAnimations.remove(item);
        this.dispatchFinishedWhenDone();
    }

    /**
     * Ends item's part in each change and drops an entry only once both holders are null; e.g. a
     * change whose old holder was cleared earlier is removed when item is its new holder.
     */
    public final void removeFromChangeList(ArrayList<ChangeInfo> changes, l item) {
        for (int i = changes.size() - 1; i >= 0; --i) {
            ChangeInfo change = (ChangeInfo) changes.get(i);
            if (this.endChangeAnimation(change, item) && change.oldHolder == null && change.newHolder == null) {
                changes.remove(change);
            }
        }
    }

    /**
     * Cancels each holder's view animation but leaves the list itself unchanged.
     */
    public static void cancelAll(ArrayList<l> holders) {
        for (int i = holders.size() - 1; i >= 0; --i) {
            ViewPropertyAnimator animation = ((l) holders.get(i)).a.animate();
            animation.cancel();
        }
    }

    /**
     * True while any pending, batched or running list is non-empty; d and e use it to decide
     * whether finishing work remains.
     */
    @Override
    public final boolean f() {
        return !this.pendingRemovals.isEmpty()
                || !this.pendingChanges.isEmpty()
                || !this.pendingMoves.isEmpty()
                || !this.pendingAdditions.isEmpty()
                || !this.moveAnimations.isEmpty()
                || !this.removeAnimations.isEmpty()
                || !this.addAnimations.isEmpty()
                || !this.changeAnimations.isEmpty()
                || !this.movesList.isEmpty()
                || !this.additionsList.isEmpty()
                || !this.changesList.isEmpty();
    }

    /**
     * The start point includes the view's current translation, so an interrupted move continues
     * from where the view is drawn. Example: fromX 0, translation 20 and toX 100 give deltaX 80;
     * translation becomes -80 and a move from 20 to 100 is queued. A zero delta on both axes calls
     * c at once and returns false.
     */
    public final boolean animateMove(l holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.a;
        fromX += (int) view.getTranslationX();
        fromY += (int) holder.a.getTranslationY();
        this.resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            this.c(holder);
            return false;
        } else {
            if (deltaX != 0) {
                view.setTranslationX((float) (-deltaX));
            }

            if (deltaY != 0) {
                view.setTranslationY((float) (-deltaY));
            }

            ItemLayoutInfo moveInfo = new ItemLayoutInfo();
            moveInfo.holder = holder;
            moveInfo.fromX = fromX;
            moveInfo.fromY = fromY;
            moveInfo.toX = toX;
            moveInfo.toY = toY;
            this.pendingMoves.add(moveInfo);
            return true;
        }
    }

    /**
     * Ends all work at once: pending moves, additions and removals are settled and cleared,
     * pending changes have both holders ended, then, while f still reports work, the nested
     * batches are settled and the four running lists cancelled.
     */
    @Override
    public final void e() {
        ArrayList additionsListCopy;
        ArrayList movesListCopy;
        ArrayList changesListCopy;
        int i;
        ArrayList removalsCopy;
        ArrayList additionsCopy;
        ArrayList changesCopy;
        ArrayList moveCopy;
        ArrayList additionsCopy2;
        ArrayList changesCopy2;
        ItemLayoutInfo moveInfo;
        l holder;
        // The local names do not match their targets: changesCopy holds pendingAdditions and
        // additionsCopy2 holds pendingMoves.
        changesCopy2 = this.pendingChanges;
        changesListCopy = this.changesList;
        additionsListCopy = this.additionsList;
        movesListCopy = this.movesList;
        removalsCopy = this.pendingRemovals;
        changesCopy = this.pendingAdditions;
        additionsCopy2 = this.pendingMoves;

        for (i = additionsCopy2.size() - 1; i >= 0; --i) {
            moveInfo = (ItemLayoutInfo) additionsCopy2.get(i);

            View view = moveInfo.holder.a;
            view.setTranslationY(0f);
            view.setTranslationX(0f);
            this.c(moveInfo.holder);
            additionsCopy2.remove(i);
        }

        for (i = changesCopy.size() - 1; i >= 0; --i) {
            holder = (l) changesCopy.get(i);
            this.c(holder);
            changesCopy.remove(i);
        }

        for (i = removalsCopy.size() - 1; i >= 0; --i) {
            holder = (l) removalsCopy.get(i);
            holder.a.setAlpha(1f);
            this.c(holder);
            removalsCopy.remove(i);
        }

        for (i = changesCopy2.size() - 1; i >= 0; --i) {
            ChangeInfo change = (ChangeInfo) changesCopy2.get(i);
            if (change.oldHolder != null) {
                this.endChangeAnimation(change, change.oldHolder);
            }

            if (change.newHolder != null) {
                this.endChangeAnimation(change, change.newHolder);
            }
        }

        // Cleared in one go because endChangeAnimation nulls holders but never removes entries.
        changesCopy2.clear();
        if (this.f()) {
            // Emptied batches are removed from the outer list by reference; stepping the outer
            // index downward keeps the loop valid after such a removal.
            for (i = movesListCopy.size() - 1; i >= 0; --i) {
                moveCopy = (ArrayList) movesListCopy.get(i);

                for (int j = moveCopy.size() - 1; j >= 0; --j) {
                    ItemLayoutInfo moveInfo2 = (ItemLayoutInfo) moveCopy.get(j);
                    View view = moveInfo2.holder.a;
                    view.setTranslationY(0f);
                    view.setTranslationX(0f);
                    this.c(moveInfo2.holder);

                    moveCopy.remove(j);
                    if (moveCopy.isEmpty()) {
                        movesListCopy.remove(moveCopy);
                    }
                }
            }

            for (i = additionsListCopy.size() - 1; i >= 0; --i) {
                additionsCopy = (ArrayList) additionsListCopy.get(i);

                for (int j = additionsCopy.size() - 1; j >= 0; --j) {
                    holder = (l) additionsCopy.get(j);
                    holder.a.setAlpha(1f);
                    this.c(holder);

                    additionsCopy.remove(j);
                    if (additionsCopy.isEmpty()) {
                        additionsListCopy.remove(additionsCopy);
                    }
                }
            }

            for (i = changesListCopy.size() - 1; i >= 0; --i) {
                ArrayList changes = (ArrayList) changesListCopy.get(i);

                for (int j = changes.size() - 1; j >= 0; --j) {
                    ChangeInfo change = (ChangeInfo) changes.get(j);

                    if (change.oldHolder != null) {
                        this.endChangeAnimation(change, change.oldHolder);
                    }

                    if (change.newHolder != null) {
                        this.endChangeAnimation(change, change.newHolder);
                    }

                    if (changes.isEmpty()) {
                        changesListCopy.remove(changes);
                    }
                }
            }

            cancelAll(this.removeAnimations);
            cancelAll(this.moveAnimations);
            cancelAll(this.addAnimations);
            cancelAll(this.changeAnimations);
            ArrayList finishedListeners = this.b;
            if (finishedListeners.size() > 0) {
                throw ErrorUtils.elementError(finishedListeners, 0);
            }
            finishedListeners.clear();
        }
    }

    /**
     * Called at the end of d; acts only once f reports that no pending, batched or running work
     * remains.
     */
    public final void dispatchFinishedWhenDone() {
        if (!this.f()) {
            ArrayList finishedListeners = this.b;
            if (finishedListeners.size() > 0) {
                throw ErrorUtils.elementError(finishedListeners, 0);
            }
            finishedListeners.clear();
        }
    }
}
