/*
 * Entry points of the SPC layer, grouped by the interface's own section comments into lifecycle,
 * sync, account, tracking, two-factor, subscription, contactless, and password health.
 * spcInitialize receives the logging, init, crypto and transport callbacks that the layer calls
 * back into, and spcFinalize is its counterpart. Contactless work revolves around a long session
 * id: ContactlessSessionStart returns it, the other per-session Contactless methods take it, and
 * ContactlessSessionDispose ends it. Methods that return several values return the nested holder
 * classes, and the long-running sync methods take an SpcSyncCallback.
 */
package com.cyvatro.android.spc.api.ifc;

import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.jni.JniLoggingCallback;

public interface SpcJniApi {
    // LOW LEVEL

    void spcInitialize(JniLoggingCallback loggingCallback, SpcJniApiInitCallback initCallback, CryptoToolsJniCallback cryptoToolsCallback, TransportToolsJniCallback transportCallback);

    void spcFinalize();

    void spcFlushCaches();

    // HIGH LEVEL

    void setServerName(String spServerName);

    boolean isEmail(String str);

    /**
     * Cloud and local checks both answer with a boolean and share the SpcSyncCallback type with
     * synchronize.
     */
    boolean checkCloudSyncRequired(SpcSyncCallback spcSyncCallbackLongRunningMethodsCallback);

    boolean checkLocalSyncRequired(SpcSyncCallback spcSyncCallbackLongRunningMethodsCallback);

    /**
     * syncType is a plain int, and this interface defines no values for it.
     */
    void synchronize(int syncType, SpcSyncCallback spcSyncCallbackLongRunningMethodsCallback);

    /**
     * getCrpToken returns raw bytes, and matchTitle decides whether appTitle takes part in the
     * lookup alongside appId.
     */
    byte[] getCrpToken(String appId, String appTitle, boolean matchTitle);

    /**
     * Takes two byte-array keys and the value as an XString rather than a String.
     */
    void putCrpToken(byte[] secureKey, byte[] passSecureKey, XString xPassValue);

    // Local sync
    int[] localSyncGetDiscoveryPorts();

    void localSyncSetPreferredDiscoveryPort(int port);

    void localSyncResetPin(String pin);

    /**
     * A message is processed under a message id, and localSyncSynchronize takes the same kind of
     * id.
     */
    void localSyncProcessMessage(String message, String messgeId, SpcSyncCallback spcSyncCallbackLongRunningMethodsCallback);

    void localSyncSynchronize(String messgeId, SpcSyncCallback spcSyncCallbackLongRunningMethodsCallback);

    void homeCall();

    void reportError(String report);

    void actualizeMilestone();

    // Emergency

    void registerEmergencyChangeCallback(EmergencyChangeCallback callback, SpcSyncCallback spcSyncCallbackLongRunningMethodsCallback);

    void unregisterEmergencyChangeCallback();

    // Account

    long getMaxDbVer();

    /**
     * Takes both a new and the current account id, along with the login and the two token byte
     * arrays that registerAccountV2 also takes.
     */
    void uaUpgrade2(String newUserAccountId, String userAccountId, String userAccountLogin, byte[] webAppToken, byte[] webAppTokenRndPart);

    void registerAccountV2(String userAccountId, byte[] webAppToken, byte[] webAppTokenRndPart);

    void connectAccount(String userAccountId, byte[] webAppToken, String spServerToConnect);

    boolean userAccountExists(String userAccountId);

    void disconnectAccount();

    boolean checkAuthCredentials(byte[] token);

    void setAuthCredentials(String authLogin, byte[] authToken);

    /**
     * Returns the login and token together in GetAuthCredentialsCont, mirroring the two arguments
     * of setAuthCredentials.
     */
    GetAuthCredentialsCont getAuthCredentials();

    boolean cloudDatabaseExists();

    void setAltEmail(String value);

    String getAltEmail();

    String getContactEmail();

    int getConnectionStatus();

    // Track actions

    String getQRCode(String userAccountId);

    /**
     * trackIncTodayValue takes only a code, while trackTodayValue also takes an explicit int
     * value.
     */
    void trackIncTodayValue(int trackCode);

