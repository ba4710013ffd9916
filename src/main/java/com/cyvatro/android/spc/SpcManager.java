/*
 * Bridges the app to a native SPC library through a logging wrapper around SpcJniApi, covering
 * account connection, two-factor setup, sync, contactless sessions, password-health prompts, usage
 * tracking and subscription info. Account access rests on a 32-byte random token, which is stored
 * on the server as a copy encrypted with a key derived from the master password and a salt taken
 * from the login. A flag in SettingsPref records whether the account already uses this token
 * scheme. Many server-facing calls first run uaUpgradeIfNeed, which moves an older account to the
 * scheme when credentials and a connection are available. Some native error codes are handed back
 * as return values, while a few trigger a wipe of app data and a restart.
 */
package com.cyvatro.android.spc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.SpEndpoints;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.data.PublicValueManager;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.core.enc.AesJavaProvider;
import com.cyvatro.android.core.enc.Pbkdf2AesKeyGenerator;
import com.cyvatro.android.core.enc.SpCryptoException;
import com.cyvatro.android.core.enc.SpCryptoInvalidKeyException;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.AppUtils;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.account.SpLicType;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spc.api.helpers.LocalSync;
import com.cyvatro.android.spc.api.helpers.MkTimeShift;
import com.cyvatro.android.spc.api.ifc.CryptoToolsJniCallback;
import com.cyvatro.android.spc.api.ifc.EmergencyChangeCallback;
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderContent;
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderType;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcJniApi;
import com.cyvatro.android.spc.api.ifc.SpcJniApiInitCallback;
import com.cyvatro.android.spc.api.ifc.SpcSyncException;
import com.cyvatro.android.spc.api.ifc.TransportToolsJniCallback;
import com.cyvatro.android.spc.api.impl.CryptoToolsJniCallbackImpl;
import com.cyvatro.android.spc.api.impl.SpcJniApiImpl;
import com.cyvatro.android.spc.api.impl.SpcJniApiInitCallbackImpl;
import com.cyvatro.android.spc.api.impl.SpcSyncCallbackImplNoUnlockLib;
import com.cyvatro.android.spc.api.impl.TransportToolsJniCallbackImpl;
import com.cyvatro.android.spc.api.model.SpcAutobilling;
import com.cyvatro.android.spc.api.model.SpcConnectionStatus;
import com.cyvatro.android.spc.api.model.SpcProductType;
import com.cyvatro.android.spc.api.wrapper.CryptoToolsJniCallbackWrapper;
import com.cyvatro.android.spc.api.wrapper.SpcJniApiInitCallbackWrapper;
import com.cyvatro.android.spc.api.wrapper.SpcJniApiWrapper;
import com.cyvatro.android.spc.api.wrapper.SpcSyncCallbackWrapper;
import com.cyvatro.android.spc.api.wrapper.TransportToolsJniCallbackWrapper;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import lombok.SneakyThrows;
import unnamed.AtomicFlag;
import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.localsync.discovery.Discovery;
import unnamed.StringResourceIds;

public class  SpcManager {
    /**
     * Length in bytes of a raw account token; connectAccountFrw also uses it to decide whether a
     * master password might itself be a raw token.
     */
    private static final int TOKEN_SIZE = 32;
    private final boolean ALWAYS_RENEW_TOKEN = false;
    AppUtils appUtils;
    DefaultPref defaultPref;
    private final Application context;
    private final JniLogger jniLogger;

    private final SpcJniApi spcJniApi;
    private final SpcJniApiInitCallback spcJniApiInitCallback;
    private final CryptoToolsJniCallback cryptoToolsJniCallback;
    private final TransportToolsJniCallback transportToolsJniCallback;
    private final SecureValueManager secureValueManager;
    private final PublicValueManager publicValueManager;
    /**
     * Source of the random bytes for new raw tokens in generateRandomToken.
     */
    private final SecureRandom secureRandom = new SecureRandom();
    /**
     * Holds the upgrade flag read by isUpgrade2; the connect, register and upgrade paths set it,
     * and the paths that meet code 1007 clear it.
     */
    private final SettingsPref settingsPref;
    private LocalSync localSync;

    public SpcManager(Application context, Device device,
                      PublicValueManager publicValueManager, SecureValueManager secureValueManager,
                      SettingsPref settingsPref) {
        this.context = context;
        this.settingsPref = settingsPref;

        // A single logger is shared by the API wrapper and the native initialize call, and
        // uaUpgradeIfNeed also writes its upgrade messages to it.
        jniLogger = new JniLogger("SPC");
        SpcJniApi impl = new SpcJniApiImpl();
        // Every native call in this class goes through the wrapper, so it is logged through
        // jniLogger before it reaches SpcJniApiImpl.
        spcJniApi = new SpcJniApiWrapper(impl, jniLogger);
        this.secureValueManager = secureValueManager;
        this.publicValueManager = publicValueManager;

        // The init callback is given this manager, so the native library can call back into it
        // during and after spcInitialize.
        spcJniApiInitCallback = new SpcJniApiInitCallbackWrapper(new SpcJniApiInitCallbackImpl(this, device));
        cryptoToolsJniCallback = new CryptoToolsJniCallbackWrapper(new CryptoToolsJniCallbackImpl());
        transportToolsJniCallback = new TransportToolsJniCallbackWrapper(new TransportToolsJniCallbackImpl());

        try {
            // The library must be initialized before any other native call, including the
            // setServerName call just below.
            spcJniApi.spcInitialize(jniLogger, spcJniApiInitCallback,
                    cryptoToolsJniCallback, transportToolsJniCallback);

            // The server name comes from a string resource and goes both to SpEndpoints and to the
            // native library, so both use the same backend.
            String serverName = getServerName();
            setServerName(serverName);
        } catch (SpcException e) {
            SpLog.log("could not init SPC lib");
            throw null;
        }

        // LocalSync is created only once native initialization has succeeded.
        localSync = new LocalSync();
    }

