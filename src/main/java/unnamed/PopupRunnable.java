/*
 * Runnable with two jobs on an app-compat host, chosen by mode. Mode 0 handles the pending panel
 * invalidations, and any other mode shows the popup with the mode view and fades that view in when
 * it can.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupRunnable implements Runnable {

    public final int mode;

    public final AppCompatHost host;

    public PopupRunnable(AppCompatHost host, int i) {
        this.mode = i;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Bit 1 of pendingFeatures maps to panel 0 and bit 4096 to panel 108, and both are
                // handled when both are set.
                if ((this.host.pendingFeatures & 1) != 0) {
                    this.host.invalidatePanel(0);
                }
                if ((this.host.pendingFeatures & 4096) != 0) {
                    this.host.invalidatePanel(108);
                }
                AppCompatHost owner = this.host;
                // Resetting the posted flag and the bits after handling leaves nothing marked as
                // pending.
                owner.invalidatePosted = false;
                owner.pendingFeatures = 0;
                return;
            default:
                PopupWindow popupWindow = this.host.popup;
                View view = this.host.modeView;
                popupWindow.showAtLocation(view, 55, 0, 0);
                WeakViewAnimator animator = this.host.fadeAnimator;
                // Any running fade is cancelled first, so two animations never drive the alpha
                // together.
                if (animator != null) {
                    animator.cancelAnimation();
                }
                if (this.host.fadeEnabled) {
                    View anchor = this.host.anchorView;
                    // Fading needs an anchor that has been laid out; otherwise the view is shown
                    // at full opacity at once.
                    if (anchor != null && anchor.isLaidOut()) {
                        this.host.modeView.setAlpha(0.0f);
                        AppCompatHost owner2 = this.host;
                        WeakViewAnimator animator2 = ViewAnimations.animate(owner2.modeView);
                        animator2.setAlpha(1.0f);
                        owner2.fadeAnimator = animator2;
                        // The listener goes on the animator just stored, so it follows this fade
                        // rather than an earlier one.
                        this.host.fadeAnimator.setListener2(new PopupAnimationListener(this, 0));
                        return;
                    }
                }
                this.host.modeView.setAlpha(1.0f);
                this.host.modeView.setVisibility(0);
                return;
        }
    }
}
