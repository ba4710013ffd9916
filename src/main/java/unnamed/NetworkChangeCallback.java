/*
 * Turns connectivity callbacks into NetworkChangeTask instances posted on MainThreadHandler's
 * handler, with true when a network becomes available and false when one is lost, so the follow-up
 * work runs on that handler's thread.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final Deferred listener;

    public NetworkChangeCallback(Deferred deferred) {
        this.listener = deferred;
    }

    @Override
    public final void onAvailable(Network network) {
        NetworkChangeTask task = new NetworkChangeTask(this, true);
        MainThreadHandler.getHandler().post(task);
    }

    @Override
    public final void onLost(Network network) {
        NetworkChangeTask task = new NetworkChangeTask(this, false);
        MainThreadHandler.getHandler().post(task);
    }
}
