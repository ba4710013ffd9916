/*
 * Relays ViewPager adapter changes to a TabLayout.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutPagerListener
implements PagerAdapterChangeListener {
    public boolean reselect;
    public final TabLayout tabLayout;

    public TabLayoutPagerListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, DataSetBase oldAdapter, DataSetBase newAdapter) {
        TabLayout tabLayout = this.tabLayout;
        // Changes from a ViewPager other than the one the TabLayout is currently bound to are
        // ignored; otherwise the new adapter is applied with the reselect flag.
        if (tabLayout.viewPager == viewPager) {
            tabLayout.setPagerAdapter(newAdapter, this.reselect);
        }
    }
}