    void trackTodayValue(int trackCode, int value);

    void trackStringValue(int trackCode, String value);

    // Contactless track actions
    int ContactlessTrackGetCode(int trackType);

    void ContactlessTrackNewTransaction();

    // TwoFA

    String setTfaStatus(int tfaStatus, String tfaProvider, int tfaRestoreIndex);

    void pairTfa(String pin, String restoreCode);

    int getTfaStatus();

    void sendTfaBypassCode();

    String getTfaProvider();

    String getTfaKey(String restoreCode);

    // Others

    boolean isTeamAdmin();

    boolean isTeam();

    String getLicenseType();

    String getURLWithParameters(String pseudoBaseUrl, String action);

    // Subscription

    long getSubscriptionExpDate();

    void activateSubscription(String googleReceipt);

    int getGracePeriod();

    boolean isPromo();

    int getAutobillingStatus();

    /**
     * usTaxesIncluded is passed as an int, not a boolean.
     */
    String getReferencePrice(String newProductId, int usTaxesIncluded);

    GetLastStatusCont getLastStatus();

    boolean activateLifetimeSubscription(String googleReceipt);

    // Contactless

    long ContactlessSessionStart(String jsonContactlessParams);

    void ContactlessSessionDispose(long sessionId);

    String ContactlessGetUrl(long sessionId);

    String ContactlessGetTitle(long sessionId);

    String ContactlessGetPlatform(long sessionId);

    String ContactlessGetBrowser(long sessionId);

    boolean ContactlessShouldDisplayTooltip();

    void ContactlessDidDisplayTooltip();

    boolean ContactlessShouldDisplayIntro();

    void ContactlessDidDisplayIntro();

    boolean ContactlessShouldAskFeedback();

    void ContactlessSendResponse(long sessionId);

    boolean ContactlessIsAgentAuthRequired(long sessionId);

    void ContactlessAgentAuthApprove(long sessionId);

    /**
     * urlValid travels with the url, so the validity is reported in the same call.
     */
    void ContactlessSetUrl(long sessionId, String url, boolean urlValid);

    void ContactlessSetPassword(long sessionId, String password);

    void ContactlessSetAutofillDomain(long sessionId, String autofillDomain);

    void ContactlessSetLogin(long sessionId, String login);

    // Classes

    class GetLastStatusCont {
        private final int errorCode;
        private final String errorMessage;

        public GetLastStatusCont(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

    }

    /**
     * Holds the token array reference as given and returns it uncopied, so later changes to that
     * array show through getToken.
     */
    class GetAuthCredentialsCont {
        private final String login;
        private final byte[] token;

        public GetAuthCredentialsCont(String login, byte[] token) {
            this.login = login;
            this.token = token;
        }

        public String getLogin() {
            return login;
        }

        public byte[] getToken() {
            return token;
        }
    }

    // Password health

    int getPasswordHealthState();

    long getPasswordHealthExpirationDate();

    void PasswordHealthDidShowPromptEnable();

    void setPasswordHealthState(int newState);

    /**
     * Returns which reminder form to show, and PasswordHealthDidShowReminder reports that it was
     * shown.
     */
    PasswordHealthReminderType PasswordHealthShouldShowReminder();

    void PasswordHealthDidShowReminder();

    PasswordHealthReminderContent PasswordHealthGetReminderContent();

    boolean PasswordHealthShouldPromptEnable();

    /**
     * The result bundles version, release notes and download link in one CheckForUpdateExCont.
     */
    CheckForUpdateExCont checkForUpdatesEx(String updateUrl, String titleLang);

    /**
     * Immutable holder for the three update strings from checkForUpdatesEx.
     */
    class CheckForUpdateExCont {
        private final String version;
        private final String releaseNotes;
        private final String downloadLink;

        public CheckForUpdateExCont(String version, String releaseNotes, String downloadLink) {
            this.version = version;
            this.releaseNotes = releaseNotes;
            this.downloadLink = downloadLink;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public String getReleaseNotes() {
            return releaseNotes;
        }

        public String getVersion() {
            return version;
        }
    }

    int getNumActiveTrustedDevices();
}
