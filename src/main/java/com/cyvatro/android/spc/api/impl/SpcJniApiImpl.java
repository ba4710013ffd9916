/*
 * Binds the SpcJniApi interface to native code. Every method is declared native, so the class
 * holds no Java state, and all behaviour, validation and threading live on the native side.
 * Account, sync, subscription, two-factor, contactless-session, password-health and local-sync
 * calls all pass straight through. spcInitialize hands over the Java callback objects, and several
 * sync calls take an SpcSyncCallback with each call. The class does not load a library itself, so
 * a call made before the native library is loaded fails with UnsatisfiedLinkError.
 */
package com.cyvatro.android.spc.api.impl;

import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.spc.api.ifc.CryptoToolsJniCallback;
import com.cyvatro.android.spc.api.ifc.EmergencyChangeCallback;
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderContent;
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderType;
import com.cyvatro.android.spc.api.ifc.SpcJniApi;
import com.cyvatro.android.spc.api.ifc.SpcJniApiInitCallback;
import com.cyvatro.android.spc.api.ifc.SpcSyncCallback;
import com.cyvatro.android.spc.api.ifc.TransportToolsJniCallback;

/**
 * JNI resolves each native method by package, class and method name plus signature, so renaming
 * this class, moving its package or changing a parameter list breaks the link at the first call
 * instead of at compile time.
 */
public class SpcJniApiImpl implements SpcJniApi {
    @Override
    public native boolean checkAuthCredentials(byte[] hashedUserCredentials);

    /**
     * Both sync-required checks take the callback object along with the query and return a plain
     * boolean.
     */
    @Override
    public native boolean checkCloudSyncRequired(SpcSyncCallback syncCallback);

    @Override
    public native boolean checkLocalSyncRequired(SpcSyncCallback syncCallback);

    /**
     * Connect account.
     */
    @Override
    public native void connectAccount(String username, byte[] hash, String serverAddress);

    @Override
    public native void disconnectAccount();

    @Override
    public native String getURLWithParameters(String url, String appendParams);
    
    /**
     * @return current alt e-mail used by the account
     */
    @Override
    public native String getAltEmail();

    /**
     * @return license type
     */
    @Override
    public native String getLicenseType();

    /**
     * @return current contact e-mail used by the account
     */
    @Override
    public native String getContactEmail();

    /**
     * The token crosses the boundary as raw bytes; putCrpToken passes one back together with a
     * serial and an XString for the error code.
     */
    @Override
    public native byte[] getCrpToken(String unserializedCrpHeader, String unserializedPath, boolean forWrite);

    @Override
    public native void putCrpToken(byte[] serial, byte[] token, XString errorCode);

    /**
     * @return    true if the cloud database exists.
     */
    @Override
    public native boolean cloudDatabaseExists();

    @Override
    public native String getQRCode(String username);

    @Override
    public native void setAuthCredentials(String username, byte[] credentials);

    /**
     * Receives the Java callback objects that the native side uses to reach Java, for example
     * CryptoToolsJniCallbackImpl for CryptoToolsJniCallback and SpcJniApiInitCallbackImpl for
     * SpcJniApiInitCallback.
     */
    @Override
    public native void spcInitialize(JniLoggingCallback loggingCallback, SpcJniApiInitCallback cb, CryptoToolsJniCallback cryptoCallback, TransportToolsJniCallback transportCallback);

    @Override
    public native void spcFinalize();

    /**
     * Get number of active trusted devices.
     */
    @Override
    public native int getNumActiveTrustedDevices();

    /**
     * Flush all caches handled by SPC.
     */
    @Override
    public native void spcFlushCaches();

    /**
     * Tracked values are keyed by an int valueId, which this class passes through without
     * interpreting.
     */
    @Override
    public native void trackTodayValue(int valueId, int value);

    @Override
    public native void trackIncTodayValue(int valueId);

    @Override
    public native void trackStringValue(int valueId, String value);

    @Override
    public native void actualizeMilestone();

    @Override
    public native boolean isEmail(String value);

    /**
     * Unregister from emergency change callback.
     */
    @Override
    public native void unregisterEmergencyChangeCallback();

    /**
     * Register to emergency change callback.
     */
    @Override
    public native void registerEmergencyChangeCallback(EmergencyChangeCallback emergencyCallback, SpcSyncCallback syncCallback);

    /**
     * Returns a long session handle; the Contactless methods below that take sessionId expect this
     * value, and ContactlessSessionDispose receives it when the session ends.
     */
    @Override
    public native long ContactlessSessionStart(String url);

    @Override
    public native void ContactlessSessionDispose(long sessionId);