    /**
     * SneakyThrows lets the checked exception from checkDeactivation pass out without a throws
     * clause; codes 1002, 4001 and 4002 also wipe app data first.
     */
    @SneakyThrows
    public String getTfaKey(String deviceName) {
        try {
            return spcJniApi.getTfaKey(deviceName);
        } catch (SpcException e) {
            throw checkDeactivation(e);
        }
    }


    public int getTfaStatus() {
        return spcJniApi.getTfaStatus();
    }

    public boolean userAccountExists(String mpHash) {
        return spcJniApi.userAccountExists(mpHash);
    }

    /**
     * The sync callback is built with only the database manager and no activity, backup manager or
     * flag.
     */
    public void registerEmergencyChangeCallback(EmergencyChangeCallback cb, SPDBManager spdbManager) {
        SpcSyncCallbackWrapper spcSyncCallback = new SpcSyncCallbackWrapper(new SpcSyncCallbackImplNoUnlockLib(null, spdbManager, null, null, null));
        spcJniApi.registerEmergencyChangeCallback(cb, spcSyncCallback);
    }

    public void unregisterEmergencyChangeCallback() {
        spcJniApi.unregisterEmergencyChangeCallback();
    }

    @Nullable
    public String getQRCode(String text) {
        return spcJniApi.getQRCode(text);
    }

    /**
     * The container is returned as the native layer gives it; callers read the login and the raw
     * token bytes from it.
     */
    public SpcJniApi.GetAuthCredentialsCont getAuthCredentials() {
        SpcJniApi.GetAuthCredentialsCont cont = spcJniApi.getAuthCredentials();


        return cont;
    }

    public String setTfaStatus(int enabled, String provider, int timeout) {
        return spcJniApi.setTfaStatus(enabled, provider, timeout);
    }

    public void pairTfa(String key, String code) {
        spcJniApi.pairTfa(key, code);
    }

    public void sendTfaBypassCode() {
        spcJniApi.sendTfaBypassCode();
    }

    public String getTfaProvider() {
        return spcJniApi.getTfaProvider();
    }

    /**
     * Like the other server-facing calls, this runs the account upgrade check first, so a session
     * that can upgrade does so before it contacts the server.
     */
    public void homeCall() {
        uaUpgradeIfNeed();
        spcJniApi.homeCall();
    }

    public String getURLWithParameters(String url, String additionalParams) {
        uaUpgradeIfNeed();
        return spcJniApi.getURLWithParameters(url, additionalParams);
    }

    /**
     * Reads the server name from the app's resources on each call; nothing here caches it.
     */
    public String getServerName() {
        return context.getString(StringResourceIds.server_name);
    }

    /**
     * Both targets must be updated together; otherwise the Java endpoints and the native library
     * would talk to different backends.
     */
    public void setServerName(String serverName) {
        SpEndpoints.getInstance().setBackendEndpoint(serverName);
        spcJniApi.setServerName(serverName);
    }

    public void reportError(String message) {
        uaUpgradeIfNeed();
        spcJniApi.reportError(message);
    }

    /**
     * The callback takes the activity that dialogContextProvider currently holds, so any dialog it
     * shows attaches to the screen in the foreground.
     */
    public void localSyncProcessMessage(String address, String message, SPDBManager spdbManager, SpBackupManager backupManager) throws SpcSyncException {
        SpcSyncCallbackWrapper spcSyncCallback;
        // The flag starts true and is handed to the callback; its value at the moment of failure
        // goes into the SpcSyncException.
        final AtomicFlag resetLocalSync = new AtomicFlag(true);
        spcSyncCallback = new SpcSyncCallbackWrapper(new SpcSyncCallbackImplNoUnlockLib(
                CyvaTroApp.getInstance().dialogContextProvider.activity,
                spdbManager, backupManager, null, resetLocalSync));
        try {
            spcJniApi.localSyncProcessMessage(address, message, spcSyncCallback);
        } catch (SpcException e) {
            throw new SpcSyncException(e, resetLocalSync.get());
        }
    }

    public int[] localSyncGetDiscoveryPorts() {
        return spcJniApi.localSyncGetDiscoveryPorts();
    }

    public void localSyncSetPreferredDiscoveryPort(short port) {
        spcJniApi.localSyncSetPreferredDiscoveryPort(port);
    }

    /**
     * Returns 0 on success or one of the codes 9250 to 9253; every other native failure is thrown
     * as an SpcSyncException.
     */
    public int startLocalSyncSynchronize(Activity activity, String selectedDevice, SPDBManager spdbManager, SpBackupManager backupManager) throws SpcSyncException {
        int result = 0;


        // Discovery visibility stays blocked while the sync runs, and the finally block releases
        // it on every exit path, including the early return and the throw.
        Disposable disposable = Discovery.getInstance().blockVisibility();
        Discovery.show("startLocalSyncSynchronize: " + selectedDevice);

        final AtomicFlag resetLocalSync = new AtomicFlag(true);
        SpcSyncCallbackWrapper callback = new SpcSyncCallbackWrapper(new SpcSyncCallbackImplNoUnlockLib(activity, spdbManager, backupManager, null, resetLocalSync));

        try {
            spcJniApi.localSyncSynchronize(selectedDevice, callback);
        } catch (SpcException e) {
            // For example, a failure with code 9251 returns 9251 to the caller, while code 9260 is
            // thrown with the current resetLocalSync value.
            switch (e.getLastSpcCode()) {
                case 9250:
                case 9251:
                case 9252:
                case 9253:
                    return e.getLastSpcCode();
                default:
                    throw new SpcSyncException(e, resetLocalSync.get());
            }
        } finally {
            disposable.dispose();
        }
        return result;
    }

