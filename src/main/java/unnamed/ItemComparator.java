package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import com.cyvatro.android.model.passhistory.PasswordHistoryEntry;
/**
 * Gives per-type equality for list diffing. areItemsTheSame says whether two entries are the same
 * item; areContentsTheSame says whether they look the same. Kind 2 compares password history
 * entries; the kinds that only the left-out second copies create stand aside in
 * ItemComparatorUncalled.
 */
public final class ItemComparator extends DiffUtil.ItemCallback {

    public final int type;

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((PasswordHistoryEntry) oldItem).equals((PasswordHistoryEntry) newItem);
    }

    public ItemComparator(int type) {
        this.type = type;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        PasswordHistoryEntry passHistoryItem = (PasswordHistoryEntry) oldItem;
        PasswordHistoryEntry passHistoryItem2 = (PasswordHistoryEntry) newItem;
        if (passHistoryItem.id == passHistoryItem2.id) {
            return true;
        }
        return false;
    }
}
