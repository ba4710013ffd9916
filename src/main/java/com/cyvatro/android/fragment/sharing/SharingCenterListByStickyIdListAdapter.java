/*
 * Renders one row per SharedItemUser, each row describing that entry's shared web item. A row
 * shows the item's icon and favicon, name and account name, the user's rights when the item's role
 * is FULL, and a status label for pending or waiting states. The adapter injects its own
 * dependencies in the constructor, and rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.cyvatro.android.fragment.sharing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedItemUser;
import com.cyvatro.android.spsl.model.SharedWebItem;

import java.util.List;

import javax.inject.Inject;

public class SharingCenterListByStickyIdListAdapter extends ArrayAdapter<SharedItemUser> {

  @Inject
  IconToViewLoader faviconLoader;
  @Inject
  SharedItemManager sharedItemManager;
  @Inject
  SPItemsDrawables SPitemDrawables;

  public SharingCenterListByStickyIdListAdapter(Context context, List<SharedItemUser> sharedItemUsers) {
    super(context, R.layout.sharing_shared_item_by_stickyid, R.id.sharedItemNameTextView, sharedItemUsers);

    // Injecting in the constructor means the three fields are set before the list first calls
    // getView.
    InjectorKt.getAppInjector(context).inject(this);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      // The base class inflates the row and writes the item's toString into the name view, which
      // getView then overwrites with the item's name.
      convertView = super.getView(position, convertView, parent);

      viewHolder = new ViewHolder();
      viewHolder.sharedItemStatusTextView = (TextView) convertView.findViewById(R.id.sharedItemStatusTextView);
      viewHolder.sharedItemIconImageView = (ImageView) convertView.findViewById(R.id.sharedItemIconImageView);
      viewHolder.sharedItemNameTextView = (TextView) convertView.findViewById(R.id.sharedItemNameTextView);
      viewHolder.sharedItemStickyIdTextView = (TextView) convertView.findViewById(R.id.sharedItemStickyIdTextView);
      viewHolder.sharedItemRightsTextView = (TextView) convertView.findViewById(R.id.sharedItemRightsTextView);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    SharedItemUser sharedItemUser = getItem(position);

    // Each entry's shared item must be a SharedWebItem; any other type throws a ClassCastException
    // here.
    SharedWebItem sharedWebItem = (SharedWebItem) sharedItemUser.getSharedItem();
    String url = sharedWebItem.getUrl();
    // The account name fills the secondary text view under the name.
    String login = sharedWebItem.getAccountName();

    // List item icon + item parameters
    viewHolder.sharedItemIconImageView.setImageDrawable(SPitemDrawables.getSpItemIcon(getContext(), (byte) 1));
    // The generic icon set first replaces any image left in a recycled row; the favicon load for
    // the item's URL is then requested on the same view.
    faviconLoader.loadFavicon(url, viewHolder.sharedItemIconImageView);
    viewHolder.sharedItemNameTextView.setText(sharedWebItem.getName());
    viewHolder.sharedItemStickyIdTextView.setText(login);

    // Rights
    SharedItemRole sharedItemRole = sharedWebItem.getRole();
    // The rights column depends on the role stored on the shared item itself, while the text shows
    // the listed user's role.
    if (sharedItemRole == SharedItemRole.FULL) {
      // VISIBLE is set again here because a recycled row may have been hidden by the else branch.
      viewHolder.sharedItemRightsTextView.setVisibility(View.VISIBLE);
      viewHolder.sharedItemRightsTextView.setText(SharingCenterHelper.translateRights(
          getContext(), sharedItemUser.getRole()));
    } else {
      viewHolder.sharedItemRightsTextView.setVisibility(View.GONE);
    }

    // Status
    switch (sharedItemUser.getStatus()) {
      // PENDING, WAITING1 and WAITING2 show the status label; any other status hides it.
      case PENDING:
      case WAITING1:
      case WAITING2:
        viewHolder.sharedItemStatusTextView.setVisibility(View.VISIBLE);
        break;

      default:
        viewHolder.sharedItemStatusTextView.setVisibility(View.GONE);
    }

    return convertView;
  }

  public static class ViewHolder
  {
    public ImageView sharedItemIconImageView;
    public TextView sharedItemNameTextView;
    public TextView sharedItemStickyIdTextView;
    public TextView sharedItemRightsTextView;
    public TextView sharedItemStatusTextView;
  }
}
