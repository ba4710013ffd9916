/*
 * Provides fade animations whose default duration is half the platform short animation time. That
 * value is read from resources when the class loads, so the app context must exist by then.
 */
package com.cyvatro.android.misc;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cyvatro.android.CyvaTroApp;

public class Animations {
    public static int delay = CyvaTroApp.getAppContext().getResources().getInteger(android.R.integer.config_shortAnimTime) / 2;

    public static Animation getFadeIn() {
        return getFade(0, 1, delay);
    }


    public static Animation getFade(final float from, final float to, final long delay) {
        // The instance initializer sets the duration on the new AlphaAnimation; from and to are
        // alpha values from 0 (transparent) to 1 (opaque).
        return new AlphaAnimation(from, to) {
            {
                setDuration(delay);
            }
        };
    }
}
