package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.function.BooleanSupplier;

/**
 * A BooleanSupplier that reports whether a pending result for a login still applies: the details
 * view must still be on the same request, and the host fragment must still have the root view and
 * activity captured at creation.
 */
public final class ViewStateCheck implements BooleanSupplier {
    public final int mode;
    public final LoginDetailsView detailsView;
    public final AccountLogin item;
    public final int requestId;
    /**
     * Compared with shareLoadGeneration in mode 0 and with waitScreenCounter in any other mode.
     */
    public final int expectedCounter;
    public final View view;
    public final FragmentActivity activity;

    public ViewStateCheck(LoginDetailsView loginDetailsView, AccountLogin loginItem, int i, int i2, View view, FragmentActivity fragmentActivity, int i3) {
        this.mode = i3;
        this.detailsView = loginDetailsView;
        this.item = loginItem;
        this.requestId = i;
        this.expectedCounter = i2;
        this.view = view;
        this.activity = fragmentActivity;
    }

    @Override // java.util.function.BooleanSupplier
    public final boolean getAsBoolean() {
        switch (this.mode) {
            case 0:
                LoginDetailsView loginDetailsView = this.detailsView;
                AccountFragment accountFragment = loginDetailsView.host;
                // Mode 0 also requires the login to still be editable. The checks run left to
                // right and stop at the first false, so isLoginEditable runs only when all the
                // earlier checks pass.
                return loginDetailsView.isCurrentRequest(this.item, this.requestId) && loginDetailsView.shareLoadGeneration == this.expectedCounter && accountFragment.rootView == this.view && accountFragment.getActivity() == this.activity && accountFragment.isLoginEditable(this.item);
            default:
                LoginDetailsView loginDetailsView2 = this.detailsView;
                // Any other mode compares against the wait-screen counter and skips the editable
                // check.
                return loginDetailsView2.isCurrentRequest(this.item, this.requestId) && loginDetailsView2.waitScreenCounter == this.expectedCounter && loginDetailsView2.host.rootView == this.view && loginDetailsView2.host.getActivity() == this.activity;
        }
    }
}
