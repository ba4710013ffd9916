/*
 * Row holder for a dashboard list that caches its seven child views by id. On bind it renders only
 * the selection state shared through the owning adapter: the adapter's selection-mode flag and its
 * set of selected keys decide the trailing icon and the row background.
 */
package unnamed;

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AccountViewHolder extends RecyclerView.ViewHolder
{
    public final SecurityDashboardAdapter adapter;
    public final ImageView accountIcon;
    public final ImageView trailingIcon;
    public final TextView accountName;
    public final TextView accountUrl;
    public final TextView loginName;
    public final TextView loginPassword;
    public final ImageView loginLink;
    
    public AccountViewHolder(final SecurityDashboardAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        // A view of the wrong type makes its cast throw ClassCastException, while a missing id
        // leaves the field null.
        final View findViewById = view.findViewById(ViewIds.accountIconImageView);
        this.accountIcon = (ImageView)findViewById;
        final View findViewById2 = view.findViewById(ViewIds.trailingIconImageView);
        this.trailingIcon = (ImageView)findViewById2;
        final View findViewById3 = view.findViewById(ViewIds.accountNameTextView);
        this.accountName = (TextView)findViewById3;
        final View findViewById4 = view.findViewById(ViewIds.accountUrlTextView);
        this.accountUrl = (TextView)findViewById4;
        final View findViewById5 = view.findViewById(ViewIds.loginNameTextView);
        this.loginName = (TextView)findViewById5;
        final View findViewById6 = view.findViewById(ViewIds.loginPasswordTextView);
        this.loginPassword = (TextView)findViewById6;
        final View findViewById7 = view.findViewById(ViewIds.loginLinkImageView);
        this.loginLink = (ImageView)findViewById7;
    }
    
    public final void bind(final SecurityDashboardItem loginRecord) {
        // Pairs the account id with the login id; this key is then checked against the adapter's
        // selectedItems with contains.
        final SelectionKey selectionKey = new SelectionKey(loginRecord.account.id, loginRecord.login.id);
        final Context context = this.adapter.context;
        // Outside selection mode a row is never drawn as selected, even if its key is still in
        // selectedItems.
        final boolean selected = this.adapter.selectionMode && this.adapter.selectedItems.contains(selectionKey);
        if (this.adapter.selectionMode) {
            this.trailingIcon.setImageResource(selected ? DrawableResources.ic_checkbox_checked : DrawableResources.ic_checkbox_unchecked);
            // Clearing the tint lets the checkbox drawable keep its own colours. The arrow branch
            // applies a tint, so every bind resets whatever icon and tint a recycled view carried.
            this.trailingIcon.setImageTintList((ColorStateList)null);
        }
        else {
            this.trailingIcon.setImageResource(DrawableResources.ic_forward);
            this.trailingIcon.setImageTintList(ColorStateList.valueOf(context.getColor(ColorResources.list_arrow_icon)));
        }
        this.itemView.setBackgroundColor(selected ? context.getColor(ColorResources.list_item_selected_background) : context.getColor(ColorResources.transparent));
    }
}
