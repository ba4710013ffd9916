/*
 * Half of an app resource integer, read once when the class loads, with integer division.
 */
package unnamed;

import com.cyvatro.android.CyvaTroApp;

public abstract class AnimationTimings {
    public static final int halfShortAnimTime = CyvaTroApp.getInstance().getResources().getInteger(17694720) / 2;
}
