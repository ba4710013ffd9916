/*
 * Connection listener that, when run, logs a ConnectionSwitched info entry and then asks the
 * manager to restart its servers.
 */
package unnamed;

import com.cyvatro.android.logging.SpLog;

public final class ConnectionSwitchListener implements ConnectionListener {
    public final ServerConnectionManager connectionManager;

    public ConnectionSwitchListener(ServerConnectionManager manager) {
        this.connectionManager = manager;
    }

    @Override
    public final void run() {
        SpLog.logInfo("ConnectionSwitched");
        this.connectionManager.restartServers();
    }
}
