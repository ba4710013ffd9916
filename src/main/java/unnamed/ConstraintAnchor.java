/*
 * Models one attachment point of a layout widget that can link to a single target anchor with a
 * margin and a fallback margin. The target keeps a set of the anchors that point at it, so links
 * can be walked both ways. connectWith and reset keep that set in step with the target field. The
 * type code is passed through StringUtils.ordinal to pick which pairings are allowed and which
 * other anchor of the owner corresponds to this one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    public boolean hasValue;
    public SolverVariable solverVariable;
    public ConstraintAnchor target;
    public final int type;
    public int value;
    public final LayoutWidget owner;
    /**
     * Anchors whose target is this one; null until the first connection and set back to null when
     * emptied, so readers must check for null.
     */
    public HashSet dependents = null;
    public int margin = 0;
    /**
     * Integer.MIN_VALUE marks the fallback margin as unset, and getResolvedMargin then uses
     * margin.
     */
    public int goneMargin = Integer.MIN_VALUE;

    public ConstraintAnchor(LayoutWidget layoutWidget, int i) {
        this.owner = layoutWidget;
        this.type = i;
    }

    /**
     * Passes each dependent's owner, with the given index, list and group, to
     * CompatUtils.findOrCreateAnchorGroup; does nothing when there are no dependents.
     */
    public final void addToSolver(int i, AnchorGroup anchorGroup, ArrayList arrayList) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ConstraintAnchor constraintAnchor = (ConstraintAnchor) it.next();
                CompatUtils.findOrCreateAnchorGroup(constraintAnchor.owner, i, arrayList, anchorGroup);
            }
        }
    }

    public final void connect(ConstraintAnchor constraintAnchor, int i) {
        connectWith(constraintAnchor, i, Integer.MIN_VALUE, false);
    }

    /**
     * A null target disconnects through reset and still reports success. Unless z is true, a
     * pairing refused by isValidConnection returns false and changes nothing. Otherwise this
     * anchor joins the target's dependents, a set created on demand, and i and i2 become margin
     * and goneMargin.
     */
    public final boolean connectWith(ConstraintAnchor constraintAnchor, int i, int i2, boolean z) {
        if (constraintAnchor == null) {
            reset();
            return true;
        }
        if (!z && !isValidConnection(constraintAnchor)) {
            return false;
        }
        this.target = constraintAnchor;
        if (constraintAnchor.dependents == null) {
            constraintAnchor.dependents = new HashSet();
        }
        if (this.target.dependents != null) {
            this.target.dependents.add(this);
        }
        this.margin = i;
        this.goneMargin = i2;
        return true;
    }

    /**
     * Reuses an existing solver variable by resetting it and creates one only on first use.
     */
    public final void ensureSolverVariable() {
        SolverVariable solverVariable = this.solverVariable;
        if (solverVariable == null) {
            this.solverVariable = new SolverVariable(1);
        } else {
            solverVariable.reset();
        }
    }

    /**
     * Ordinals 1 and 3 give the owner's right and left anchors, 2 and 4 its bottom and top
     * anchors, and 0 and 5 to 8 have none, so null. Any other ordinal goes to
     * ExceptionThrower.failUnexpected.
     */
    public final ConstraintAnchor getAnchorForType() {
        switch (StringUtils.ordinal(this.type)) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return this.owner.rightAnchor;
            case 2:
                return this.owner.bottomAnchor;
            case 3:
                return this.owner.leftAnchor;
            case 4:
                return this.owner.topAnchor;
            default:
                ExceptionThrower.failUnexpected(StringFormatter.typeName(this.type));
                return null;
        }
    }

    /**
     * Reads the explicit value stored by setMargin, or 0 while none is stored; this is separate
     * from the connection margin.
     */
    public final int getMargin() {
        return !this.hasValue ? 0 : this.value;
    }

    /**
     * A hidden owner (visibility 8) adds no margin. Otherwise goneMargin wins only when set and
     * the target's owner is hidden: with margin 16 and goneMargin 4, a hidden target gives 4 and a
     * visible one gives 16.
     */
    public final int getResolvedMargin() {
        if (this.owner.visibility == 8) {
            return 0;
        }
        ConstraintAnchor constraintAnchor;
        return !(this.goneMargin == Integer.MIN_VALUE || (constraintAnchor = this.target) == null || constraintAnchor.owner.visibility != 8) ? this.goneMargin : this.margin;
    }

    public final boolean hasResolvedDependents() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            if (((ConstraintAnchor) it.next()).getAnchorForType().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    /**
     * Same-type pairs are allowed, except type 6, which needs a baseline on both owners. Otherwise
     * the switch uses this anchor's ordinal but compares the target's raw type code. For example,
     * ordinal 1 or 3 accepts target type 2 or 4, and also 8 when the target's owner is a
     * GuidelineWidget.
     */
    public final boolean isValidConnection(ConstraintAnchor constraintAnchor) {
        if (constraintAnchor == null) {
            return false;
        }
        LayoutWidget layoutWidget = constraintAnchor.owner;
        int i = constraintAnchor.type;
        int i2 = this.type;
        if (i == i2) {
            return i2 != 6 || (layoutWidget.hasBaseline && this.owner.hasBaseline);
        }
        switch (StringUtils.ordinal(i2)) {
            case 0:
            case 7:
            case 8:
                return false;
            case 1:
            case 3:
                boolean z = i == 2 || i == 4;
                if (layoutWidget instanceof GuidelineWidget) {
                    return z || i == 8;
                }
                return z;
            case 2:
            case 4:
                boolean z2 = i == 3 || i == 5;
                if (layoutWidget instanceof GuidelineWidget) {
                    return z2 || i == 9;
                }
                return z2;
            case 5:
                return i != 2 && i != 4;
            case 6:
                return (i == 6 || i == 8 || i == 9) ? false : true;
            default:
                ExceptionThrower.failUnexpected(StringFormatter.typeName(i2));
                return false;
        }
    }

    /**
     * Leaves the target's dependents set, dropping that set if it becomes empty. It then clears
     * its own dependents, its target, both margins and the explicit value.
     */
    public final void reset() {
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null) {
            HashSet hashSet = constraintAnchor.dependents;
            if (hashSet != null) {
                hashSet.remove(this);
                if (this.target.dependents.size() == 0) {
                    this.target.dependents = null;
                }
            }
        }
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.hasValue = false;
        this.value = 0;
    }

    /**
     * Sets only the value read by getMargin; the connection margin used by getResolvedMargin is
     * unchanged.
     */
    public final void setMargin(int i) {
        this.value = i;
        this.hasValue = true;
    }

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + StringFormatter.typeName(this.type);
    }
}
