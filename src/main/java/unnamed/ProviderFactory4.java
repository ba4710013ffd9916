/*
 * View-model factory that ignores the requested class and returns a flagged view model for kind 0
 * or a basic one for any other kind.
 */
package unnamed;

public final class ProviderFactory4 implements ViewModelFactory {
    public final int kind;

    public ProviderFactory4(int i) {
        this.kind = i;
    }

    @Override
    public final ViewModelInstance create(Class cls) {
        switch (this.kind) {
            case 0:
                return new FlaggedViewModel(true);
            default:
                return new BasicViewModel();
        }
    }
}
