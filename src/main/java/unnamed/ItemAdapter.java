/*
 * An ArrayAdapter with two row styles, chosen by which constructor is used. The Activity
 * constructor (mode 0) draws DeviceInfo rows with a name and a type icon, inflating a new row each
 * time. The four-argument constructor (mode 1) draws SharedItemUser rows through a view holder
 * kept in the row's tag, showing an icon, a name, an account name, rights text and a status
 * marker. That constructor does not set context or iconLoader, so both must be assigned from
 * outside before getView runs, and context must then implement FaviconLoader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedItemUser;
import com.cyvatro.android.spsl.model.SharedWebItem;

import java.util.List;

public final class ItemAdapter extends ArrayAdapter {
    public final int mode;
    /**
     * Kept as Object because it is cast to Activity in mode 0 and to FaviconLoader in mode 1.
     */
    public Object context;
    public ItemIconProvider iconLoader;

    public ItemAdapter(Activity activity, List list) {
        super(activity, LayoutIds2.localsync_list, list);
        this.mode = 0;
        this.context = activity;
        this.iconLoader = (ItemIconProvider) VisibilityPropagation.from(activity).sPItemsDrawablesProvider.get();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case 0:
                DeviceInfo item = (DeviceInfo) getItem(position);
                Activity activity = (Activity) this.context;
                // Mode 0 ignores convertView and inflates a fresh row for every position.
                View inflate = activity.getLayoutInflater().inflate(LayoutIds2.localsync_list, parent, false);
                TextView textView = (TextView) inflate.findViewById(ViewIds.ls_text);
                textView.setText(item.name);
                textView.setTextColor(activity.getColor(ColorResources.localsync_discovery_device_text));
                textView.setHighlightColor(activity.getColor(ColorResources.localsync_discovery_device_highlight));
                ((ImageView) inflate.findViewById(ViewIds.ls_icon)).setImageDrawable(this.iconLoader.getIconByType(activity, item.type, null));
                return inflate;
            default:
                SharedItemViewHolder viewHolder;
                // In mode 1 the superclass inflates the resource and text-view ids given to the
                // constructor; the five child views are looked up only once per row and then read
                // back from the tag.
                if (convertView == null) {
                    convertView = super.getView(position, null, parent);
                    viewHolder = new SharedItemViewHolder();
                    viewHolder.status = (TextView) convertView.findViewById(ViewIds.sharedItemStatusTextView);
                    viewHolder.icon = (ImageView) convertView.findViewById(ViewIds.sharedItemIconImageView);
                    viewHolder.name = (TextView) convertView.findViewById(ViewIds.sharedItemNameTextView);
                    viewHolder.stickyId = (TextView) convertView.findViewById(ViewIds.sharedItemStickyIdTextView);
                    viewHolder.rights = (TextView) convertView.findViewById(ViewIds.sharedItemRightsTextView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (SharedItemViewHolder) convertView.getTag();
                }
                SharedItemUser sharedItemUser = (SharedItemUser) getItem(position);
                // A recycled row keeps values from its previous position, so a null item clears
                // them; visibility 8 is View.GONE and 0 is View.VISIBLE.
                if (sharedItemUser == null) {
                    viewHolder.icon.setImageDrawable(null);
                    viewHolder.name.setText(null);
                    viewHolder.stickyId.setText(null);
                    viewHolder.rights.setVisibility(8);
                    viewHolder.status.setVisibility(8);
                    return convertView;
                }
                SharedWebItem sharedWebItem = (SharedWebItem) sharedItemUser.getSharedItem();
                String accountName = sharedWebItem.getAccountName();
                // A generic type icon is set first, and loadFavicon is then given the URL and the
                // same ImageView to work with.
                viewHolder.icon.setImageDrawable(this.iconLoader.getTypeIcon(getContext(), (byte) 1));
                ((FaviconLoader) this.context).loadFavicon(sharedWebItem.getUrl(), viewHolder.icon);
                viewHolder.name.setText(sharedWebItem.getName());
                viewHolder.stickyId.setText(accountName);
                // Rights text appears only when the item's role is FULL; it then reads full or
                // limited depending on whether the user's role id equals FULL's id.
                if (sharedWebItem.getRole() == SharedItemRole.FULL) {
                    viewHolder.rights.setVisibility(0);
                    TextView textView2 = viewHolder.rights;
                    Context context = getContext();
                    textView2.setText(sharedItemUser.getRole().getId() == SharedItemRole.FULL.getId() ? context.getString(StringResourceIds.sharing_rights_full) : context.getString(StringResourceIds.sharing_rights_limited));
                } else {
                    viewHolder.rights.setVisibility(8);
                }
                // The status label is visible only for WAITING1, WAITING2 and PENDING, and hidden
                // for every other status.
                switch (sharedItemUser.getStatus()) {
                    case WAITING1:
                    case WAITING2:
                    case PENDING:
                        viewHolder.status.setVisibility(0);
                        return convertView;
                    default:
                        viewHolder.status.setVisibility(8);
                        return convertView;
                }
        }
    }

    /**
     * Mode-1 constructor: i2 is the row layout and i3 is the TextView id, both passed to
     * ArrayAdapter.
     */
    public ItemAdapter(Context context, int i2, int i3, List list) {
        super(context, i2, i3, list);
        this.mode = 1;
    }
}
