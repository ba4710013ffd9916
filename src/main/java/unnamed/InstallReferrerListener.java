package unnamed;

/**
 * Callback for install referrer setup results and for service disconnection events.
 */
public interface InstallReferrerListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
