/*
 * A single-method contract that returns a raw Observable, so its element type goes unchecked.
 */
package unnamed;

import io.reactivex.Observable;

/**
 * A screen that tells the activity which colours its status and navigation bars take.
 */
public interface SystemBarColorsProvider {
    Observable getSystemBarColorsObservable();
}
