/*
 * Listens to a ViewPager2, with the mode fixing the behavior: mode 0 copies the index from onEnd
 * into the pager's field l, calling B.i() only when it changed, and calls d() when onStart gets
 * state 0; any other mode clears focus on onEnd and ignores onStart.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerCallback extends ScrollListener {
    public final ViewPager2 pager;
    
    public final int mode;
    
    public PagerCallback(ViewPager2 viewPager, int i) {
        this.mode = i;
        this.pager = viewPager;
    }

    @Override
    public final void onEnd(int i) {
        int mode = this.mode;
        ViewPager2 viewPager = this.pager;
        switch (mode) {
            case 0:
                if (viewPager.l != i) {
                    viewPager.l = i;
                    viewPager.B.i();
                    return;
                }
                return;
            default:
                viewPager.clearFocus();
                // If focus is still inside the pager after clearing, it is requested on r with
                // direction 2, View.FOCUS_FORWARD.
                if (viewPager.hasFocus()) {
                    viewPager.r.requestFocus(2);
                    return;
                }
                return;
        }
    }

    @Override
    public void onStart(int state) {
        switch (mode) {
            case 0: {
                ViewPager2 viewPager2 = pager;
                if (state == 0) {
                    viewPager2.d();
                }
                return;
            }
            default:
                return;
        }
    }
}
