/*
 * Preference fragment base that restyles the platform list once its view exists: no divider, a
 * transparent cache hint and zero padding, then bottom padding for the navigation bar.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

public abstract class DividerlessPreferenceFragment extends PreferenceFragment {
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ListView listView = view.findViewById(android.R.id.list);
        // Skipped when the layout has no android.R.id.list.
        if (listView != null) {
            TemporalQueries.styleListView(listView);
            listView.setDivider(new ColorDrawable(0));
            listView.setDividerHeight(0);
            listView.setCacheColorHint(0x00000000);
            listView.setPadding(0, 0, 0, 0);
            // Runs after the padding reset; in the other order, setPadding(0, 0, 0, 0) would
            // discard whatever padding the helper sets.
            com.cyvatro.android.misc.WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(listView);
        }
    }
}
