/*
 * Renders one row per user of a shared item, showing their email, their rights and a status label.
 * Rights text appears only when the viewer's role on the item is FULL, and the status label only
 * for pending or waiting states. Rows are recycled, with a ViewHolder kept in each row view's tag
 * so lookups run once per inflated row.
 */
package com.cyvatro.android.fragment.sharing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedItemUser;

import java.util.ArrayList;

public class SharingCenterListByItemListAdapter extends ArrayAdapter<SharedItemUser> {

  /**
   * Stays null until setSharedItemRole is called; null does not equal FULL, so the rights column
   * is hidden in that case.
   */
  public SharedItemRole sharedItemRole;

  public SharingCenterListByItemListAdapter(Context context, ArrayList<SharedItemUser> sharedItemUsers) {
    // The text view id tells ArrayAdapter where to write each item's toString; getView overwrites
    // it with the email.
    super(context, R.layout.sharing_shared_item_by_item, R.id.sharedItemStickyIdTextView, sharedItemUsers);
  }

  public void setSharedItemRole(SharedItemRole sharedItemRole) {
    this.sharedItemRole = sharedItemRole;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();

      // The base class inflates the row layout and fills the given text view, so only the holder
      // lookups are added for a new row.
      convertView = super.getView(position, convertView, parent);

      viewHolder.sharedItemStickyIdTextView = (TextView) convertView.findViewById(R.id.sharedItemStickyIdTextView);
      viewHolder.sharedItemRightsTextView = (TextView) convertView.findViewById(R.id.sharedItemRightsTextView);
      viewHolder.sharedItemStatusTextView = (TextView) convertView.findViewById(R.id.sharedItemStatusTextView);

      convertView.setTag(viewHolder);
    } else {
      // A recycled row keeps the holder set when it was first created, so the tag is always a
      // ViewHolder here.
      viewHolder = (ViewHolder) convertView.getTag();
    }

    SharedItemUser sharedItemUser = getItem(position);

    // Shared item
    //--------------------------------------------------------------------------------------------
    viewHolder.sharedItemStickyIdTextView.setText(sharedItemUser.getEmail());

    // Rights
    if (sharedItemRole == SharedItemRole.FULL) {
      // The rights shown are the listed user's own role, turned into text by SharingCenterHelper.
      viewHolder.sharedItemRightsTextView.setText(SharingCenterHelper.translateRights(
          getContext(), sharedItemUser.getRole()));
    } else {
      viewHolder.sharedItemRightsTextView.setVisibility(View.GONE);
    }

    // Status
    switch (sharedItemUser.getStatus()) {
      // PENDING, WAITING1 and WAITING2 share the visible label, and every other status hides it;
      // VISIBLE and GONE are both set because rows are reused.
      case PENDING:
      case WAITING1:
      case WAITING2:
        viewHolder.sharedItemStatusTextView.setVisibility(View.VISIBLE);
        break;

      default:
        viewHolder.sharedItemStatusTextView.setVisibility(View.GONE);
        break;
    }

    return convertView;
  }

  public static class ViewHolder
  {
    public TextView sharedItemStickyIdTextView;
    public TextView sharedItemRightsTextView;
    public TextView sharedItemStatusTextView;
  }
}
