package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;

import java.lang.ref.WeakReference;
import java.util.function.BooleanSupplier;

/**
 * Returns true only while the view is still reachable and token with mode is still its current
 * request. Once the view has been collected, it returns false.
 */
public final class WeakBooleanSupplier implements BooleanSupplier {

    public final WeakReference holder;
    public final AccountLogin token;
    public final int mode;

    public WeakBooleanSupplier(WeakReference holder, AccountLogin token, int mode) {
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