    public boolean contactlessShouldDisplayTooltip() {
        return spcJniApi.ContactlessShouldDisplayTooltip();
    }

    public void contactlessDidDisplayTooltip() {
        spcJniApi.ContactlessDidDisplayTooltip();
    }

    public boolean contactlessShouldDisplayIntro() {
        return spcJniApi.ContactlessShouldDisplayIntro();
    }

    public void contactlessDidDisplayIntro() {
        spcJniApi.ContactlessDidDisplayIntro();
    }

    public boolean contactlessShouldAskFeedback() {
        return spcJniApi.ContactlessShouldAskFeedback();
    }

    public int contactlessTrackGetCode(int spcCode) {
        return spcJniApi.ContactlessTrackGetCode(spcCode);
    }

    /**
     * The returned id is the sessionId that the other contactless calls take, until
     * contactlessSessionDispose is called with it.
     */
    public long contactlessSessionStart(String url) {
        return spcJniApi.ContactlessSessionStart(url);
    }

    public String contactlessGetBrowser(long sessionId) {
        return spcJniApi.ContactlessGetBrowser(sessionId);
    }

    public String contactlessGetPlatform(long sessionId) {
        return spcJniApi.ContactlessGetPlatform(sessionId);
    }

    public boolean contactlessIsAgentAuthRequired(long sessionId) {
        return spcJniApi.ContactlessIsAgentAuthRequired(sessionId);
    }

    public String contactlessGetUrl(long sessionId) {
        return spcJniApi.ContactlessGetUrl(sessionId);
    }

    public String contactlessGetTitle(long sessionId) {
        return spcJniApi.ContactlessGetTitle(sessionId);
    }

    public void contactlessSetAutofillDomain(long sessionId, String domain) {
        spcJniApi.ContactlessSetAutofillDomain(sessionId, domain);
    }

    public void contactlessSetPassword(long sessionId, String password) {
        spcJniApi.ContactlessSetPassword(sessionId, password);
    }

    public void contactlessSetLogin(long sessionId, String login) {
        spcJniApi.ContactlessSetLogin(sessionId, login);
    }

    public void contactlessSetUrl(long sessionId, String url, boolean update) {
        spcJniApi.ContactlessSetUrl(sessionId, url, update);
    }

    public void contactlessAgentAuthApprove(long sessionId) {
        spcJniApi.ContactlessAgentAuthApprove(sessionId);
    }

    public void contactlessSendResponse(long sessionId) {
        spcJniApi.ContactlessSendResponse(sessionId);
    }

    public void contactlessSessionDispose(long sessionId) {
        spcJniApi.ContactlessSessionDispose(sessionId);
    }

    public void contactlessTrackNewTransaction() {
        spcJniApi.ContactlessTrackNewTransaction();
    }

    /**
     * The native layer gives seconds, and 0 means no date, which yields null. A value of 60 gives
     * 60000 ms, minus MkTimeShift.mktimeFix(), before it becomes a Date.
     */
    public Date getPasswordHealthExpirationDate() {
        long expDate = spcJniApi.getPasswordHealthExpirationDate();
        Date result = null;
        if (expDate != 0) {
            long expDateMs = expDate * 1000;
            result = new Date(expDateMs - MkTimeShift.mktimeFix());
        }
        return result;
    }

    public void passwordHealthDidShowReminder() {
        spcJniApi.PasswordHealthDidShowReminder();
    }

    public void passwordHealthDidShowPromptEnable() {
        spcJniApi.PasswordHealthDidShowPromptEnable();
    }

    public boolean passwordHealthShouldPromptEnable() {
        return spcJniApi.PasswordHealthShouldPromptEnable();
    }

    @NonNull
    public PasswordHealthReminderType passwordHealthShouldShowReminder() {
        return spcJniApi.PasswordHealthShouldShowReminder();
    }


    public PasswordHealthReminderContent passwordHealthGetReminderContent() {
        return spcJniApi.PasswordHealthGetReminderContent();
    }


    public SpcJniApi.CheckForUpdateExCont checkForUpdatesEx(String versionName, String versionChannel) {
        uaUpgradeIfNeed();
        return spcJniApi.checkForUpdatesEx(versionName, versionChannel);
    }

    public boolean cloudDatabaseExists() {
        uaUpgradeIfNeed();
        return spcJniApi.cloudDatabaseExists();
    }

    /**
     * Encrypts the current raw token under the given master password and stores the new encrypted
     * copy with putCrpToken, so the next connection can decrypt it with that password.
     */
    public void updateTokens(String masterPassword) throws SpcException {
        uaUpgradeIfNeed();
        // Accounts that do not yet use the token scheme have no encrypted token to replace, so the
        // call only logs.
        if (isUpgrade2()) {
            SpcJniApi.GetAuthCredentialsCont authCredentialsCont = spcJniApi.getAuthCredentials();
            byte[] token = authCredentialsCont.getToken();
            byte[] crpToken = token2CrpToken(token, authCredentialsCont.getLogin(), masterPassword);
            spcJniApi.putCrpToken(token, crpToken, new XString(masterPassword));
        } else {
            SpLog.log("Cannot update tokens for old account version");
        }
    }

