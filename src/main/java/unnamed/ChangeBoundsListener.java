/*
 * Tracks which inset sides change during bounds animations and turns each animation's progress
 * into per-side fractions. captureState compares an animation's upper and lower insets and stores
 * a side bitmask keyed by that animation. applyBoundsChanges reads those masks back while
 * animations run, and onItemRemoved drops the mask again. onItemAdded and onItemRemoved also keep
 * a per-registrant counter of tracked animations in the owner group's registrant list.
 * captureState must run before applyBoundsChanges for a mask to be seen.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChangeBoundsListener extends ActivityDelegate {
    public final RegistrantGroup owner;
    /**
     * Raw map from animation to its Integer side mask; animations whose type mask misses 519 never
     * get an entry, so applyBoundsChanges skips them.
     */
    public final HashMap changeFlags;

    public ChangeBoundsListener(RegistrantGroup owner) {
        this.owner = owner;
        this.changeFlags = new HashMap();
    }

    @Override // unnamed.ActivityDelegate
    public final InsetsCompat2 applyBoundsChanges(InsetsCompat2 insets, List list) {
        ArrayList registrants = this.owner.registrants;
        // Each side starts at 1.0 and keeps that value unless some tracked animation changed that
        // side.
        RectF bounds = new RectF(1.0f, 1.0f, 1.0f, 1.0f);
        // Walking from the end means the animation nearest the front of the list writes last, so
        // its fraction wins for a side. Example: mask 5 with fraction 0.3 gives left 0.3, top 1,
        // right 0.3, bottom 1.
        for (int i = list.size() - 1; i >= 0; i--) {
            BoundsAnimation animation = (BoundsAnimation) list.get(i);
            Integer flags = (Integer) this.changeFlags.get(animation);
            if (flags != null) {
                int mask = flags.intValue();
                float fraction = animation.impl.getFraction();
                if ((mask & 1) != 0) {
                    bounds.left = fraction;
                }
                if ((mask & 2) != 0) {
                    bounds.top = fraction;
                }
                if ((mask & 4) != 0) {
                    bounds.right = fraction;
                }
                if ((mask & 8) != 0) {
                    bounds.bottom = fraction;
                }
            }
        }
        Insets2 systemInsets = insets.impl.getInsets(519);
        Insets2.combine(systemInsets, insets.impl.getInsets(64));
        for (int i = registrants.size() - 1; i >= 0; i--) {
            Registrant registrant = (Registrant) registrants.get(i);
            ArrayList items = registrant.items;
            for (int j = items.size() - 1; j >= 0; j--) {
                throw StringUtils3.errorAt(items, j);
            }
        }
        // The same insets object is returned unchanged; the computed bounds stay local to this
        // method.
        return insets;
    }

    @Override // unnamed.ActivityDelegate
    public final DataSourceHolder captureState(BoundsAnimation animation, DataSourceHolder holder) {
        // Only animations whose type mask shares a bit with 519 are tracked; others pass through
        // with no map entry.
        if ((animation.impl.getTypeMask() & 519) != 0) {
            Insets2 upper = (Insets2) holder.upper;
            Insets2 lower = (Insets2) holder.lower;
            // one bit per changed side: 1 left, 2 top, 4 right, 8 bottom
            int flags = upper.left != lower.left ? 1 : 0;
            if (upper.top != lower.top) {
                flags |= 2;
            }
            if (upper.right != lower.right) {
                flags |= 4;
            }
            if (upper.bottom != lower.bottom) {
                flags |= 8;
            }
            // Replaces any earlier mask stored for the same animation.
            this.changeFlags.put(animation, Integer.valueOf(flags));
        }
        return holder;
    }

    @Override // unnamed.ActivityDelegate
    public final void onItemAdded(BoundsAnimation animation) {
        ArrayList registrants = this.owner.registrants;
        // Each registrant counts tracked animations in progress; onItemRemoved undoes this
        // increment.
        if ((animation.impl.getTypeMask() & 519) != 0) {
            for (int i = registrants.size() - 1; i >= 0; i--) {
                ((Registrant) registrants.get(i)).count++;
            }
        }
    }

    @Override // unnamed.ActivityDelegate
    public final void onItemRemoved(BoundsAnimation animation) {
        ArrayList registrants = this.owner.registrants;
        if ((animation.impl.getTypeMask() & 519) != 0) {
            this.changeFlags.remove(animation);
            for (int i = registrants.size() - 1; i >= 0; i--) {
                Registrant registrant = (Registrant) registrants.get(i);
                // The old count is read before decrementing, so the inner branch runs only on the
                // step from 1 to 0, when the last tracked animation ends.
                int count = registrant.count;
                boolean wasPositive = count > 0;
                registrant.count = count - 1;
                if (wasPositive && count == 1) {
                    ArrayList items = registrant.items;
                    for (int j = items.size() - 1; j >= 0; j = j) {
                        throw StringUtils3.errorAt(items, j);
                    }
                }
            }
        }
    }
}
