/*
 * Creates views through the inherited ViewCreatorBase logic, keeping the ViewPager2 it was built
 * with and reading a nested field of it on each call.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.j;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerViewCreator extends ViewCreatorBase {
    public final ViewPager2 pager;

    public PagerViewCreator(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final View createView(j source) {
        // The value is read but not used.
        Object value = pager.v.b;
        return super.createView(source);
    }
}
