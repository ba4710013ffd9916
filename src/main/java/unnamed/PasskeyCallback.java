/*
 * Callback that carries a login, a request id and a weakly held details view, and applies each
 * result only if that view still exists. Kind 0 posts passkey info to the UI thread, kind 1 stores
 * and shows an expiration date, and any other kind posts a fixed UI consumer.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import com.selvalix.spdb.iface.data.WPasskeyInfo;

import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PasskeyCallback implements Function1 {
    public final int kind;
    /**
     * Held weakly, so a pending callback does not keep the view reachable. Once the reference is
     * cleared, invoke does nothing.
     */
    public final WeakReference owner;
    public final AccountLogin item;
    public final int requestId;

    public PasskeyCallback(WeakReference weakReference, AccountLogin loginItem, int requestId, int kind) {
        this.kind = kind;
        this.owner = weakReference;
        this.item = loginItem;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LoginDetailsView loginDetailsView = (LoginDetailsView) this.owner.get();
                if (loginDetailsView != null) {
                    loginDetailsView.postToUiThread(this.item, this.requestId, new ResultConsumer2(1, this.item, (WPasskeyInfo) obj));
                }
                return Unit.INSTANCE;
            case 1:
                Config config = (Config) obj;
                LoginDetailsView loginDetailsView2 = (LoginDetailsView) this.owner.get();
                // The date is applied only while this item and request id are still current for
                // the view. A stale reply is dropped.
                if (loginDetailsView2 != null && loginDetailsView2.isCurrentRequest(this.item, this.requestId)) {
                    this.item.expirationDate = config;
                    loginDetailsView2.bindExpiration(config);
                }
                // Unlike the other kinds, this returns null rather than Unit.
                return null;
            default:
                LoginDetailsView loginDetailsView3 = (LoginDetailsView) this.owner.get();
                if (loginDetailsView3 != null) {
                    loginDetailsView3.postToUiThread(this.item, this.requestId, new UiConsumer(0));
                }
                return Unit.INSTANCE;
        }
    }
}