    /**
     * Failures are logged and swallowed, so callers cannot tell whether the caches were flushed.
     */
    public void flushCaches() {
        try {
            spcJniApi.spcFlushCaches();
        } catch (SpcException e) {
            SpLog.logException(e);
        }
    }

    public boolean isTeam() {
        return spcJniApi.isTeam();
    }

    public boolean isPromo() {
        return spcJniApi.isPromo();
    }

    public boolean isEmail(String typedEmail) {
        return spcJniApi.isEmail(typedEmail);
    }

    /**
     * Maps the native integer through SpcAutobilling.fromInt; only parseStickyAccountInfo uses it.
     */
    private SpcAutobilling getAutobillingStatus() {
        return SpcAutobilling.fromInt(spcJniApi.getAutobillingStatus());
    }

    /**
     * Always throws the exception it is given. The return type lets callers write throw
     * checkDeactivation(e), so the compiler sees that the branch ends there.
     */
    private SpcException checkDeactivation(SpcException spcException) throws SpcException {
        SpLog.logException(spcException);

        final int code = spcException.getLastSpcCode();
        // Only these three codes cause the wipe; any other code is only logged and rethrown.
        if (code == 1002
                || code == 4001
                || code == 4002
        ) {
            onDeviceUnauthorized(spcException);
        }
        throw spcException;
    }


