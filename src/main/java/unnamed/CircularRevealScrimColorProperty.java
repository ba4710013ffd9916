/*
 * Exposes the circular-reveal scrim color of a RevealScrimHost as a boxed Integer, so property
 * animators can read and write it through the shared scrimColorProperty instance.
 */
package unnamed;

import android.util.Property;

public final class CircularRevealScrimColorProperty extends Property {
    public static final CircularRevealScrimColorProperty scrimColorProperty = new CircularRevealScrimColorProperty(Integer.class, "circularRevealScrimColor");

    public CircularRevealScrimColorProperty(Class cls, String name) {
        super(cls, name);
    }

    @Override
    public final Object get(Object target) {
        // The target must be a RevealScrimHost and set needs an Integer value; anything else
        // throws ClassCastException.
        return Integer.valueOf(((RevealScrimHost) target).getCircularRevealScrimColor());
    }

    @Override
    public final void set(Object target, Object value) {
        ((RevealScrimHost) target).setCircularRevealScrimColor(((Integer) value).intValue());
    }
}
