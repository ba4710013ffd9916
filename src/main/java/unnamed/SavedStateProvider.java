/*
 * A lifecycle owner that also exposes a SavedStateRegistry.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateProvider extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
