/*
 * Runnable with two behaviours, chosen by the constructor and recorded in a. In mode 0, when an
 * s30 is given, b1.I (taken from the oo3) is set while s.b.c(false) runs and is reset afterwards.
 * Then, if the lm2 is enabled and has a submenu, the cm2's q is called with it and 4. Mode 1 calls
 * u05.i with the view, y05 and a64, then starts the animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class r30 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object l;
    public final Object m;

    public r30(View b, y05 c, a64 l, ValueAnimator m) {
        a = 1;
        this.b = b;
        this.c = c;
        this.l = l;
        this.m = m;
    }

    public r30(oo3 m, s30 b, lm2 c, cm2 l) {
        a = 0;
        this.m = m;
        this.b = b;
        this.c = c;
        this.l = l;
    }

    @Override
    public final void run() {
        int a = this.a;
        Object m = this.m;
        Object l = this.l;
        Object c = this.c;
        Object b = this.b;
        switch (a) {
            case 0:
                {
                    t30 b1 = (t30) ((oo3) m).b;
                    lm2 lm = (lm2) c;
                    s30 s = (s30) b;
                    if (s != null) {
                        b1.I = true;
                        s.b.c(false);
                        b1.I = false;
                    }
                    if (lm.isEnabled() && lm.hasSubMenu()) {
                        ((cm2) l).q(lm, null, 4);
                    }
                    return;
                }
            default:
                u05.i((View) b, (y05) c, (a64) l);
                ((ValueAnimator) m).start();
                return;
        }
    }
}
