/*
 * Adds only a public flag to Fragment. The flag starts false, this class never changes it, and no
 * lifecycle method is overridden.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: a plain androidx Fragment that remembers when its view was destroyed,
 * so late callbacks can tell that the screen is gone.
 */
public class BaseFragment extends Fragment {

    public boolean destroyed;
}
