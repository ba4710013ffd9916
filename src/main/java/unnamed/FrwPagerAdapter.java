/*
 * Supplies the three onboarding pages of the first-run carousel. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches RESUMED, while the pages
 * next to it stay at STARTED.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvatro.android.misc.frw1.OnboardFragment1;
import com.cyvatro.android.misc.frw1.OnboardFragment2;
import com.cyvatro.android.misc.frw1.OnboardFragment3;

/**
 * The three onboarding pages of the first-run carousel.
 */
public final class FrwPagerAdapter extends FragmentPagerAdapter {

    public FrwPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a position it has no fragment for yet, so
        // each page is normally created once.
        switch (position) {
            case 0:
                return new OnboardFragment1();
            case 1:
                return new OnboardFragment2();
            // Every position from 2 up gives the third page; getCount keeps the pager within 0 to
            // 2.
            default:
                return new OnboardFragment3();
        }
    }

    @Override
    public int getCount() {
        // Must agree with the cases in getItem.
        return 3;
    }
}
