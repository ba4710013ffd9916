/*
 * Adapter for the by-item tab, with two row kinds. Position 0 becomes a row giving the number of
 * pending invitations whenever the pending list is not empty. Every other position shows a shared
 * web item's icon, name, account and the number of users it is shared with. The pending check
 * repeats the one SharingCenterTabByItemFragment uses before it inserts a placeholder, so the
 * placeholder item at 0 is never bound as a web item. Each getView inflates a new row, so recycled
 * views are not reused.
 */
package com.cyvatro.android.fragment.sharing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedWebItem;
import com.cyvatro.android.ui.BaseListAdapter;

import javax.inject.Inject;

public class SharingCenterTabByItemListAdapter extends BaseListAdapter<SharedItem> {
    public Context context;
    @Inject SharedItemManager sharedItemManager;
    @Inject SharingCenterHelper sharingCenterHelper;
    @Inject SPItemsDrawables SPitemDrawables;
    @Inject IconToViewLoader faviconLoader;


    public LayoutInflater inflater;

    public SharingCenterTabByItemListAdapter(Context context) {
        super();
        this.context = context;
        InjectorKt.getAppInjector(this.context).inject(this);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return, 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors the fragment's placeholder rule: only while invitations are pending is position
        // 0 the count row.
        if(position == 0 && !sharedItemManager.getSharedItemPendingList().isEmpty()){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        if(type == 0){
            // Always inflates, ignoring any recycled convertView.
            convertView = inflater.inflate(R.layout.sharing_list_item_pending_count, parent, false);
            final TextView pendingRequestsCountText = convertView.findViewById(R.id.pendingRequestsCountText);
            // Reads the count now, so the row shows the pending list's size at bind time.
            final int totalInvitations = sharedItemManager.getSharedItemPendingList().size();

            pendingRequestsCountText.setText(sharingCenterHelper.getTotalString(totalInvitations,false));
        }else {
            convertView = inflater.inflate(R.layout.sharing_list_item_by_item, parent, false);
            final ImageView sharedItemIconImageView = convertView.findViewById(R.id.sharedItemIconImageView);
            final TextView sharedItemNameTextView = convertView.findViewById(R.id.sharedItemNameTextView);
            final TextView sharedItemOwnerTextView = convertView.findViewById(R.id.sharedItemOwnerTextView);
            final TextView sharedItemCountView = convertView.findViewById(R.id.sharedItemCountView);

            // Every non-placeholder item must be a SharedWebItem; any other SharedItem makes this
            // cast throw.
            final SharedWebItem item = (SharedWebItem) getItem(position);
            final String userAccount = item.getAccountName();

            // The default icon shows until the favicon load replaces it.
            sharedItemIconImageView.setImageDrawable(SPitemDrawables.getSpItemIcon(this.context, (byte) 1));
            faviconLoader.loadFavicon(item.getUrl(),sharedItemIconImageView);

            sharedItemNameTextView.setText(item.getName());
            sharedItemOwnerTextView.setText(userAccount);
            // Shows how many users the item is shared with, formatted by the helper.
            sharedItemCountView.setText(sharingCenterHelper.getTotalString(item.getSharedItemUserSet().size(),false));
        }

        return convertView;
    }

}
