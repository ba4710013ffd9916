/*
 * Animation-end callback that hides a BaseProgressIndicator once its progress drawable is full. If
 * the delay measured from n has not yet reached m, the hide is posted for the remaining time
 * instead of run at once.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class IndicatorShowHideCallback
        implements IndicatorAnimationCallback {
    public final BaseProgressIndicator indicator;


    public IndicatorShowHideCallback(BaseProgressIndicator baseProgressIndicator) {
        this.indicator = baseProgressIndicator;
    }


    // Once the progress is complete, hides the indicator, keeping it on screen for the minimum time.
    @Override
    public final void onAnimationEnd(IndicatorDrawable indicatorDrawable) {
        int n = BaseProgressIndicator.x;
        BaseProgressIndicator baseProgressIndicator = this.indicator;
        // Level 10000 is a drawable's maximum level. At any lower level, or with no progress
        // drawable, nothing happens.
        if (baseProgressIndicator.getProgressDrawable() != null && baseProgressIndicator.getProgressDrawable().getLevel() == 10000) {
            IndicatorRunnable hideRunnable = baseProgressIndicator.u;
            // Visibility 0 is View.VISIBLE. A view that is not visible only has runnable t
            // removed.
            if (baseProgressIndicator.getVisibility() != 0) {
                baseProgressIndicator.removeCallbacks(baseProgressIndicator.t);
                return;
            }
            baseProgressIndicator.removeCallbacks(hideRunnable);
            // For example, if n is 1000 and now is 1300, elapsed is 300. With m at 500, the hide
            // is posted 200 ms later.
            long elapsed = SystemClock.uptimeMillis() - baseProgressIndicator.n;
            long l = baseProgressIndicator.m;
            if (elapsed >= l) {
                hideRunnable.run();
            } else {
                baseProgressIndicator.postDelayed(hideRunnable, l - elapsed);
            }
        }
    }
}
