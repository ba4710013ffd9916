package unnamed;

/**
 * A LifecycleOwner that also exposes its SavedStateRegistry.
 */
public interface SavedStateProvider extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
