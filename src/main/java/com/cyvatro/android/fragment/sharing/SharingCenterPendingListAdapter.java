/*
 * Binds one row per pending SharedItem for SharingCenterPendingFragment. ArrayAdapter inflates the
 * row layout, and a ViewHolder kept in the view's tag holds its child views for reuse. Every bind
 * sets the name, the owner, the icon and which of two layouts shows. An item with status WAITING2
 * shows a waiting-for-sender layout; any other item shows the accept and reject buttons. Every
 * button passes the row's item back to the owning fragment, which runs the accept or reject
 * request.
 */
package com.cyvatro.android.fragment.sharing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedItemStatus;
import com.cyvatro.android.spsl.model.SharedWebItem;

import java.util.List;

import javax.inject.Inject;

public class SharingCenterPendingListAdapter extends ArrayAdapter<SharedItem> {

    @Inject IconToViewLoader faviconLoader;
    @Inject SPItemsDrawables SPitemDrawables;

    public final SharingCenterPendingFragment fragment;

    public SharingCenterPendingListAdapter(Context ctx, List<SharedItem> data, SharingCenterPendingFragment fragment) {
        // Registers the row layout and sharingItemName as ArrayAdapter's text view, which its
        // getView fills from the item's toString before name and owner are set below.
        super(ctx, R.layout.sharing_list_item_pending_request,R.id.sharingItemName,data);

        // Injection must come before getView, which uses both injected fields.
        InjectorKt.getAppInjector(ctx).inject(this);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;

        // Views are looked up only when a row is newly inflated; a recycled row reuses the holder
        // from its tag.
        if (v == null) {
            holder = new ViewHolder();

            // With a null view, ArrayAdapter inflates the layout given to the constructor.
            v = super.getView(position, v, parent);
            holder.buttons = v.findViewById(R.id.sharingItemAcceptableLayout);
            holder.waitingForSender = v.findViewById(R.id.sharingItemWaitingForSenderLayout);

            holder.sharedItemIconImageView = v.findViewById(R.id.sharedItemIconImageView);

            holder.sharingItemNameV = v.findViewById(R.id.sharingItemName);
            holder.acceptButton = v.findViewById(R.id.sharingAcceptButton);
            holder.sharingItemFromV = v.findViewById(R.id.sharingItemFrom);
            holder.rejectButton = v.findViewById(R.id.sharingRejectButton);
            holder.cancelButton = v.findViewById(R.id.sharingCancelButton);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final SharedItem currentItem = this.getItem(position);

        // Both branches set both layouts, because a recycled row may still show the state of its
        // previous item.
        if(currentItem.getStatus() == SharedItemStatus.WAITING2){
            holder.buttons.setVisibility(View.GONE);
            holder.waitingForSender.setVisibility(View.VISIBLE);
        } else {
            holder.buttons.setVisibility(View.VISIBLE);
            holder.waitingForSender.setVisibility(View.GONE);
        }

        // Resets to the default icon first so a recycled row never keeps the previous item's
        // favicon; only web items then load a favicon over it.
        holder.sharedItemIconImageView.setImageDrawable(SPitemDrawables.getSpItemIcon(this.getContext(), (byte) 1));
        if(currentItem instanceof SharedWebItem){
            faviconLoader.loadFavicon(((SharedWebItem) currentItem).getUrl(), holder.sharedItemIconImageView);
        }

        holder.sharingItemNameV.setText(currentItem.getName());
        holder.sharingItemFromV.setText(currentItem.getSharedItemOwner());

        // Listeners are replaced on every bind so they capture this position's item, not the item
        // the recycled row last showed.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.sharedItemAccept(currentItem);
            }
        });

        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.sharedItemReject(currentItem);
            }
        });

        // Cancel, shown on the waiting-for-sender layout, sends the same reject request as the
        // reject button.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.sharedItemReject(currentItem);
            }
        });

        return v;
    }

    /**
     * Caches one row's child views so rebinding skips findViewById.
     */
    public static class ViewHolder{
        public View buttons;
        public View waitingForSender;

        public ImageView sharedItemIconImageView;

        public TextView sharingItemNameV;
        public Button acceptButton;
        public TextView sharingItemFromV;
        public Button rejectButton;
        public Button cancelButton;
    }
}