    private void onDeviceUnauthorized(SpcException spcException) {
        // NEW_TASK is needed because context is the Application rather than an Activity, and
        // CLEAR_TASK together with CLEAR_TOP removes the existing back stack so that
        // MyDataActivity starts alone.
        Intent intent = new Intent(context, MyDataActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // wipe the whole app data directory before restarting
        appUtils.clearApplicationDataAndRestart(intent, false);
    }

    public SpcConnectionStatus getConnectionStatus() {
        return SpcConnectionStatus.fromInt(spcJniApi.getConnectionStatus());
    }

    /**
     * Returns 0 when the native call fails, so a failure looks the same as having no active
     * trusted devices.
     */
    public int getNumActiveTrustedDevices() {
        int ret = 0;
        try {
            ret = spcJniApi.getNumActiveTrustedDevices();
        } catch (SpcException e) {
            SpLog.logException(e);
        }
        return ret;
    }

    public String getReferencePrice(String sku, SpcProductType productType) {
        return spcJniApi.getReferencePrice(sku, productType.getValue());
    }

    public String getLicenseType() {
        return spcJniApi.getLicenseType();
    }

    public String getContactEmail() {
        return spcJniApi.getContactEmail();
    }

    /**
     * On failure the exception is logged and the fixed fallback version below is returned instead
     * of being thrown.
     */
    public long getMaxDbVer() {
        try {
            return spcJniApi.getMaxDbVer();
        } catch (SpcException e) {
            SpLog.logException(e);
        }
        return 843L;
    }

    /**
     * Moves an older account to the token scheme, but only when it is not upgraded yet,
     * credentials are present and the native status is CONNECTED; each unmet condition logs a
     * message and returns without error.
     */
    private void uaUpgradeIfNeed() {
        SpAppManager spAppManager = CyvaTroApp.getInstance().getSpAppManager();

        if (isUpgrade2()) {
            jniLogger.logMsg("upgrade Already upgraded");
            return;
        }
        // Credentials are null when the app is locked, and then no master password is available to
        // encrypt a token with.
        if (spAppManager.getSpCredentials() == null) {
            jniLogger.logMsg("upgrade MP empty");
            return;
        }
        final String masterPassword = spAppManager.getSpCredentials().getMasterPassword();
        SpcConnectionStatus connectionStatus = null;
        try {
            connectionStatus = getConnectionStatus();
        } catch (SpcException e) {
            SpLog.logException(e);
            return;
        }

        // Any status other than CONNECTED stops the upgrade, because the steps below need the
        // server.
        if (!connectionStatus.equals(SpcConnectionStatus.CONNECTED)) {
            jniLogger.logMsg("upgrade Connection status  'not connected'");
            return;
        }
        String login = null;
        String token = null;
        try {
            SpcJniApi.GetAuthCredentialsCont credentialsCont = spcJniApi.getAuthCredentials();
            login = credentialsCont.getLogin();

            // The token bytes are turned into a String with the platform default charset and
            // passed to uaUpgrade as its second argument, with the login as its first.
            token = new String(credentialsCont.getToken());
            uaUpgrade(login, token, masterPassword, EMPTY_PIN);
        } catch (SpcException e) {
            SpLog.logException(e);
            jniLogger.logMsg("upgrade Cannot get Credentials");

        }
    }

    /**
     * Disconnects natively and then clears local state: the named preference files, the cached AES
     * keys and the account database file. It always returns 0.
     */
    public int disconnectAccount() {
        spcJniApi.disconnectAccount();

        // Only these preference files are cleared; all others keep their contents.
        String[] preferencesToClear = {
                "APP_STATE_VALUES",
                "TspPasswordGeneratorsSettings",
                "NAGSCREEN_PREF",
                "badges_preferences",
                "sticky_password_settings"
        };

        for (String prefName : preferencesToClear) {
            SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            // apply writes in the background, so the clear may not be on disk yet when this method
            // returns.
            preferences.edit().clear().apply();
        }
        SpAppManager manager = CyvaTroApp.getInstance().getSpAppManager();
        manager.getAesKeyCache().clear();

        // The return value of delete is ignored, so a file that could not be deleted does not
        // cause an error.
        File accountFile = new File(SPDBManager.getPath(context));
        accountFile.delete();
        return 0;
    }

    /**
     * Reads the stored flag; native calls do not change it directly, only the writes in this class
     * do.
     */
    public boolean isUpgrade2() {
        return settingsPref.isUaUpgrade2();
    }

    /**
     * Creates a new raw token, encrypts it with a key derived from the email and master password,
     * and registers both copies with the server.
     */
    public void registerAccount(String email, String masterPassword) throws SpcException {
        byte[] rawToken = generateRandomToken();
        byte[] crpToken = token2CrpToken(rawToken, email, masterPassword);

        spcJniApi.registerAccountV2(email, rawToken, crpToken);

        // A newly registered account already uses the token scheme, so the flag is set here.
        if (!isUpgrade2()) {
            settingsPref.setUaUpgrade2(true);
        }
    }


    public boolean activateLifetimeSubscription(String googlePlusCode) {
        uaUpgradeIfNeed();
        return spcJniApi.activateLifetimeSubscription(googlePlusCode);
    }

    public void activateSubscription(String googlePlusCode) throws SpcException {
        try {
            uaUpgradeIfNeed();
            spcJniApi.activateSubscription(googlePlusCode);
        } catch (SpcException e) {
            throw checkDeactivation(e);
        }
    }

    /**
     * Returns 0 on success or when the email or master password is empty; returns 1004, 4005 or
     * 14001 as values; throws on any other failure.
     */
    public int connectAccountFrw(String email, String masterPassword, String pin) throws SpcException {
        // A null PIN is logged as an exception and replaced with EMPTY_PIN, so the rest of the
        // method never sees null.
        if (pin == null) {
            RuntimeException rex = new RuntimeException("Passed NULL instead of empty PIN");
            SpLog.logException(rex);
            pin = EMPTY_PIN;
        }

        // Empty input returns 0 without any native call, so a 0 result does not always mean a
        // connection was made.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(masterPassword)) {
            SpLog.log("Login or master password is empty");
            return 0;
        }
        // a value of token size is first tried as the raw token
        if (masterPassword.length() == TOKEN_SIZE) {
            try {
                spcJniApi.connectAccount(email, masterPassword.getBytes(Charset.forName("UTF-8")), pin);

                if (!isUpgrade2()) {
                    settingsPref.setUaUpgrade2(true);
                }
                return 0;
            } catch (SpcException e) {
                // These three codes end the method as return values, and they still mark the
                // account as upgraded.
                if (e.getLastSpcCode() == 1004
                        || e.getLastSpcCode() == 4005
                        || e.getLastSpcCode() == 14001) {
                    if (!isUpgrade2()) {
                        settingsPref.setUaUpgrade2(true);
                    }
                    return e.getLastSpcCode();
                } else if (isUpgrade2()) {
                    throw e;
                }
            }
        }

        byte[] crpToken;
        try {
            // Fetches the encrypted token for this email and PIN from the server, which is then
            // decrypted locally with the master password.
            crpToken = spcJniApi.getCrpToken(email, pin, true);
        } catch (SpcException e) {
            // Code 1007 clears the upgrade flag before the exception is rethrown, so later calls
            // treat the account as not yet upgraded.
            if (e.getLastSpcCode() == 1007) {
                settingsPref.setUaUpgrade2(false);
            }
            throw e;
        }
        // A wrong master password gives the wrong key, and so a wrong token; the error shows up in
        // connectAccount, not here.
        byte[] token = crpToken2Token(crpToken, email, masterPassword);
        try {
            spcJniApi.connectAccount(email, token, pin);
            if (!isUpgrade2()) {
                settingsPref.setUaUpgrade2(true);
            }
            return 0;
        } catch (SpcException e) {
            // The same three codes as in the raw-token attempt are returned as values and mark the
            // account as upgraded.
            if (e.getLastSpcCode() == 1004 ||
                    e.getLastSpcCode() == 4005 ||
                    e.getLastSpcCode() == 14001) {
                if (!isUpgrade2()) {
                    settingsPref.setUaUpgrade2(true);
                }
                return e.getLastSpcCode();
            } else {
                throw e;
            }
        }
    }

