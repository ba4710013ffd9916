/*
 * Holds the views of one dashboard list row and repaints its trailing icon and background from the
 * owning adapter's selection state. The constructor looks up the child views by id once. bind then
 * reads the adapter's selectionMode flag and its selectedKeys set, so the adapter must update both
 * before it rebinds rows for a change to show.
 */
package unnamed;

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class AccountViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final ImageView accountIcon;
    public final ImageView trailingIcon;
    public final TextView accountNameText;
    public final TextView accountUrlText;
    public final TextView loginNameText;
    public final TextView loginPasswordText;
    public final ImageView loginLinkIcon;
    public final SecurityDashboardAdapter owner;

    public AccountViewHolder2(SecurityDashboardAdapter owner, View view) {
        super(view);

        this.owner = owner;

        View findViewById = view.findViewById(ViewIds.accountIconImageView);
        this.accountIcon = (ImageView) findViewById;

        View findViewById2 = view.findViewById(ViewIds.trailingIconImageView);
        this.trailingIcon = (ImageView) findViewById2;

        View findViewById3 = view.findViewById(ViewIds.accountNameTextView);
        this.accountNameText = (TextView) findViewById3;

        View findViewById4 = view.findViewById(ViewIds.accountUrlTextView);
        this.accountUrlText = (TextView) findViewById4;

        View findViewById5 = view.findViewById(ViewIds.loginNameTextView);
        this.loginNameText = (TextView) findViewById5;

        View findViewById6 = view.findViewById(ViewIds.loginPasswordTextView);
        this.loginPasswordText = (TextView) findViewById6;

        View findViewById7 = view.findViewById(ViewIds.loginLinkImageView);
        this.loginLinkIcon = (ImageView) findViewById7;
    }

    public final void bind(SecurityDashboardItem loginRecord) {
        // The key pairs the account id with the login id, so two logins of one account are looked
        // up in selectedKeys separately.
        AccountKey accountKey = new AccountKey(loginRecord.account.id, loginRecord.login.id);

        SecurityDashboardAdapter adapter = this.owner;
        Context context = adapter.context;

        // A row counts as selected only while selection mode is on, so keys left in selectedKeys
        // have no effect once the mode is off.
        boolean isSelected = adapter.selectionMode && adapter.selectedKeys.contains(accountKey);
        boolean isSelectionMode = adapter.selectionMode;

        ImageView trailingIcon = this.trailingIcon;
        if (isSelectionMode) {
            trailingIcon.setImageResource(isSelected ? DrawableResources.ic_checkbox_checked : DrawableResources.ic_checkbox_unchecked);
            // Clearing the tint keeps the checkbox drawable's own colours; otherwise an arrow tint
            // set on an earlier bind of this recycled view would carry over.
            trailingIcon.setImageTintList((ColorStateList) null);
        } else {
            trailingIcon.setImageResource(DrawableResources.ic_forward);
            trailingIcon.setImageTintList(ColorStateList.valueOf(context.getColor(ColorResources.list_arrow_icon)));
        }

        // This holds a resolved colour value, not a resource id, as setBackgroundColor expects.
        // Unselected rows are reset to transparent so that a recycled row loses an earlier
        // highlight.
        int backgroundRes = isSelected ? context.getColor(ColorResources.list_item_selected_background) : context.getColor(ColorResources.transparent);
        this.itemView.setBackgroundColor(backgroundRes);
    }
}
