/*
 * Decides whether a local sync is needed by passing the component's database and backup managers
 * to SpcManager.isLocalSyncRequired, and keeps the answer in localSyncRequired.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Backup.SpBackupManager;
import android.app.Activity;
import android.app.Application;
import android.net.wifi.WifiManager;

import com.cyvatro.android.spc.SpcManager;

public final class LocalSyncChecker extends ComponentHolder {
    public Application application;
    public LocalSyncManager settingsStore;
    public NetworkMonitor appConfig;
    public SpcManager spcManager;
    public WifiManager wifiManager;
    public boolean localSyncRequired;

    public final boolean checkLocalSyncRequired(Activity activity) {
        SPDBManager spDb = getComponent().getSpdbManager();
        SpBackupManager localbackup = getComponent().getBackupManager();

        // spcManager must be assigned before this call, since the class never sets it; the stored
        // answer is what later readers of the field see.
        this.localSyncRequired = this.spcManager.isLocalSyncRequired(activity, spDb, localbackup);
        return this.localSyncRequired;
    }
}
