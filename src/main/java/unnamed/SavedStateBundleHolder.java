/*
 * Keeps saved state for handles keyed by name, on top of a SavedStateRegistryHolder. restoreState
 * merges the earlier bundle with the registry's restored state once, until getBundle clears the
 * flag; it also creates the lazy handles. getBundle builds a new bundle from the saved one plus
 * each handle's non-empty bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateBundleHolder implements BundleProvider {

    public final SavedStateRegistryHolder registry;
    public Bundle savedBundle;
    public boolean restored;
    public final SynchronizedLazy lazyHandles;

    public SavedStateBundleHolder(SavedStateRegistryHolder registry, StoreOwner viewModelStoreOwner) {
        registry.getClass();
        this.registry = registry;
        // The handles holder is built from the store owner only when lazyHandles.getValue is first
        // called.
        DispatchCallable dispatchCallable = new DispatchCallable(viewModelStoreOwner, 19);
        this.lazyHandles = new SynchronizedLazy(dispatchCallable);
    }

    @Override
    public final Bundle getBundle() {
        // Starts from an empty bundle; bundleOf gets no entries.
        Bundle savedStateBundleProviderBundle = NameUtils.bundleOf(Arrays.copyOf(new CurrencyEntry[0], 0));
        Bundle bundle2 = this.savedBundle;
        if (bundle2 != null) {
            savedStateBundleProviderBundle.putAll(bundle2);
        }
        Set<Map.Entry<String, ContentHolder>> entries = ((HandlesHolder) this.lazyHandles.getValue()).handles.entrySet();
        for (Map.Entry<String, ContentHolder> entry : entries) {
            String key = entry.getKey();
            Bundle s = ((vb0) ((ContentHolder) entry.getValue()).content.provider).a();
            // Empty handle bundles are skipped. A non-empty one is put after the saved bundle, so
            // it replaces any saved value under the same key.
            if (!s.isEmpty()) {
                key.getClass();
                savedStateBundleProviderBundle.putBundle(key, s);
            }
        }
        // Clearing restored lets the next restoreState read the registry again.
        this.restored = false;
        return savedStateBundleProviderBundle;
    }

    public final void restoreState() {
        if (!this.restored) {
            Bundle consumeRestoredState = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle bundle3 = NameUtils.bundleOf(Arrays.copyOf(new CurrencyEntry[0], 0));
            Bundle bundle2 = this.savedBundle;
            if (bundle2 != null) {
                bundle3.putAll(bundle2);
            }
            // Restored keys are put after the saved ones, so they win when both have the same key.
            if (consumeRestoredState != null) {
                bundle3.putAll(consumeRestoredState);
            }
            this.savedBundle = bundle3;
            this.restored = true;
            // getValue creates the handles holder here if it does not exist yet.
            HandlesHolder value = (HandlesHolder) this.lazyHandles.getValue();
        }
    }

}
