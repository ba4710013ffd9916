/*
 * Observer that ignores the fragment passed to onChanged and only dereferences the fragment it was
 * constructed with.
 */
package unnamed;

public final class SourceChangeListener implements FragmentObserver {

    public final BaseFragment source;

    public SourceChangeListener(BaseFragment baseFragment) {
        this.source = baseFragment;
    }

    @Override
    public final void onChanged(BaseFragment fragment) {
        BaseFragment baseFragment = this.source;
        // fails fast when no source was given
        baseFragment.getClass();
    }
}
