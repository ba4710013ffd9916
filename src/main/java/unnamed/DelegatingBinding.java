/*
 * A ContextBinding that declares no methods of its own; callers read the public delegate field
 * directly.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * Holds one FragmentManager, fixed at construction.
 */
public final class DelegatingBinding implements ContextBinding {

    public final FragmentManager delegate;

    public DelegatingBinding(FragmentManager activityContext) {
        this.delegate = activityContext;
    }

}