    @Override
    public native String ContactlessGetTitle(long sessionId);

    @Override
    public native String ContactlessGetUrl(long sessionId);

    @Override
    public native void ContactlessSetUrl(long sessionId, String url, boolean forced);

    @Override
    public native boolean ContactlessIsAgentAuthRequired(long sessionId);

    @Override
    public native void ContactlessAgentAuthApprove(long sessionId);

    @Override
    public native void ContactlessSetLogin(long sessionId, String login);

    @Override
    public native void ContactlessSetPassword(long sessionId, String password);

    @Override
    public native void ContactlessSendResponse(long sessionId);

    @Override
    public native void ContactlessSetAutofillDomain(long sessionId, String url);

    @Override
    public native String ContactlessGetBrowser(long sessionId);

    @Override
    public native String ContactlessGetPlatform(long sessionId);

    @Override
    public native boolean activateLifetimeSubscription(String orderId);

    @Override
    public native void pairTfa(String action, String token);

    @Override
    public native int getTfaStatus();

    @Override
    public native String setTfaStatus(int tfaType, String tempToken, int smsCode);

    @Override
    public native String getTfaProvider();

    @Override
    public native void reportError(String text);

    /**
     * modifiedMask is passed through unchanged, together with the callback object.
     */
    @Override
    public native void synchronize(int modifiedMask, SpcSyncCallback syncCallback);

    @Override
    public native String getReferencePrice(String type, int progress);

    @Override
    public native boolean isPromo();

    @Override
    public native boolean isTeam();

    @Override
    public native boolean isTeamAdmin();

    @Override
    public native void activateSubscription(String subscriptionType);

    @Override
    public native void homeCall();

    @Override
    public native int getAutobillingStatus();

    @Override
    public native long getSubscriptionExpDate();

    @Override
    public native String getTfaKey(String url);

    @Override
    public native void sendTfaBypassCode();

    @Override
    public native int getGracePeriod();

    @Override
    public native long getMaxDbVer();

    @Override
    public native void ContactlessDidDisplayIntro();

    @Override
    public native boolean ContactlessShouldDisplayIntro();

    @Override
    public native void ContactlessDidDisplayTooltip();

    @Override
    public native boolean ContactlessShouldDisplayTooltip();

    @Override
    public native boolean ContactlessShouldAskFeedback();

    @Override
    public native int ContactlessTrackGetCode(int authType);

    @Override
    public native void ContactlessTrackNewTransaction();

    @Override
    public native boolean PasswordHealthShouldPromptEnable();

    @Override
    public native void PasswordHealthDidShowPromptEnable();

    /**
     * Returns a Java object produced on the native side, so the class name and shape of the
     * returned type are part of the native contract.
     */
    @Override
    public native PasswordHealthReminderType PasswordHealthShouldShowReminder();

    @Override
    public native void PasswordHealthDidShowReminder();

    @Override
    public native int getPasswordHealthState();

    @Override
    public native void setPasswordHealthState(int status);

    @Override
    public native long getPasswordHealthExpirationDate();

    @Override
    public native void uaUpgrade2(String login, String altEmail, String newDatabaseId, byte[] hash, byte[] newHash);

    @Override
    public native void setAltEmail(String altEmail);

    @Override
    public native PasswordHealthReminderContent PasswordHealthGetReminderContent();

    @Override
    public native void registerAccountV2(String email, byte[] oldCredentials, byte[] newCredentials);

    /**
     * GetAuthCredentialsCont, like CheckForUpdateExCont and GetLastStatusCont, is resolved without
     * an import, so it must be a type in this package or a member type inherited from the
     * implemented interface.
     */
    @Override
    public native GetAuthCredentialsCont getAuthCredentials();

    /**
     * Set server name to connect.
     */
    @Override
    public native void setServerName(String serverName);

    @Override
    public native void localSyncSetPreferredDiscoveryPort(int portNumber);

    @Override
    public native int[] localSyncGetDiscoveryPorts();

    @Override
    public native CheckForUpdateExCont checkForUpdatesEx(String clientVersion, String packageId);

    @Override
    public native void localSyncProcessMessage(String data, String platform, SpcSyncCallback syncCallback);

    /**
     * localSyncProcessMessage and localSyncSynchronize each take an SpcSyncCallback with the call
     * itself.
     */
    @Override
    public native void localSyncSynchronize(String userAccountId, SpcSyncCallback syncCallback);

    @Override
    public native void localSyncResetPin(String pin);

    @Override
    public native GetLastStatusCont getLastStatus();

    @Override
    public native int getConnectionStatus();

    @Override
    public native boolean userAccountExists(String username);
}