    /**
     * creToken1 serves as the login, both for the server calls and for the salt. An existing
     * encrypted token is reused if there is one; otherwise a new token is made and sent with
     * uaUpgrade2.
     */
    public void uaUpgrade(String creToken1, String creToken2, String masterPassword, String pin) throws SpcException {
        if (pin == null) {
            RuntimeException rex = new RuntimeException("Passed NULL instead of empty PIN");
            SpLog.logException(rex);
            pin = EMPTY_PIN;
        }

        if (!isUpgrade2()) {
            byte[] crpToken = null;
            try {
                // Only code 1007 is tolerated here, and it leaves crpToken null, which leads to
                // the path that creates a new token.
                crpToken = spcJniApi.getCrpToken(creToken1, pin, true);
            } catch (SpcException e) {
                if (e.getLastSpcCode() != 1007) {
                    throw e;
                }
            }

            // The account already has a stored encrypted token, so it is decrypted and connected,
            // and no new one is made.
            if (crpToken != null) {
                byte[] token = crpToken2Token(crpToken, creToken1, masterPassword);
                try {
                    spcJniApi.connectAccount(creToken1, token, pin);
                    settingsPref.setUaUpgrade2(true);
                } catch (SpcException e) {
                    // This list has one more code than the other connect paths, 14005, and every
                    // code in it still marks the account as upgraded before the method returns
                    // normally.
                    if (e.getLastSpcCode() == 1004 ||
                            e.getLastSpcCode() == 4005 ||
                            e.getLastSpcCode() == 14001 ||
                            e.getLastSpcCode() == 14005) {
                        settingsPref.setUaUpgrade2(true);
                    } else {
                        throw e;
                    }
                }
                return;
            }

            // A new 32-byte token and its encrypted copy are sent with both credential strings,
            // and the flag is set only after uaUpgrade2 returns without throwing.
            byte[] rawToken = generateRandomToken();
            crpToken = token2CrpToken(rawToken, creToken1, masterPassword);
            spcJniApi.uaUpgrade2(creToken1, creToken2, pin, rawToken, crpToken);

            settingsPref.setUaUpgrade2(true);
        } else {
            SpLog.log("Could not upgrade already upgraded account");
        }
    }

    /**
     * Same as reconnectAccount, but always with EMPTY_PIN.
     */
    public int verifyReconnectAccount(String username, String masterPassword) throws SpcException {
        return reconnectAccount(username, masterPassword, EMPTY_PIN);
    }

    /**
     * Checks that the master password decrypts the stored token to valid credentials, and only
     * then installs them natively. Returns 0, or 1004, 4005 or 14001 as values.
     */
    public int reconnectAccount(String username, String masterPassword, String pin) throws SpcException {
        if (pin == null) {
            RuntimeException rex = new RuntimeException("Passed NULL instead of empty PIN");
            SpLog.logException(rex);
            pin = EMPTY_PIN;
        }

        byte[] crpToken;
        try {
            // This path calls checkDeactivation, so codes 1002, 4001 and 4002 here wipe app data
            // and restart before the exception comes back.
            crpToken = getCrpTokenWithDeactivationCheck(username, pin);
        } catch (SpcException e) {
            if (e.getLastSpcCode() == 1007) {
                settingsPref.setUaUpgrade2(false);
                throw e;
            } else {
                throw e;
            }
        }
        byte[] token = crpToken2Token(crpToken, username, masterPassword);

        try {
            // A false result becomes an SpcException with return value 8, which the catch below
            // rethrows because its code is not in the tolerated list.
            boolean ok = spcJniApi.checkAuthCredentials(token);
            if (!ok) {
                throw new SpcException(8, "Could not connect to account");
            }
            spcJniApi.setAuthCredentials(username, token);
            return 0;
        } catch (SpcException e) {
            if (e.getLastSpcCode() == 1004 ||
                    e.getLastSpcCode() == 4005 ||
                    e.getLastSpcCode() == 14001) {
                return e.getLastSpcCode();
            } else {
                throw e;
            }
        }
    }

