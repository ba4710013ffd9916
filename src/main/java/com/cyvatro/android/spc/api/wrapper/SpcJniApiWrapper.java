package com.cyvatro.android.spc.api.wrapper;

import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.spc.api.ifc.CryptoToolsJniCallback;
import com.cyvatro.android.spc.api.ifc.EmergencyChangeCallback;
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderContent;
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderType;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcJniApi;
import com.cyvatro.android.spc.api.ifc.SpcJniApiInitCallback;
import com.cyvatro.android.spc.api.ifc.SpcSyncCallback;
import com.cyvatro.android.spc.api.ifc.TransportToolsJniCallback;

/**
 * Apart from the shared static flag, each instance holds only two final references, so thread
 * behavior follows from the wrapped object and the logger.
 */
public class SpcJniApiWrapper implements SpcJniApi {
    /**
     * Receives every call, result and exception record. The constructor uses it at once, so it
     * must be non-null when the wrapper is built.
     */
    private final JniLogger jniLogger;
    /**
     * Every method delegates to this object and returns its results and exceptions as they come,
     * without altering arguments.
     */
    private final SpcJniApi wrp;
    // When set, calls additionally check the last native status and throw on an error code
    private static boolean FIXME;

    /**
     * A null jniLogger fails here with NullPointerException. A null spcJniApi fails only on the
     * first forwarded call.
     */
    public SpcJniApiWrapper(SpcJniApi spcJniApi, JniLogger jniLogger) {
        this.jniLogger = jniLogger;
        this.wrp = spcJniApi;

        this.jniLogger.logMsg("SpcJniApiImplWrapper created");
    }

    /**
     * Turns a nonzero error code from the last status into an SpcException. It goes through this
     * wrapper's getLastStatus, so the lookup is logged too. Example: code 0 does nothing; code 12
     * throws SpcException(6, the status message, 12).
     */
    private void checkLastStatus() {
        // Starts null so that a failed lookup falls through to the null check below and counts as
        // no error.
        GetLastStatusCont lastStatus = null;
        try {
            lastStatus = getLastStatus();
        } catch (SpcException ignored) {}
        // A null status, whether returned by the wrapped object or left after a swallowed
        // exception, is treated as success.
        if(lastStatus != null) {
            // Thrown inside the caller's try block, so the caller logs it through logCallException
            // and skips logging a result.
            if(lastStatus.getErrorCode() != 0) throw new SpcException(
                    6, lastStatus.getErrorMessage(), lastStatus.getErrorCode());
        }
    }

