/*
 * Adapts a fragment to the view-lookup contract of its base class, searching inside the fragment's
 * current view.
 */
package unnamed;

import android.view.View;

public final class FragmentViewHost extends ActivityLauncher {
    public final BaseFragment fragment;

    public FragmentViewHost(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final View findViewById(int i) {
        View view = this.fragment.view;
        if (view != null) {
            return view.findViewById(i);
        }
        // With no view, the failure is reported through ErrorLog.fail and null is returned if that
        // call returns; hasView lets callers test this beforehand.
        ErrorLog.fail(Strings.join("Fragment ", this.fragment, " does not have a view"));
        return null;
    }

    @Override
    public final boolean hasView() {
        return this.fragment.view != null;
    }
}
