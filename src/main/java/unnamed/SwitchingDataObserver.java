/*
 * One DataSetObserver serves four kinds of owner: kind 0 an ObservedAdapter, 1 a ListPopupWindow,
 * 2 a TabLayout, and any other value a ViewPager. The owner is cast on each callback, so it must
 * match its kind or a ClassCastException follows. The tab layout and the pager do the same work
 * for both events.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class SwitchingDataObserver extends DataSetObserver {

    public final int kind;
    public final Object owner;

    public SwitchingDataObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                ObservedAdapter adapter = (ObservedAdapter) this.owner;
                // The valid flag is set before notifying, so the adapter's own observers see the
                // new state.
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
                return;
            case 1:
                ListPopupWindow listPopupWindow = (ListPopupWindow) this.owner;
                // Calling show again on a visible popup refits it to the new data, while a hidden
                // popup stays hidden.
                if (listPopupWindow.mPopup.isShowing()) {
                    listPopupWindow.show();
                    return;
                }
                return;
            case 2:
                ((TabLayout) this.owner).populateFromPagerAdapter();
                return;
            default:
                ((ViewPager) this.owner).dataSetChanged();
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (this.kind) {
            case 0:
                ObservedAdapter adapter = (ObservedAdapter) this.owner;
                // The flag is cleared before the adapter notifies its own observers.
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
                return;
            case 1:
                ((ListPopupWindow) this.owner).dismiss();
                return;
            case 2:
                ((TabLayout) this.owner).populateFromPagerAdapter();
                return;
            default:
                ((ViewPager) this.owner).dataSetChanged();
                return;
        }
    }
}
