/*
 * A Runnable bound to one RecyclerView, with the type given at construction choosing between two
 * jobs. Type 0 checks the view's C, A and F flags and calls requestLayout, sets E or calls q()
 * accordingly. Any other type starts the pending work of an ItemAnimatorImpl in stages. Pending
 * additions fade out first, moves and changes follow after one duration if anything faded, and
 * pending removals go last. The view's v0 flag is then cleared.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class ItemAnimationRunnable implements Runnable {
    public final int type;
    public final RecyclerView recyclerView;

    public ItemAnimationRunnable(RecyclerView recyclerView, int type) {
        this.type = type;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        RecyclerView recyclerView = this.recyclerView;
        switch (i) {
            case 0:
                // Nothing happens unless C is true and no layout is already requested. Then, when
                // A is false a layout is requested; when A is true and F is set, E is set;
                // otherwise q() is called.
                if (recyclerView.C && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.A) {
                        recyclerView.requestLayout();
                        return;
                    } else if (recyclerView.F) {
                        recyclerView.E = true;
                        return;
                    } else {
                        recyclerView.q();
                        return;
                    }
                }
                return;
            default:
                BaseItemAnimator itemAnimator = recyclerView.U;
                if (itemAnimator != null) {
                    ItemAnimatorImpl itemAnimatorImpl = (ItemAnimatorImpl) itemAnimator;
                    long duration = itemAnimatorImpl.duration;
                    ArrayList additions = itemAnimatorImpl.pendingAdditions;
                    // Emptiness of each pending list is captured before any list is cleared,
                    // because the delay choices below still need to know which groups had work
                    // after the lists are emptied.
                    boolean additionsEmpty = additions.isEmpty();
                    ArrayList moves = itemAnimatorImpl.pendingMoves;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = itemAnimatorImpl.pendingChanges;
                    boolean changesEmpty = changes.isEmpty();
                    ArrayList removals = itemAnimatorImpl.pendingRemovals;
                    boolean removalsEmpty = removals.isEmpty();
                    // When all four lists are empty nothing is scheduled, but v0 is still cleared
                    // afterwards.
                    if (!additionsEmpty || !movesEmpty || !removalsEmpty || !changesEmpty) {
                        Iterator it = additions.iterator();
                        while (it.hasNext()) {
                            l holder = (l) it.next();
                            View view = holder.a;
                            ViewPropertyAnimator animator = view.animate();
                            // Each holder is recorded in removeAnimations before its fade to alpha
                            // 0 starts. The ItemFadeOutListener receives the animator, holder and
                            // view.
                            itemAnimatorImpl.removeAnimations.add(holder);
                            animator.setDuration(duration).alpha(0.0f).setListener(new ItemFadeOutListener(itemAnimatorImpl, holder, animator, view)).start();
                        }
                        additions.clear();
                        if (!movesEmpty) {
                            // Moves are copied into a new batch and recorded in movesList before
                            // the pending list is cleared, so the starter works on its own batch
                            // while later moves can collect in the emptied list.
                            ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(moves);
                            itemAnimatorImpl.movesList.add(moveBatch);
                            moves.clear();
                            ItemAnimationStarter moveStarter = new ItemAnimationStarter(itemAnimatorImpl, moveBatch, 0);
                            // If any additions were fading, the move batch is posted on the first
                            // move holder's view to start one duration later; otherwise it runs at
                            // once.
                            if (!additionsEmpty) {
                                View moveView = ((ItemLayoutInfo) moveBatch.get(0)).holder.a;
                                WeakHashMap animatorMap = ViewUtils.animatorMap;
                                moveView.postOnAnimationDelayed(moveStarter, duration);
                            } else {
                                moveStarter.run();
                            }
                        }
                        if (!changesEmpty) {
                            // Changes follow the same pattern as moves, using changesList, starter
                            // mode 1 and the old holder's view as the place to post.
                            ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(changes);
                            itemAnimatorImpl.changesList.add(changeBatch);
                            changes.clear();
                            ItemAnimationStarter changeStarter = new ItemAnimationStarter(itemAnimatorImpl, changeBatch, 1);
                            if (!additionsEmpty) {
                                View changeView = ((ChangeInfo) changeBatch.get(0)).oldHolder.a;
                                WeakHashMap animatorMap = ViewUtils.animatorMap;
                                changeView.postOnAnimationDelayed(changeStarter, duration);
                            } else {
                                changeStarter.run();
                            }
                        }
                        if (!removalsEmpty) {
                            ArrayList removalBatch = new ArrayList();
                            removalBatch.addAll(removals);
                            // Removals are batched into additionsList and started with starter
                            // mode 2.
                            itemAnimatorImpl.additionsList.add(removalBatch);
                            removals.clear();
                            ItemAnimationStarter removalStarter = new ItemAnimationStarter(itemAnimatorImpl, removalBatch, 2);
                            // Removals wait for the other groups. The delay is the fade duration
                            // if additions ran, plus the longer of moveDuration and changeDuration
                            // among the groups that had work. Example: duration 120, moves present
                            // with moveDuration 250 and no changes gives 120 + 250 = 370 ms.
                            if (!additionsEmpty || !movesEmpty || !changesEmpty) {
                                long additionsDelay = additionsEmpty ? 0L : duration;
                                long maxDelay = Math.max(movesEmpty ? 0L : itemAnimatorImpl.moveDuration, changesEmpty ? 0L : itemAnimatorImpl.changeDuration);
                                View removalView = ((l) removalBatch.get(0)).a;
                                WeakHashMap animatorMap = ViewUtils.animatorMap;
                                removalView.postOnAnimationDelayed(removalStarter, additionsDelay + maxDelay);
                            } else {
                                removalStarter.run();
                            }
                        }
                    }
                }
                // Cleared on every path of this branch, including when U is null.
                recyclerView.v0 = false;
                return;
        }
    }
}
