/*
 * Immutable menu action entry holding icon and title resource ids, a click callback, a visibility
 * predicate and an optional color resource. The five-argument constructor stores all five values.
 * The two shorter constructors fill in an always-visible predicate or a null color and delegate to
 * it. equals, hashCode and toString are built field by field over the same five values, so two
 * entries match only when every field matches.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionItem extends ActionEntry {
    public final int iconRes;
    public final int titleRes;

    public final Function0<Unit> onClick;
    public final Function0<Boolean> isVisible;

    public final Integer colorRes;

    public ActionItem(int iconRes, int titleRes, Function0<Unit> onClick, Function0<Boolean> isVisible, Integer colorRes) {

        // getClass() on isVisible throws a NullPointerException when the predicate is null,
        // rejecting it before any field is set.
        isVisible.getClass();

        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.onClick = onClick;
        this.isVisible = isVisible;
        this.colorRes = colorRes;

    }

    @Override
	public String toString() {

        return "Action(iconRes=" + iconRes
                + ", titleRes=" + titleRes
                + ", onClick=" + onClick
                + ", isVisible=" + isVisible
                + ", colorRes=" + colorRes
                + ")";

    }

    @Override
	public int hashCode() {

        int result = Integer.hashCode(iconRes);

        result = result * 31 + Integer.hashCode(titleRes);
        result = result * 31 + onClick.hashCode();
        result = result * 31 + isVisible.hashCode();
        // A null colorRes hashes as 0, matching equals, which treats two null colors as equal.
        result = result * 31 + (colorRes == null ? 0 : colorRes.hashCode());

        return result;
    
        }

    @Override
	public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof ActionItem)) return false;

        ActionItem o = (ActionItem) other;

        // Callbacks compare with their own equals, which for separately created lambdas is
        // identity, so such items differ even when their ids match.
        return iconRes == o.iconRes &&
                titleRes == o.titleRes &&
                Intrinsics.areEqual(onClick, o.onClick) &&
                Intrinsics.areEqual(isVisible, o.isVisible) &&
                Intrinsics.areEqual(colorRes, o.colorRes);
       
    
        }

 
    
    /**
     * The visibility predicate defaults to always visible.
     */
    public  ActionItem(int iconRes, int titleRes, Function0<Unit> onClick, int colorRes) {
        // colorRes is boxed here, so this path always sets a non-null color.
        this(iconRes, titleRes, onClick, () -> Boolean.TRUE, Integer.valueOf(colorRes));
    }

    
    /**
     * Only bit 8 of mask matters: mask 8 or 9 replaces isVisible with always visible, and mask 0
     * keeps it. colorRes is always null here.
     */
    public ActionItem(int iconRes, int titleRes, Function0<Unit> onClick, Function0<Boolean> isVisible, int mask) {
		
		this(
  		iconRes, 
  		titleRes, 
  		onClick, 
  		
  	((mask & 8) != 0) ? () -> Boolean.TRUE : isVisible,

  			null);
	
  }
    
    }