    @Override
    public void ContactlessAgentAuthApprove(long handle) {
        // Only the method name is logged. The handle is not recorded, and this group of
        // Contactless methods logs no result on success.
        jniLogger.logCall("ContactlessAgentAuthApprove");
        try {
            wrp.ContactlessAgentAuthApprove(handle);

        } catch(Throwable t) {
            // Catching Throwable records Errors as well as exceptions. Precise rethrow lets the
            // same object propagate without a throws clause, so callers see exactly what the
            // wrapped object threw.
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void ContactlessDidDisplayIntro() {
        jniLogger.logCall("ContactlessDidDisplayIntro");
        try {
            wrp.ContactlessDidDisplayIntro();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void ContactlessDidDisplayTooltip() {
        jniLogger.logCall("ContactlessDidDisplayTooltip");
        try {
            wrp.ContactlessDidDisplayTooltip();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String ContactlessGetBrowser(long handle) {
        jniLogger.logCall("ContactlessGetBrowser");
        try {
            // Returns straight from inside the try, so the returned string never reaches the log.
            return wrp.ContactlessGetBrowser(handle);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String ContactlessGetPlatform(long handle) {
        jniLogger.logCall("ContactlessGetPlatform");
        try {
            return wrp.ContactlessGetPlatform(handle);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String ContactlessGetTitle(long handle) {
        jniLogger.logCall("ContactlessGetTitle");
        try {
            return wrp.ContactlessGetTitle(handle);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String ContactlessGetUrl(long handle) {
        jniLogger.logCall("ContactlessGetUrl");
        try {
            return wrp.ContactlessGetUrl(handle);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean ContactlessIsAgentAuthRequired(long handle) {
        jniLogger.logCall("ContactlessIsAgentAuthRequired");
        try {
            return wrp.ContactlessIsAgentAuthRequired(handle);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void ContactlessSendResponse(long handle) {
        jniLogger.logCall("ContactlessSendResponse");
        try {
            wrp.ContactlessSendResponse(handle);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void ContactlessSessionDispose(long handle) {
        jniLogger.logCall("ContactlessSessionDispose");
        try {
            wrp.ContactlessSessionDispose(handle);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public long ContactlessSessionStart(String request) {
        jniLogger.logCall("ContactlessSessionStart");
        try {
            // Neither the request string nor the returned long is written to the log.
            return wrp.ContactlessSessionStart(request);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void ContactlessSetAutofillDomain(long handle, String domain) {
        jniLogger.logCall("ContactlessSetAutofillDomain");
        try {
            wrp.ContactlessSetAutofillDomain(handle, domain);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void ContactlessSetLogin(long handle, String login) {
        jniLogger.logCall("ContactlessSetLogin");
        try {
            // Only the method name is logged, so the login string is not recorded.
            wrp.ContactlessSetLogin(handle, login);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void ContactlessSetPassword(long handle, String password) {
        jniLogger.logCall("ContactlessSetPassword");
        try {
            // As above, the password argument is forwarded but never handed to the logger.
            wrp.ContactlessSetPassword(handle, password);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void ContactlessSetUrl(long handle, String url, boolean forAutofill) {
        jniLogger.logCall("ContactlessSetUrl");
        try {
            wrp.ContactlessSetUrl(handle, url, forAutofill);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean ContactlessShouldAskFeedback() {
        jniLogger.logCall("ContactlessShouldAskFeedback");
        try {
            return wrp.ContactlessShouldAskFeedback();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean ContactlessShouldDisplayIntro() {
        jniLogger.logCall("ContactlessShouldDisplayIntro");
        try {
            return wrp.ContactlessShouldDisplayIntro();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean ContactlessShouldDisplayTooltip() {
        jniLogger.logCall("ContactlessShouldDisplayTooltip");
        try {
            return wrp.ContactlessShouldDisplayTooltip();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public int ContactlessTrackGetCode(int input) {
    	jniLogger.logCall("ContactlessTrackGetCode");
        try {
            // The input and the returned int are both left out of the log.
            return wrp.ContactlessTrackGetCode(input);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void ContactlessTrackNewTransaction() {
    	jniLogger.logCall("ContactlessTrackNewTransaction");
        try {
            wrp.ContactlessTrackNewTransaction();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void PasswordHealthDidShowPromptEnable() {
        // No logCall and no try block, so a failure here reaches the caller with no log entry.
        wrp.PasswordHealthDidShowPromptEnable();
    }

    @Override
    public void PasswordHealthDidShowReminder() {
        wrp.PasswordHealthDidShowReminder();
    }

    @Override
    public PasswordHealthReminderContent PasswordHealthGetReminderContent() {
        // The content object is returned as the wrapped object produced it, without logging or a
        // status check.
        return wrp.PasswordHealthGetReminderContent();
    }

    @Override
    public boolean PasswordHealthShouldPromptEnable() {
        return wrp.PasswordHealthShouldPromptEnable();
    }

    @Override
    public PasswordHealthReminderType PasswordHealthShouldShowReminder() {
        return wrp.PasswordHealthShouldShowReminder();
    }

    @Override
    public boolean activateLifetimeSubscription(String inAppPurchaseData) {
        // The purchase data is handed to logCall as is, not through JniLogger.anon.
        jniLogger.logCall("activateLifetimeSubscription", inAppPurchaseData);

        try {
            boolean result = wrp.activateLifetimeSubscription(inAppPurchaseData);
            // The check runs before the result is logged, so when it throws, the log shows the
            // exception instead of a result.
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void activateSubscription(String inAppPurchaseData) {
        jniLogger.logCall("activateSubscription", inAppPurchaseData);

        try {
            wrp.activateSubscription(inAppPurchaseData);
            if (FIXME) checkLastStatus();

            // The no-argument form marks completion of a void call.
            jniLogger.logCallResult();
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void actualizeMilestone() {
        // This call is logged, but its completion is not, and no status check follows.
        jniLogger.logCall("actualizeMilestone()");

        try {
            wrp.actualizeMilestone();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean checkAuthCredentials(byte[] credentials) {
        // The credentials array goes to logCall directly, so what appears depends on how JniLogger
        // formats a byte array.
        jniLogger.logCall("checkAuthCredentials", credentials);
        try {
            boolean result = wrp.checkAuthCredentials(credentials);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        }
        catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean checkCloudSyncRequired(SpcSyncCallback callback) {
        jniLogger.logCall("checkCloudSyncRequired()");

        try {
            return wrp.checkCloudSyncRequired(callback);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public SpcJniApi.CheckForUpdateExCont checkForUpdatesEx(String platform, String product) {
        jniLogger.logCall("checkForUpdatesEx", platform, product);

        try {
            // The whole result container goes to logCallResult, so how it is formatted is up to
            // JniLogger.
            final SpcJniApi.CheckForUpdateExCont result = wrp.checkForUpdatesEx(platform, product);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean checkLocalSyncRequired(SpcSyncCallback callback) {
        jniLogger.logCall("checkLocalSyncRequired()");

        try {
            return wrp.checkLocalSyncRequired(callback);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean cloudDatabaseExists() {
        jniLogger.logCall("cloudDatabaseExists()");

        try {
            final boolean result = wrp.cloudDatabaseExists();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void connectAccount(final String userName, final byte[] masterPasswordSha, final String updateDeviceID) {
        // new String decodes the hash bytes with the platform default charset before anon. A null
        // array throws NullPointerException here, outside the try, so logCallException never sees
        // it. The device ID is logged only as "*".
        jniLogger.logCall("connectAccount(String, String, String)", userName, JniLogger.anon(new String(masterPasswordSha)), "*");

        try {
            wrp.connectAccount(userName, masterPasswordSha, updateDeviceID);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void disconnectAccount() {
        jniLogger.logCall("disconnectAccount()");

        try {
            wrp.disconnectAccount();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getAltEmail() {
        jniLogger.logCall("getAltEmail()");

        try {
            // The returned address is logged in full.
            final String result = wrp.getAltEmail();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public SpcJniApi.GetAuthCredentialsCont getAuthCredentials() {
        jniLogger.logCall("getAuthCredentials()");

        try {
            // The result container is logged as an object once any status check passes.
            final SpcJniApi.GetAuthCredentialsCont result = wrp.getAuthCredentials();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public int getAutobillingStatus() {
        jniLogger.logCall("GetAutobillingStatus()");

        try {
            // Returned directly, with no status check and no result logged.
            return wrp.getAutobillingStatus();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public int getConnectionStatus() {
        jniLogger.logCall("getConnectionStatus()");

        try {
            final int result = wrp.getConnectionStatus();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getContactEmail() {
        // There is no logCall here, so a call leaves a log record only when it fails.
        try {
            return wrp.getContactEmail();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public byte[] getCrpToken(String userName, String sharedKey, boolean useProvidedSharedKey) {
        // The shared key goes through anon, while the user name and flag are logged in clear.
        jniLogger.logCall("getCrpToken(String, String, boolean)", userName, JniLogger.anon(sharedKey), useProvidedSharedKey);

        try {
            final byte[] result = wrp.getCrpToken(userName, sharedKey, useProvidedSharedKey);
            if (FIXME) checkLastStatus();

            // Logs only whether a token came back: "null" for none, "*" otherwise, so the token
            // bytes never reach the log.
            jniLogger.logCallResult(result == null ? "null" : "*");
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public int getGracePeriod() {
        jniLogger.logCall("GetGracePeriod()");

        try {
            return wrp.getGracePeriod();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public SpcJniApi.GetLastStatusCont getLastStatus() {
        jniLogger.logCall("getLastStatus()");

        try {
            // No status check here: checkLastStatus calls this method, so a check inside it would
            // call back into checkLastStatus without end.
            final SpcJniApi.GetLastStatusCont result = wrp.getLastStatus();

            // When reached from checkLastStatus, this adds an extra call and result pair to the
            // log after the operation being checked.
            jniLogger.logCallResult(result);
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getLicenseType() {
        jniLogger.logCall("getLicenseType");

        try {
            final String result = wrp.getLicenseType();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public long getMaxDbVer() {
        jniLogger.logCall("GetMaxDbVer()");

        try {
            // Returned directly, with no status check or result logging.
            return wrp.getMaxDbVer();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public int getNumActiveTrustedDevices() {
        jniLogger.logCall("GetNumActiveTrustedDevices");
        try {
            return wrp.getNumActiveTrustedDevices();

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public long getPasswordHealthExpirationDate() {
        // Unlogged pass-through, like the other password-health methods.
        return wrp.getPasswordHealthExpirationDate();
    }

    @Override
    public int getPasswordHealthState() {
        return wrp.getPasswordHealthState();
    }

    @Override
    public String getQRCode(String params) {
        // Params are logged in clear, while the returned code below goes through anon.
        jniLogger.logCall("getQRCode", params);

        try {
            final String result = wrp.getQRCode(params);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(JniLogger.anon(result));
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getReferencePrice(String product, int params) {
        jniLogger.logCall("getReferencePrice", product, params);

        try {
            final String result = wrp.getReferencePrice(product, params);

            jniLogger.logCallResult(result);
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public long getSubscriptionExpDate() {
        jniLogger.logCall("getSubscriptionExpDate()");

        try {
            final long result = wrp.getSubscriptionExpDate();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getTfaKey(String userName) {
        // Here the user name goes through anon, although connectAccount and registerAccountV2 log
        // it in clear.
        jniLogger.logCall("getTfaKey(String)", JniLogger.anon(userName));

        try {
            final String result = wrp.getTfaKey(userName);
            if (FIXME) checkLastStatus();

            // The returned key goes through anon before logging.
            jniLogger.logCallResult(JniLogger.anon(result));
            return result;
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getTfaProvider() {
        jniLogger.logCall("getTfaProvider");
        try {
            final String result = wrp.getTfaProvider();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public int getTfaStatus() {
        jniLogger.logCall("getTfaStatus");
        try {
            // Status check and result logging follow the common pattern.
            final int result = wrp.getTfaStatus();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String getURLWithParameters(String url, String additionalParameters) {
        // Both the URL and the extra parameters are logged in clear.
        jniLogger.logCall("getURLWithParameters", url, additionalParameters);

        try {
            final String result = wrp.getURLWithParameters(url, additionalParameters);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void homeCall() {
        jniLogger.logCall("homeCall");

        try {
            // A void call, so only completion is logged after the optional status check.
            wrp.homeCall();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean isEmail(final String email) {
        // The email is logged in clear. The boolean result is neither status-checked nor logged.
        jniLogger.logCall("isEmail(String)", email);

        try {
            return wrp.isEmail(email);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean isPromo() {
        jniLogger.logCall("isPromo");

        try {
            final boolean result = wrp.isPromo();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean isTeam() {
        jniLogger.logCall("isTeam");
        try {
            // Returned directly; only the call and any failure are logged.
            return wrp.isTeam();

        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean isTeamAdmin() {
        jniLogger.logCall("IsTeamAdmin()");
        try {
            return wrp.isTeamAdmin();

        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public int[] localSyncGetDiscoveryPorts() {
        jniLogger.logCall("localSyncGetDiscoveryPorts()");

        try {
            // The port array is handed to logCallResult as an object.
            final int[] result = wrp.localSyncGetDiscoveryPorts();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void localSyncProcessMessage(String message, String iapAddress, SpcSyncCallback callback) {
        jniLogger.logCall("localSyncProcessMessage(String, String)", message, iapAddress);

        try {
            wrp.localSyncProcessMessage(message, iapAddress, callback);

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void localSyncResetPin(String newPin) {
        // The new PIN goes through anon before logging.
        jniLogger.logCall("localSyncResetPin(String)", JniLogger.anon(newPin));

        try {
            wrp.localSyncResetPin(newPin);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void localSyncSetPreferredDiscoveryPort(int preferredDiscoveryPort) {
        jniLogger.logCall("localSyncSetPreferredDiscoveryPort(int)", preferredDiscoveryPort);

        try {
            wrp.localSyncSetPreferredDiscoveryPort(preferredDiscoveryPort);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void localSyncSynchronize(String pin, SpcSyncCallback callback) {
        // The PIN goes through anon, and the callback object is handed to the logger as is.
        jniLogger.logCall("localSyncSynchronize(String, SpcAgentSyncCallback)", JniLogger.anon(pin), callback);

        try {
            // No status check follows this call, so a nonzero last status does not turn into an
            // exception here.
            wrp.localSyncSynchronize(pin, callback);

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void pairTfa(String pairingHash, String totpCode) {
        // The pairing hash is logged in clear and the TOTP code through anon.
        jniLogger.logCall("pairTfa", pairingHash, JniLogger.anon(totpCode));
        try {
            wrp.pairTfa(pairingHash, totpCode);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void putCrpToken(byte[] cipherKey, byte[] cipherPwd, XString token) {
        // cipherKey is decoded with the default charset before anon, and cipherPwd is logged only
        // as "null" or "*". A null cipherKey or token throws NullPointerException here, before the
        // try, so logCallException never records it.
        jniLogger.logCall("putCrpToken(String, byte[], XString)", JniLogger.anon(new String(cipherKey)), cipherPwd == null ? "null" : "*", JniLogger.anon(token.toString()));

        try {
            wrp.putCrpToken(cipherKey, cipherPwd, token);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void registerAccountV2(String userName, byte[] masterPasswordSha, byte[] createDatabaseData) {
        // createDatabaseData is always logged as "*", even when null, unlike uaUpgrade2. A null
        // hash array fails in new String before the try.
        jniLogger.logCall("registerAccountV2(String, String, byte[])", userName, JniLogger.anon(new String(masterPasswordSha)), "*");
        try {
            wrp.registerAccountV2(userName, masterPasswordSha, createDatabaseData);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void registerEmergencyChangeCallback(EmergencyChangeCallback callback, SpcSyncCallback syncCallback) {
        jniLogger.logCall("RegisterEmergencyChangeCallback");

        try {
            // Neither callback is logged, and there is no status check or result record.
            wrp.registerEmergencyChangeCallback(callback, syncCallback);
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void reportError(final String report) {
        // The report text goes through anon before logging.
        jniLogger.logCall("reportError", JniLogger.anon(report));

        try {
            wrp.reportError(report);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void sendTfaBypassCode() {
        jniLogger.logCall("sendTfaBypassCode");
        try {
            wrp.sendTfaBypassCode();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void setAltEmail(String email) {
        jniLogger.logCall("setAltEmail", email);

        try {
            wrp.setAltEmail(email);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void setAuthCredentials(String userName, byte[] credentials) {
        // The credentials are decoded with the default charset and passed through anon. A null
        // array throws NullPointerException before the try.
        jniLogger.logCall("setAuthCredentials(String,String)", userName, JniLogger.anon(new String(credentials)));
        try {
            wrp.setAuthCredentials(userName, credentials);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void setPasswordHealthState(int state) {
        // Forwards the state with no logging and no exception record.
        wrp.setPasswordHealthState(state);
    }

    @Override
    public void setServerName(String server) {
        // The server name is logged in clear.
        jniLogger.logCall("setServerNAme", server);

        try {
            wrp.setServerName(server);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public String setTfaStatus(int status, String otpCode, int reg_pair) {
        // The OTP code goes through anon, while status, reg_pair and the returned string are
        // logged in clear.
        jniLogger.logCall("setTfaStatus", status, JniLogger.anon(otpCode), reg_pair);
        try {
            final String result = wrp.setTfaStatus(status, otpCode, reg_pair);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void spcFinalize() {
        jniLogger.logCall("spcFinalize");

        try {
            // The status check below runs after finalization, so it queries the wrapped object
            // after spcFinalize has returned.
            wrp.spcFinalize();
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void spcFlushCaches() {
        jniLogger.logCall("spcFlushCaches");
        try {
            // Only the call and any failure are logged, with no completion record.
            wrp.spcFlushCaches();
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void spcInitialize(
            JniLoggingCallback loggingCallback,
            SpcJniApiInitCallback apiInitCallback,
            CryptoToolsJniCallback cryptoCallback,
            TransportToolsJniCallback transportCallback
    ) {
        // The loggingCallback is only forwarded; this wrapper keeps logging through its own
        // jniLogger.
        jniLogger.logCall("spcInitialize( JniLoggingCallback, SpcJniApiInitCallback, CryptoToolsJniCallback, TransportToolsJniCallback)",
                loggingCallback, apiInitCallback, cryptoCallback, transportCallback);

        try {
            wrp.spcInitialize(loggingCallback, apiInitCallback, cryptoCallback, transportCallback);

            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void synchronize(int flags, SpcSyncCallback callback) {
        // The flags are logged as a plain int and the callback as an object.
        jniLogger.logCall("synchronize(int, SpcAgentSyncCallback)", flags, callback);

        try {
            wrp.synchronize(flags, callback);

            // The check runs only after synchronize returns, so its result depends on the status
            // left by that call.
            if (FIXME) checkLastStatus();
            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void trackIncTodayValue(int name) {
        try {
            // The tracking methods skip logCall, so they leave a record only when the wrapped call
            // throws.
            wrp.trackIncTodayValue(name);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void trackStringValue(int name, String value) {
        try {
            // Neither the name code nor the string value is logged on success.
            wrp.trackStringValue(name, value);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void trackTodayValue(int name, int value) {
        try {
            // The counter value is forwarded unlogged; only a failure is recorded.
            wrp.trackTodayValue(name, value);

        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void uaUpgrade2(String userName, String email, String uint64data64, byte[] masterPasswordSha, byte[] createDatabaseData) {
        // The email, the encoded data and the decoded hash go through anon, and createDatabaseData
        // is logged only as "null" or "*". A null hash array fails in new String before the try.
        jniLogger.logCall("uaUpgrade2(String, String,String,byte[], byte[])", userName, JniLogger.anon(email),
                JniLogger.anon(uint64data64), JniLogger.anon(new String(masterPasswordSha)), createDatabaseData == null ? "null" : "*");

        try {
            wrp.uaUpgrade2(userName, email, uint64data64, masterPasswordSha, createDatabaseData);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult();
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void unregisterEmergencyChangeCallback() {
        jniLogger.logCall("UnregisterEmergencyChangeCallback");

        try {
            // There is no status check or completion record, so a successful unregister leaves
            // only the call entry.
            wrp.unregisterEmergencyChangeCallback();
        } catch(Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public boolean userAccountExists(final String email) {
        // The email is logged in clear before the lookup.
        jniLogger.logCall("userAccountExists(String)", email);

        try {
            final boolean result = wrp.userAccountExists(email);
            if (FIXME) checkLastStatus();

            jniLogger.logCallResult(result);
            return result;
        }  catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

}
