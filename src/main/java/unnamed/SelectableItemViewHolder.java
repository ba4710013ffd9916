/*
 * Row holder for password history entries that switches a bound row between normal and selection
 * display. updateSelectionState sets every affected view in both states instead of only changing
 * selected rows, so a reused holder carries no leftover checkbox, buttons or tint from an earlier
 * entry.
 */
package unnamed;

import com.cyvatro.android.model.passhistory.PasswordHistoryEntry;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvatro.android.R;

import java.util.Set;

public final class SelectableItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final PasswordHistoryItemBinding binding;

    public final void updateSelectionState(PasswordHistoryEntry item, boolean selectionMode, Set selectedItems) {
        // Outside selection mode the set is not consulted; an entry whose id is in selectedItems
        // still counts as unselected when selectionMode is false.
        boolean isSelected = selectionMode && selectedItems.contains(item.id);
        PasswordHistoryItemBinding binding = this.binding;
        LinearLayout root = binding.root;
        LinearLayout content = binding.content;
        AppCompatImageView selectionIcon = binding.selectionIcon;
        Context ctx = root.getContext();
        // Selection mode shows the checkbox and hides the copy and delete buttons; otherwise the
        // reverse.
        selectionIcon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        binding.copyPasswordButton.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        binding.deletePasswordButton.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        if (selectionMode) {
            // The checkbox image is only set in selection mode, since the icon is hidden
            // otherwise.
            selectionIcon.setImageResource(isSelected ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked);
        }
        // The background is always reset to white; selection is shown instead as a foreground
        // overlay in list_item_selected_background, cleared to null when unselected.
        content.setBackgroundResource(R.drawable.content_white_background);
        content.setForeground(isSelected ? new ColorDrawable(ctx.getColor(R.color.list_item_selected_background)) : null);
    }

    public SelectableItemViewHolder(PasswordHistoryItemBinding binding) {
        // The binding's root becomes the holder's item view.
        super(binding.root);
        this.binding = binding;
    }
}
