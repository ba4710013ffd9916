/*
 * Abstract factory that builds a FragmentBackHandler from a StatusListener.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewModelFactory {

    /**
     * The owner must also be a ViewModelStoreHolder; the binding pairs the owner with its view
     * model store.
     */
    public static StoreBinding create(LifecycleOwner owner) {
        ViewModelStoreHolder storeOwner = (ViewModelStoreHolder) owner;
        return new StoreBinding(owner, storeOwner.getViewModelStore());
    }

    public abstract FragmentBackHandler createModel(StatusListener stateListener);
}
