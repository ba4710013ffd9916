/*
 * ArrayAdapter whose constructor fixes viewType; getView switches on it to bind one of four row
 * kinds. source holds a helper for each kind (a view list, a callback, a data source holder or a
 * role), so its runtime type must match viewType. Kinds 1 and 4 let ArrayAdapter inflate or reuse
 * the row and then fill more views. Kind 0 returns prepared views. Kind 3 keeps a view holder in
 * the row's tag. Any other viewType gets ArrayAdapter's plain text binding.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountWeb;
import android.content.Context;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedItemUser;
import java.util.ArrayList;
import java.util.List;

/**
 * Row kinds moved aside from MixedItemAdapter that only second copies create: 0, ready-made row
 * views (DialogController, second copy of autofill.apis.a11y.AutofillWorkflow), and 3, shared-user
 * rows (SharedItemFragment, second copy of fragment.sharing.SharingCenterListByItemFragment).
 */
public final class MixedItemAdapterUncalled extends ArrayAdapter {
  public final int viewType;
  /**
   * Its type depends on viewType, and each getView branch casts it to match.
   */
  public Object source;

  /**
   * Shared-user rows. This constructor leaves source null, so rights text stays hidden unless
   * source is later set to SharedItemRole.FULL.
   */
  public MixedItemAdapterUncalled(Context context, int resource, int textViewResourceId, List objects) {
    super(context, resource, textViewResourceId, objects);
    this.viewType = 3;
  }

  /**
   * source holds ready-made row views, returned by position with convertView ignored; it must have
   * a view for every item position.
   */
  public MixedItemAdapterUncalled(Context context, int resource, int textViewResourceId, List objects, List views) {
    super(context, resource, textViewResourceId, objects);
    this.viewType = 0;
    this.source = views;
  }

  /**
   * Drawer menu rows. source holds the callback whose activity resolves titles and icons.
   */
  public MixedItemAdapterUncalled(ActivityCallback callback, MyDataActivity activity, int resource, int textViewResourceId, ArrayList objects) {
    super(activity, resource, textViewResourceId, objects);
    this.viewType = 1;
    this.source = callback;
  }

  /**
   * Web account rows, with the title shown in android.R.id.text1. source holds the favicon
   * loader's owner.
   */
  public MixedItemAdapterUncalled(DataSourceHolder dataSource, FragmentActivity activity, int resource, ArrayList objects) {
    super(activity, resource, android.R.id.text1, objects);
    this.viewType = 4;
    this.source = dataSource;
  }


  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    switch (viewType) {
      case 1: {
        // super.getView inflates or reuses the row and binds the item's toString to the text view
        // given at construction; the title set below follows it.
        View result = super.getView(position, convertView, parent);
        TextView textView = (TextView) result.findViewById(ViewIds.text);
        ImageView imageView = (ImageView) result.findViewById(ViewIds.imageView);
        DrawerMenuItem item = (DrawerMenuItem) getItem(position);
        AppCompatActivity activity = ((ActivityCallback) source).activity;

        String titleText = activity.getResources().getString(item.titleRes);
        // A title of more than one word, split on any whitespace, may wrap to two lines. A single
        // word keeps to one line.
        String[] words = titleText.split("\\s");
        if (words.length > 1) {
          textView.setMaxLines(2);
        } else {
          textView.setMaxLines(1);
        }

        textView.setText(titleText);
        // A background drawable is stretched to the view's bounds, so the tinted icon fills the
        // image view.
        imageView.setBackground(DrawableUtils.loadTintedDrawable(activity, item.iconRes, ColorResources.drawer_menu_icon));

        return result;
      }
      case 4: {
        View convertView2 = super.getView(position, convertView, parent);

        TextView titleView = (TextView) convertView2.findViewById(android.R.id.text1);
        ImageView iconView = (ImageView) convertView2.findViewById(ViewIds.imageView);

        AccountWeb webAccount = (AccountWeb) getItem(position);
        // A type icon is set first so the view shows an image before the favicon loader fills it.
        iconView.setImageDrawable(ItemIconProvider.getTypeIcon(getContext(), (byte) 1));
        DataSourceHolder dataSource = (DataSourceHolder) source;
        // The call is repeated on every bind, recycled rows included, so the loader always gets
        // the current row's URL and view.
        dataSource.faviconLoader.loadFaviconInto(webAccount.getUrl(), iconView, null, false);

        // The name is indented by two spaces.
        titleView.setText("  " + webAccount.getName());
        return convertView2;
      }
      case 0: {
        // List.get throws IndexOutOfBoundsException when the list holds fewer views than there are
        // items.
        return (View) ((List) source).get(position);
      }
      case 3: {
        SharedItemViewHolder holder;
        // The holder is kept as the view tag. A reused convertView must come from this branch, or
        // getTag will not return a SharedItemViewHolder.
        if (convertView == null) {
          holder = new SharedItemViewHolder();
          // Passing null makes ArrayAdapter inflate a fresh row, so the new holder's views belong
          // to that row.
          View view = super.getView(position, (View) null, parent);

          holder.stickyIdText = (TextView) view.findViewById(ViewIds.sharedItemStickyIdTextView);
          holder.rightsText = (TextView) view.findViewById(ViewIds.sharedItemRightsTextView);
          holder.statusText = (TextView) view.findViewById(ViewIds.sharedItemStatusTextView);
          view.setTag(holder);

          convertView = view;
        } else {
          holder = (SharedItemViewHolder) convertView.getTag();
        }
        // getItem returns whatever the list stores at that position, so a null entry reaches the
        // branch below.
        SharedItemUser sharedItem = (SharedItemUser) getItem(position);

        // A null item clears the name and hides rights and status, since a recycled row may still
        // show an earlier item's values.
        if (sharedItem == null) {
          holder.stickyIdText.setText((CharSequence) null);
          // 8 is View.GONE and 0 is View.VISIBLE.
          holder.rightsText.setVisibility(8);
          holder.statusText.setVisibility(8);
        } else {
          holder.stickyIdText.setText(sharedItem.getEmail());

          // The identity comparison shows the rights label only when source is exactly
          // SharedItemRole.FULL.
          if (source == SharedItemRole.FULL) {
            holder.rightsText.setVisibility(0);

            TextView rightsText = holder.rightsText;
            // Roles compare by id, so any role with FULL's id reads as full rights.
            String roleText = sharedItem.getRole().getId() == SharedItemRole.FULL.getId() ? getContext().getString(StringResourceIds.sharing_rights_full) : getContext().getString(StringResourceIds.sharing_rights_limited);

            rightsText.setText(roleText);
          } else {
            holder.rightsText.setVisibility(8);
          }

          // The status label shows only for WAITING1, WAITING2 and PENDING; every other status
          // hides it.
          switch (sharedItem.getStatus()) {
            case WAITING1:
            case WAITING2:
            case PENDING:
              holder.statusText.setVisibility(0);
              break;
            default:
              holder.statusText.setVisibility(8);
              break;
          }
        }

        return convertView;
      }
    }
    // Reached for any viewType that no case above handles.
    return super.getView(position, convertView, parent);
  }
}
