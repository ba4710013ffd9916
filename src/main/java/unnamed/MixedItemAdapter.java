/*
 * Renders settings header rows, restyling the row at the activity's selected header index when the
 * activity is in multi-pane mode. The constructor always sets viewType to 2, so getView takes the
 * header branch. source holds the owning SettingsActivity, which supplies the pane mode and the
 * selected index each time a row is drawn.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountWeb;
import android.content.Context;
import android.graphics.Typeface;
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
 * One adapter serving three row layouts. The constructor fixes viewType, which picks the getView
 * branch and decides what source holds. Kinds 0, 1, 3 and 4 stand in MixedItemAdapterUncalled.
 */
public final class MixedItemAdapter extends ArrayAdapter {
  public final int viewType;
  public Object source;

  /**
   * owner becomes source and is read on every draw. activity serves only as the ArrayAdapter
   * context. Each header's title is placed in android.R.id.title.
   */
  public MixedItemAdapter(SettingsActivity owner, SettingsActivity activity, List headers, int resource) {
    super(activity, resource, android.R.id.title, headers);
    this.viewType = 2;
    this.source = owner;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    switch (viewType) {
      case 2: {
        SettingsActivity activity = (SettingsActivity) source;
        // Passes null instead of convertView, so the base adapter inflates a new row on every
        // call.
        View view = super.getView(position, (View) null, parent);

        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        PreferenceActivity.Header header = (PreferenceActivity.Header) getItem(position);

        String fragmentName = header.fragment;
        // The account preferences header gets a title formatted from two string resources instead
        // of its own title.
        if (AccountPreferencesFragment.class.getName().equals(fragmentName)) {
          titleView.setText(getContext().getString(StringResourceIds.my_stickyaccount, getContext().getString(StringResourceIds.brand_account)));
        } else {
          titleView.setText(header.getTitle(getContext().getResources()));
        }

        // Highlighting needs both multi-pane mode and a match with selectedHeaderIndex; in
        // single-pane mode every row gets the normal colour, weight and background.
        boolean hasDivider = activity.isMultiPane() && position == activity.selectedHeaderIndex;

        int color = getContext().getColor(hasDivider ? ColorResources.settings_selected_text : ColorResources.settings_text);
        titleView.setTextColor(color);
        titleView.setTypeface(titleView.getTypeface(), hasDivider ? Typeface.BOLD : Typeface.NORMAL);

        // An unselected row gets colour 0, which is fully transparent. Every row has its
        // background set on each call, whether or not it is selected.
        int bgColor = 0;
        if (hasDivider) {
          bgColor = getContext().getColor(ColorResources.settings_selected_background);
        }

        view.setBackgroundColor(bgColor);

        return view;
      }
    }
    // Kinds 1 (drawer menu rows) and 4 (web account rows) stand aside in MixedItemAdapterUncalled:
    // nothing in the tree creates them.
    return super.getView(position, convertView, parent);
  }
}
