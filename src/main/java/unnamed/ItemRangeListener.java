/*
 * Callback interface reporting that a run of list items was inserted, removed, moved or changed,
 * with an optional payload for changes.
 */
package unnamed;

public interface ItemRangeListener {
    public abstract void onItemRangeInserted(int positionStart, int itemCount);

    public abstract void onItemRangeRemoved(int positionStart, int itemCount);

    public abstract void onItemRangeMoved(int fromPosition, int toPosition);

    public abstract void onItemRangeChanged(int positionStart, int itemCount,
            Object payload);
}
