/*
 * Exposes the CardView library's style resource ids as mutable static ints, copied at class
 * initialization.
 */
package unnamed;

import androidx.cardview.R;

public abstract class CardViewIds {
    public static int Base_CardView = R.style.Base_CardView;
    public static int CardView = R.style.CardView;
    public static int CardView_Dark = R.style.CardView_Dark;
    public static int CardView_Light = R.style.CardView_Light;
}
