package unnamed;

import java.lang.ref.WeakReference;
import java.util.function.BooleanSupplier;

/**
 * Returns true only while the view is still reachable and token with mode is still its current
 * request. Once the view has been collected, it returns false.
 */
public final class WeakBooleanSupplier implements BooleanSupplier {

    public final WeakReference holder;
    public final ListItem token;
    public final int mode;

    public WeakBooleanSupplier(WeakReference holder, ListItem token, int mode) {
        this.holder = holder;
        this.token = token;
        this.mode = mode;
    }

    @Override
    public boolean getAsBoolean() {
        LoginDetailsView view = (LoginDetailsView) this.holder.get();
        return view != null && view.isCurrentRequest(this.token, this.mode);
    }
}