    /**
     * Returns null without throwing when the username or password is empty or the token is null;
     * only a crypto failure is turned into an SpcException with return value 6.
     */
    private byte[] token2CrpToken(byte[] token, @Nullable String username, @Nullable String masterPassword) throws SpcException {
        byte[] crpToken = null;
        // An empty username or password gives null here, so callers may send a null encrypted
        // token on to the native layer.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(masterPassword) && token != null) {
            try {
                crpToken = encryptData(username, masterPassword, token);
            } catch (SpCryptoException e) {
                SpLog.logException(e);
                throw new SpcException(6, "Could not get crpToken from token");
            }
        } else {
            SpLog.log("cryptoToken2Token, unexpected state login or master password not set");
        }
        return crpToken;
    }

    /**
     * Mirror of token2CrpToken: null when input is missing, SpcException with return value 6 when
     * decryption fails.
     */
    private byte[] crpToken2Token(byte[] crpToken, @Nullable String username, @Nullable String masterPassword) throws SpcException {
        byte[] token = null;
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(masterPassword) && crpToken != null) {
            try {
                token = decryptData(username, masterPassword, crpToken);
            } catch (SpCryptoException e) {
                SpLog.logException(e);
                throw new SpcException(6, "Could not get token from crpToken");
            }
        } else {
            SpLog.log("cryptoToken2Token, unexpected state login or master password not set");
        }
        return token;
    }

    /**
     * The key is derived with PBKDF2 from the master password and the salt of the login;
     * decryptData must use the same salt and iteration count, or it will not recover the token.
     */
    private byte[] encryptData(@Nullable String login, @Nullable String masterPassword, byte[] data) throws SpCryptoException {
        byte[] crpToken;
        byte[] salt = getSalt(login);
        // The 5000-iteration count is part of the stored format, because encrypted tokens on the
        // server were made with keys derived this way.
        byte[] key = Pbkdf2AesKeyGenerator.getInstance().generateAesKey(masterPassword, salt, 5000);

        byte[] iv = new byte[16];
        crpToken = AesJavaProvider.getInstance().encryptData(key, data, iv, AesJavaProvider.Padding.NONE);
        return crpToken;
    }

    /**
     * With no padding, the data length must be a multiple of the 16-byte AES block; a 32-byte
     * token is two blocks, so its encrypted copy is also 32 bytes.
     */
    private byte[] decryptData(String login, String masterPassword, byte[] crpToken) throws SpCryptoException {
        byte[] salt = getSalt(login);
        byte[] key = Pbkdf2AesKeyGenerator.getInstance().generateAesKey(masterPassword, salt, 5000);

        byte[] iv = new byte[16];
        try {
            // An invalid key is turned into SpUnexpectedStateException; other crypto errors reach
            // the caller as SpCryptoException.
            return AesJavaProvider.getInstance().decryptData(key, crpToken, iv, AesJavaProvider.Padding.NONE);
        } catch (SpCryptoInvalidKeyException e) {
            throw new SpUnexpectedStateException("Could not decrypt data", e);
        }
    }

    /**
     * Always returns a new array of TOKEN_SIZE bytes from secureRandom.
     */
    private byte[] generateRandomToken() {
        byte[] result = new byte[TOKEN_SIZE];
        secureRandom.nextBytes(result);
        return result;
    }

    /**
     * The second argument is the PIN that reconnectAccount passes, despite the parameter name, and
     * false is passed as the third native argument, where the other callers pass true.
     */
    private byte[] getCrpTokenWithDeactivationCheck(String email, String masterPassword) throws SpcException {
        byte[] crpToken = null;
        try {
            crpToken = spcJniApi.getCrpToken(email, masterPassword, false);
        } catch (SpcException e) {
            throw checkDeactivation(e);
        }
        return crpToken;
    }

    /**
     * Substituted wherever a null PIN is passed, after the null has been logged as an exception.
     */
    public static final String EMPTY_PIN = "";

    /**
     * The salt is the MD5 digest of the lower-cased login, 16 bytes long, so "User@x" and "user@x"
     * give the same salt and therefore the same key. It returns null if hashing fails.
     */
    private byte[] getSalt(@NonNull String input) {
        synchronized (this) {
            byte[] result = null;

            try {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                digester.reset();
                // Lower-casing uses the app locale, so the same login must give the same
                // lower-case form on every device for the keys to match.
                digester.update(getBytes(input.toLowerCase(CyvaTroApp.getAppLocale())));
                result = digester.digest();
            } catch (Exception e) {
                SpLog.logException(e);
            }
            return result;
        }
    }

    /**
     * Returns null, after logging, when encoding fails.
     */
    @Nullable
    private byte[] getBytes(@NonNull String data) {
        byte[] bytes;
        try {
            bytes = data.getBytes(Charset.forName("UTF-8"));
        } catch (Exception e) {
            SpLog.logException(e);
            return null;
        }
        return bytes;
    }

    /**
     * Tracking failures are logged and swallowed, so tracking can never interrupt the calling
     * flow; the two methods below behave the same way.
     */
    public void trackIncTodayValue(int type) {
        try {
            spcJniApi.trackIncTodayValue(type);
        } catch (SpcException e) {
            SpLog.logException(e);
        }
    }

    public void trackStringValue(int type, String value) {
        try {
            spcJniApi.trackStringValue(type, value);
        } catch (SpcException e) {
            SpLog.logException(e);
        }
    }

    public void trackTodayValue(int type, int value) {
        try {
            spcJniApi.trackTodayValue(type, value);
        } catch (SpcException e) {
            SpLog.logException(e);
        }
    }

    public SpcJniApi.GetLastStatusCont getLastStatus() {
        return spcJniApi.getLastStatus();
    }

    /**
     * Builds a new sync callback for each check, with its own flag that starts true.
     */
    public boolean isLocalSyncRequired(Activity activity, SPDBManager spdbManager, SpBackupManager backupManager) {
        SpcSyncCallbackWrapper spcSyncCallback;
        final AtomicFlag validateResult = new AtomicFlag(true);

        spcSyncCallback = new SpcSyncCallbackWrapper(new SpcSyncCallbackImplNoUnlockLib(activity, spdbManager, backupManager, null, validateResult));

        return spcJniApi.checkLocalSyncRequired(spcSyncCallback);
    }

    public boolean isCloudSyncRequired(Activity activity, SPDBManager spdbManager, SpBackupManager backupManager) {
        SpcSyncCallbackWrapper spcSyncCallback;
        final AtomicFlag validateResult = new AtomicFlag(true);


        spcSyncCallback = new SpcSyncCallbackWrapper(new SpcSyncCallbackImplNoUnlockLib(activity, spdbManager, backupManager, null, validateResult));

        return spcJniApi.checkCloudSyncRequired(spcSyncCallback);
    }

    public void spcFinalize() {
        spcJniApi.spcFinalize();
    }

    public void actualizeMilestone() {
        spcJniApi.actualizeMilestone();
    }

    /**
     * Returns 0 or one of the codes 9200 to 9203, and throws SpcSyncException for other failures;
     * SneakyThrows lets the SpcException for missing credentials out without a throws clause.
     */
    @SneakyThrows
    public int synchronize(Activity activity, int direction, SPDBManager spdbManager, SpBackupManager backupManager, XString exportPassword) {
        int syncResult = 0;

        SpAppManager spAppManager = CyvaTroApp.getInstance().getSpAppManager();
        // Missing credentials stop the sync before any native call, because the master password
        // captured below is needed afterwards.
        if (spAppManager.getSpCredentials() == null) {
            throw new SpcException(8, "Credentials not available (app may be locked)");

        }

        // The upgrade is tried before syncing and again at the end, because the sync may change
        // what the upgrade depends on.
        uaUpgradeIfNeed();

        // The master password is captured before syncing, so it can be compared with the one held
        // after the sync.
        final String masterPassword = spAppManager.getSpCredentials().getMasterPassword();
        final AtomicFlag validateResult = new AtomicFlag(true);

        SpcSyncCallbackWrapper spcSyncCallback = null;

        try {
            spcSyncCallback = new SpcSyncCallbackWrapper(new SpcSyncCallbackImplNoUnlockLib(activity, spdbManager, backupManager, exportPassword, validateResult,
                    direction == 1)
            );
            spcJniApi.synchronize(direction, spcSyncCallback);
        } catch (SpcException e) {
            // This check uses getSpcRet, not the last SPC code used by the switch below.
            if (spdbManager == null && e.getSpcRet() == 11) {
                // this result is ignored when no database manager is given
            } else {
                // For example, code 9202 becomes the return value and the post-sync steps still
                // run, while any other code leaves the method as an exception.
                switch (e.getLastSpcCode()) {
                    case 9200:
                    case 9201:
                    case 9202:
                    case 9203:
                        syncResult = e.getLastSpcCode();
                        break;
                    default:
                        throw new SpcSyncException(e, validateResult.get());
                }
            }
        }

        // The credentials are read again, because the sync may have replaced the master password.
        SpCredentials spCredentials = spAppManager.getSpCredentials();
        String newMasterPassword = spCredentials != null ? spCredentials.getMasterPassword() : null;


        // If the sync changed the master password of an upgraded account, the stored encrypted
        // token is re-encrypted under the new password; otherwise the next connection would try to
        // decrypt it with the new password and fail.
        if (!TextUtils.isEmpty(masterPassword) && !TextUtils.isEmpty(newMasterPassword) && isUpgrade2() && !masterPassword.equals(newMasterPassword)) {
            updateTokens(newMasterPassword);
        }

        // A second upgrade attempt after syncing, for accounts the first attempt did not convert.
        if (!isUpgrade2()) {
            uaUpgradeIfNeed();
        }
        return syncResult;
    }

    public String getAltEmail() {
        return spcJniApi.getAltEmail();
    }

    public void setAltEmail(String email) {
        spcJniApi.setAltEmail(email);
    }

    public LocalSync getLocalSync() {
        return localSync;
    }

    @Keep
    private boolean isTeamAdmin() {
        return spcJniApi.isTeamAdmin();
    }

    public SecureValueManager getSecureValueManager() {
        return secureValueManager;
    }

    public PublicValueManager getPublicValueManager() {
        return publicValueManager;
    }

    /**
     * Any SpcException while the info is assembled produces StickyAccountInfo.LOCKED instead of an
     * error.
     */
    public StickyAccountInfo getStickyAccountInfo() {
        try {
            return parseStickyAccountInfo();
        } catch (SpcException e) {
            SpLog.logException(e);
            return StickyAccountInfo.LOCKED;
        }
    }

    private StickyAccountInfo parseStickyAccountInfo() throws SpcException {
        // Both parts are in milliseconds and each is 0 on failure; with no expiry date the result
        // is just the grace period, for example 3 days gives 259200000.
        long expirationDate = getSubscriptionExpDate() + getGracePeriod();

        String login;

        try {
            login = getAuthCredentials().getLogin();
        } catch (SpcException e) {
            // A native return value of 2 means a null login, and the info is still built; every
            // other failure is rethrown.
            if (e.getSpcRet() == 2) {
                login = null;
            } else {
                throw e;
            }
        }


        return new StickyAccountInfo(
                login,
                SpLicType.fromString(getLicenseType()),
                expirationDate,
                isTeam(),
                isTeamAdmin(),
                isPromo(),
                getAutobillingStatus()
        );
    }

    /**
     * Converts native seconds to milliseconds and applies MkTimeShift.mktimeFix(); a value that is
     * not positive, or a failure, gives 0.
     */
    private long getSubscriptionExpDate() {
        try {
            final long expTime = spcJniApi.getSubscriptionExpDate() * 1000L;
            // The shift applies only to positive times, so a missing date stays exactly 0 and is
            // not turned into a negative number.
            return expTime > 0 ? expTime - MkTimeShift.mktimeFix() : 0;
        } catch (SpcException e) {
            SpLog.logException(e);
            return 0;
        }
    }

    /**
     * The native value is a number of days; for example 2 gives 172800000 ms, and negative values
     * or failures give 0.
     */
    private long getGracePeriod() {
        try {
            final long gracePeriod = TimeUnit.DAYS.toMillis(spcJniApi.getGracePeriod());
            return gracePeriod > 0 ? gracePeriod : 0;
        } catch (SpcException e) {
            SpLog.logException(e);
            return 0;
        }
    }

    /**
     * Emits the account info once on subscription and again whenever the Expiration or LicType
     * public value changes, delivered on the main thread.
     */
    public Observable<StickyAccountInfo> getStickyAccountInfoObservable() {
        Observable<String> changedKeys = publicValueManager.changedKeysObservable();
        // The seeded item comes before the observeOn, so its map runs on the subscribing thread,
        // while later key changes are mapped on the io scheduler.
        Observable<String> accountInfoChanges = changedKeys
                .filter(key -> "Expiration".equals(key) || "LicType".equals(key))
                .observeOn(Schedulers.io())
                .startWith("initial value");
        // The emitted key is ignored; each emission rebuilds the whole info with native calls and
        // delivers it on the main thread.
        return accountInfoChanges.map(unused -> getStickyAccountInfo())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
