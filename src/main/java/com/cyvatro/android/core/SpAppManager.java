/*
 * Runs the vault's unlocked session and the requests that depend on it. Unlocking builds the
 * credentials, opens the SPDB database, loads the secure values key and caches the items, then
 * starts helpers such as SPPH, EXIM logging, billing, discovery and the FAB. Locking goes through
 * a BackgroundLock: a before-lock event fires, clear drops the credentials, database and caches,
 * and doOnLock resets the session and UI state. The unlocked state combines flagUnlocked with the
 * background lock not blocking. External requests, such as autofill add-login, FAB edit and
 * unlock-for-service, are routed into activities, and one-time subjects call back when the work
 * finishes.
 */
package com.cyvatro.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cyvatro.android.EmergencyManager;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.unlock.ServiceUnlockActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.autofill.apis.a11y.conflicts.AppOptimizationsCheck;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardNavigation;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.data.SpSecureValueInvalidKeyException;
import com.cyvatro.android.core.data.UnlockEncryptedValueManager;
import com.cyvatro.android.core.enc.AesKeyCache;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.core.enc.SpCryptoException;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.core.jni.EximJniLogger;
import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.feedback.FeedbackSlateController;
import com.cyvatro.android.license.BillingWrapper;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityStartTool;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spexim.api.ifc.EximApi;
import com.cyvatro.android.spexim.api.ifc.SpeximException;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spph.api.ifc.SpphException;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.api.ifc.SpslException;
import com.cyvatro.android.spunlock.SpUnlockCredentials;
import com.jakewharton.rxrelay2.PublishRelay;

import com.selvalix.spdb.iface.constants.RetVal;

import dagger.internal.Provider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

import unnamed.AccountsPopupCallback;
import com.cyvatro.android.Backup.SpBackupManager;
import io.reactivex.internal.disposables.DisposableHelper;
import kotlin.collections.EmptyList;
import unnamed.FabManager;
import unnamed.Holder;
import unnamed.KeyParameters;
import com.cyvatro.localsync.discovery.Discovery;
import com.cyvatro.android.model.acc.AccountLogin;
import unnamed.ParcelWriter;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.autofill.urls.UrlInfo;
import unnamed.SourceUtils;
import unnamed.WebCore;
import com.cyvatro.android.SPDBManager;
import unnamed.ThreadExecutor;
import unnamed.VaultTask;
import io.reactivex.internal.observers.LambdaObserver;

public class SpAppManager {

    /**
     * Intent extra read by processSecurityDashboardIntent. It is removed after use, so handling
     * the same intent again does not reopen the dashboard.
     */
    private static final String OPEN_SECURITY_DASHBOARD_EXTRA = "open_security_dashboard";
    /**
     * Read from settings in the constructor and changed only by setProtectionMethod. Any value
     * other than MASTERPASSWORD makes credential updates also store the credentials for the
     * alternative unlock method.
     */
    private ProtectionMethod protectionMethod;

    /**
     * Callback given to requestUnlock. It runs through oneTimeUnlockSubject when
     * notifyOneTimeUnlockListener fires while the app is unlocked.
     */
    public interface UnlockListener {
        void onUnlock();
    }

    /**
     * Snapshot of a FAB edit request, held in fabEditData. handleFabEditLogin uses it to pick the
     * form to open. applyFabEditComplete uses appWasInFocus to choose between navigating back and
     * finishing the whole task.
     */
    public record FabEditData(@Nullable PkgInfo pkgInfo,
                              @Nullable UrlInfo urlInfo,
                              @Nullable AccountBase account,
                              @Nullable AccountLogin login,
                              boolean appWasInFocus) {
    }

    /**
     * The constructor does not set these collaborators. unlockAfterLock, cache, clear and the FAB
     * methods use them without null checks, so they must be assigned before any of those run.
     */
    Application application;
    SpItemManager spItemManager;
    SharedItemManager sharedItemManager;
    EmergencyManager emergencyManager;
    SpcManager spcManager;
    SpphWrapper spphManager;
    BillingWrapper billingWrapper;
    DataConsistencyChecker dataConsistencyChecker;
    SecureValueManager secureValueManager;
    Device device;
    SpNotificationManager spNotificationManager;
    /**
     * Each use calls get() and casts the result to FabManager.
     */
    Provider fabManager;
    FeedbackSlateController feedbackSlateController;
    PostPurchaseLicenseWaitCoordinator postPurchaseLicenseWaitCoordinator;
    /**
     * Each use calls get() and casts the result to Discovery. It is notified after unlock and
     * after clear, because the credentials change at both points.
     */
    Provider discovery;

    /**
     * Replaced by resetBackupManager, which shuts the old instance down first. It stays null while
     * backups are disabled in settings.
     */
    private volatile SpBackupManager spBackupManager = null;
    /**
     * Null until createSpdb or initSpdb opens a database. It is set back to null by clear, and
     * when a reopen with a changed password fails. While it is null, cache returns false.
     */
    private volatile SPDBManager spdbManager;
    /**
     * Always replaced with a new SpCredentials instead of being changed in place. It is null
     * outside an unlocked session, and the private updateSpCredentials and updateTfaCredential
     * need it to be non-null.
     */
    private volatile SpCredentials spCredentials;
    /**
     * Built lazily from the credentials' secure values key by getAesKeyCache, or set by
     * setupAesKeyCache. It is dropped in clear.
     */
    private AesKeyCache aesKeyCache;

    private final SpAutolock spAutolock;
    /**
     * Created on first use by getUnlockEncryptedValueManager.
     */
    private UnlockEncryptedValueManager unlockEncryptedValuesManager;

    /**
     * Set at the end of the secure-value setup in unlockAfterLock, and cleared by doOnLock and
     * clear. isUnlocked also needs the background lock not to be blocking, so this flag alone does
     * not mean unlocked.
     */
    private volatile boolean flagUnlocked = false;
    /**
     * Shared with backgroundLock and handed out by getVaultAccessLock, so callers can hold the
     * same lock that the lock work uses.
     */
    private final ReentrantLock vaultAccessLock = new ReentrantLock();
    /**
     * Lock work runs on one dedicated thread named "Vault lock". unlock hands its work to
     * runAfterLock on this object, and isUnlocked, getLockGeneration and isCurrentUnlock query it.
     */
    private final BackgroundLock backgroundLock = new BackgroundLock(
            Executors.newSingleThreadExecutor(SpAppManager::createVaultLockThread),
            SpAppManager::isMainThreadCheck,
            SpAppManager::logBackgroundLockError,
            vaultAccessLock
    );
    private final SpUserPresence spUserPresence;
    private final SettingsPref settingsPref;
    /**
     * Armed by requestAddLogin. It is consumed by notifyAddLoginComplete and doOnLock, and
     * disarmed by clearExternalEditState.
     */
    private final AutofillAddLoginSession autofillAddLoginSession = new AutofillAddLoginSession();

    // FAB edit state
    private FabEditData fabEditData = null;
    /**
     * Set only after applyFabEditComplete calls finishAffinity. The next lock() call sees it,
     * resets it and returns without locking.
     */
    private boolean isSkipLockAfterAffinityFinish = false;

    /**
     * Emitted by emitCacheChanges, which cache posts to the UI thread after every attempt,
     * successful or not.
     */
    private final PublishRelay<Unit> cacheChanges = PublishRelay.create();
    /**
     * Emitted by doOnLock so that protected screens can react to the lock.
     */
    private final PublishRelay<Unit> lockProtectedActivitiesRelay = PublishRelay.create();
    /**
     * Emitted just before clear, while the credentials and database are still present.
     */
    private final PublishRelay<Unit> beforeLockRelay = PublishRelay.create();
    /**
     * requestUnlock subscribes its listener and notifyOneTimeUnlockListener emits. The
     * subscription is not removed after the first emission. It stays in unlockDisposable until the
     * next requestUnlock or a lock disposes it.
     */
    public final PublishSubject<Unit> oneTimeUnlockSubject = PublishSubject.create();
    /**
     * requestFabEdit subscribes and notifyFabEditComplete emits. The subscription lives in
     * fabEditCompleteDisposable until replaced or disposed on lock.
     */
    private final PublishSubject<Unit> oneTimeFabEditCompleteSubject = PublishSubject.create();
    private @Nullable Disposable unlockDisposable;
    private @Nullable Disposable fabEditCompleteDisposable;
    /**
     * Written only by blockKeepAliveUntilForegroundCheck and unblockKeepAliveAfterForegroundCheck,
     * and read only through its getter.
     */
    private volatile boolean keepAliveBlockedUntilForegroundCheck = false;

    /**
     * The two pending flags exclude each other: each setter turns the other one off. The backup
     * path they share is consumed separately.
     */
    private volatile boolean pendingNavigateToLocalBackup = false;
    private volatile boolean pendingDownloadFromCloud = false;
    private volatile String pendingDownloadsBackupPath = null;

    /**
     * The protection method is read from settings before spAutolock is built. spUserPresence is
     * built last because it takes spAutolock.
     */
    public SpAppManager(
            AppOptimizationsCheck componentHelper,
            SettingsPref settingsPref,
            DialogContextProvider keyReferencePresenter,
            Provider managedVaultController
    ) {
        this.settingsPref = settingsPref;
        this.protectionMethod = readProtectionMethod();
        this.spAutolock = new SpAutolock(this, settingsPref, keyReferencePresenter, managedVaultController);
        this.spUserPresence = new SpUserPresence(componentHelper, this.spAutolock);
    }

    /**
     * Unpacks the unlock credentials into the private overload, which may reopen the database if
     * its password changed.
     */
    public void updateSpCredentials(SpUnlockCredentials credentials) {
        updateSpCredentials(credentials.getCloudMasterPassword(), credentials.getTfaKey(), credentials.getSecureValuesAesKey());
    }

    /**
     * Caches without clearing the items already held.
     */
    public synchronized boolean cache() {
        return cache(false);
    }

    /**
     * Expected to run through the background lock, as unlock does. The order matters: the
     * credentials come first because initSpdb reads them for the database password, and the secure
     * values key must be set before writeTempRecords.
     */
    public synchronized void unlockAfterLock(String username, String masterPassword, String tfaKey, SecureValuesAesKey secureValuesAesKey) {
        SpLog.logInfo("SpAppManager - unlock start");

        // The database password for initSpdb comes from this instance.
        spCredentials = new SpCredentials(username, masterPassword, tfaKey, secureValuesAesKey);
        // Without a database file no manager is opened, so the cache call below returns false.
        if (spdbFileExists()) {
            initSpdb();
        }
        try {
            // An invalid key aborts the unlock with SpUnexpectedStateException, before
            // flagUnlocked is set.
            secureValueManager.setSecureValuesAesKey(spCredentials.getSecureValuesAesKey());
        } catch (SpSecureValueInvalidKeyException e) {
            throw new SpUnexpectedStateException("Could not init secure values", e);
        }

        // A failure to write the temporary records is only logged, and the unlock continues.
        try {
            if (false) {
                throw (IOException) null;
            }
            secureValueManager.writeTempRecords();
        } catch (IOException e) {
            SpLog.logException(e);
        }
        flagUnlocked = true;
        settingsPref.setLastUnlockTimestamp(System.currentTimeMillis());
        // The unlock time is recorded and any scheduled lock time is cleared.
        spAutolock.clearLockScheduledTimestamp();

        // Re-applies the same secrets through the shared path, so that a protection method other
        // than MASTERPASSWORD also stores them for the alternative unlock.
        updateSpCredentials(masterPassword, tfaKey, secureValuesAesKey);
        // Loads personal and shared items and notifies the UI. It returns false if no database was
        // opened above.
        cache();

        emergencyManager.initialize(this);

        // An SPPH start failure is logged and does not stop the unlock.
        try {
            if (false) {
                throw (SpphException) null;
            }
            spphManager.initialize(new JniLogger("SPPH"));
        } catch (SpphException e) {
            SpLog.logException(e);
        }

        try {
            if (false) {
                throw (SpeximException) null;
            }
            // Registers the EXIM native log handler. clear unregisters it again.
            EximApi eximApi = new EximApi();
            eximApi.registerLogHandler(new EximJniLogger("EXIM"));
        } catch (SpeximException e) {
            SpLog.logException(e);
        }

        // A connection is only started when the client is not ready, so a repeated unlock does not
        // start another one. The user name is set before the connection starts.
        billingWrapper.startConnection(username);
        feedbackSlateController.onUnlock();

        ((Discovery) discovery.get()).onCredentialsUpdated();

        FabManager fabManager = (FabManager) this.fabManager.get();
        // Starts the two FAB subscriptions that doOnLock later disposes.
        fabManager.subscribeAppState();

        // Resumes a purchase wait that was persisted earlier. doOnLock stops it.
        postPurchaseLicenseWaitCoordinator.resumePersistedWaitIfNeeded();
        SpLog.logInfo("SpAppManager - unlock finished");
    }

    /**
     * Compares the current database password with the one merged from the new secrets. For
     * example, after a master password change the two differ: the database is closed and reopened
     * with the new credentials' password. If that reopen fails, spdbManager becomes null and the
     * alternative-unlock storage is skipped.
     */
    private void updateSpCredentials(String masterPassword, String tfaSecret, SecureValuesAesKey secureValuesAesKey) {
        // Reads the password of the old credentials, before they are replaced two lines down.
        boolean resetSpdbPassword = spdbManager != null && spCredentials.getSpdbPassword() != null &&
                !spCredentials.getSpdbPassword().equals(SpCredentials.mergeSpdbPassword(masterPassword, tfaSecret));
        spCredentials = new SpCredentials(spCredentials.getUsername(), masterPassword, tfaSecret, secureValuesAesKey);
        if (resetSpdbPassword) {
            spdbManager.close();
            // A nonzero return from open means failure.
            if (spdbManager.open(getSpCredentials().getSpdbPassword()) != 0) {
                SpLog.logError("Could not reopen SPDB with new dbPassword");
                spdbManager = null;
                return;
            }
        }
        // Only methods other than MASTERPASSWORD keep a copy of the credentials for unlocking.
        if (protectionMethod != ProtectionMethod.MASTERPASSWORD) {
            storeCredentialsForAlternativeUnlockMethod();
        }
    }

    /**
     * The work is handed to the background lock instead of running directly. Whether it runs now
     * or later is up to BackgroundLock.
     */
    public void unlock(String username, String masterPassword, String tfaCode, SecureValuesAesKey secureValuesAesKey) {
        runAfterBackgroundLock(() -> unlockAfterLock(username, masterPassword, tfaCode, secureValuesAesKey));
    }

    /**
     * Swaps only the TFA secret and keeps the other three values. Unlike the private
     * updateSpCredentials, it never compares database passwords or reopens the database. It needs
     * an active session.
     */
    public void updateTfaCredential(String tfaSecret) {
        spCredentials = new SpCredentials(
                this.spCredentials.getUsername(),
                this.spCredentials.getMasterPassword(),
                tfaSecret,
                this.spCredentials.getSecureValuesAesKey());
        if (protectionMethod != ProtectionMethod.MASTERPASSWORD) {
            storeCredentialsForAlternativeUnlockMethod();
        }
    }

    /**
     * Passes the SPC max database version to WebCore. createSpdb and initSpdb call it before
     * building a manager, so the upgrade limit is current when a database is opened.
     */
    public void applyMaxDbVerUpgradeAllowedFromSpc() {
        long spcDbVerUpgradeAllowedAt = spcManager.getMaxDbVer();
        WebCore.instance.SetMaxDbVerUpgradeAllowed(spcDbVerUpgradeAllowedAt);
    }

    /**
     * Returns false when no database is open or a shared-item SpslException escapes. In either
     * case the finally block still posts a cache-change event, so observers refresh even after a
     * failure.
     */
    public boolean cache(boolean deleteOldRecords) {
        synchronized (this) {
            try {
                if (spdbManager == null) {
                    return false;
                }

                // If the shared user cannot be unlocked, shared items are synchronized and the
                // unlock is tried once more. A second SpslException reaches the outer catch and
                // makes cache return false.
                sharedItemManager.initialize();
                try {
                    if (false) {
                        throw (SpslException) null;
                    }
                    sharedItemManager.unlockSharedUser();
                } catch (SpslException e) {
                    SpLog.logException(e);
                    sharedItemManager.synchronize();
                    sharedItemManager.unlockSharedUser();
                }

                // With deleteOldRecords set, both managers are emptied before reloading, so
                // removed items do not linger.
                if (deleteOldRecords) {
                    spItemManager.clear();
                    sharedItemManager.clear();
                }
                // Shared items are cached only when the personal cache reports success.
                if (spItemManager.cache()) {
                    sharedItemManager.cache();
                }

                // The consistency check runs after both caches are loaded.
                dataConsistencyChecker.checkConsistency();
            } catch (SpslException e) {
                SpLog.logException(e);
                return false;
            } finally {
                SpLog.logInfo("*** DATA CACHED. NOTIFY UI ***");
                // Posted to the UI thread because emitCacheChanges notifies relay observers and
                // item listeners.
                SourceUtils.runOnUiThread(this::emitCacheChanges);
            }
            return true;
        }
    }

    /**
     * hide() returns a read-only view, so callers can observe but not emit.
     */
    public Observable<Unit> cacheChanges() {
        return cacheChanges.hide();
    }

    /**
     * Passed to BackgroundLock.start together with notifyBeforeLockAndClear. It resets the session
     * state and the UI state after the vault data is cleared.
     */
    private void doOnLock() {
        flagUnlocked = false;
        spAutolock.stopAutoLockTimer();

        postPurchaseLicenseWaitCoordinator.stopWaitForLock();

        // A pending add-login is consumed here, just as when it completes.
        autofillAddLoginSession.consume();
        disposeUnlockSubscription();
        disposeFabEditCompleteSubscription();

        FabManager fabManager = (FabManager) this.fabManager.get();
        // Both vault scopes are invalidated, as applyFabEditComplete also does.
        fabManager.vaultScope.invalidate();
        fabManager.vaultManager.scope.invalidate();
        // Dismisses every popup the FAB shows (accounts and credentials).
        fabManager.dismissPopups();
        // The two subscriptions subscribeAppState makes on unlock: app changes and accessibility.
        LambdaObserver appStateSubscription = fabManager.activeAppDisposable;
        // Each subscription is disposed only if it exists and is still live. The field is nulled
        // either way.
        if (appStateSubscription != null && !appStateSubscription.isDisposed()) {
            DisposableHelper.dispose(appStateSubscription);
        }
        fabManager.activeAppDisposable = null;
        LambdaObserver lockSubscription = fabManager.accessibilityDisposable;
        if (lockSubscription != null && !lockSubscription.isDisposed()) {
            DisposableHelper.dispose(lockSubscription);
        }
        fabManager.accessibilityDisposable = null;

        // Protected activities are signalled after the subscriptions are torn down. The
        // ParcelWriter state and notification 1 are reset last.
        lockProtectedActivities();
        ParcelWriter.reset();
        spNotificationManager.cancelNotification(1);
    }

    /**
     * The runnable goes to backgroundLock.beforeCleanup. When it runs is decided there.
     */
    public void closeUnlockManagerDuringLock(Runnable runnable) {
        backgroundLock.beforeCleanup(runnable);
    }

    /**
     * True also while the background lock blocks unlocking, even if flagUnlocked is still set.
     */
    public boolean isLocked() {
        return !isUnlocked();
    }

    /**
     * Returned as is, not hidden.
     */
    public Observable<Unit> getBeforeLockObservable() {
        return beforeLockRelay;
    }

    public ReentrantLock getVaultAccessLock() {
        return vaultAccessLock;
    }

    /**
     * Observers get the event while the credentials and database are still in place, because clear
     * runs only after accept returns.
     */
    private void notifyBeforeLockAndClear() {
        beforeLockRelay.accept(Unit.INSTANCE);
        clear();
    }

    private void lockProtectedActivities() {
        lockProtectedActivitiesRelay.accept(Unit.INSTANCE);
    }

    /**
     * Notifies three listeners in turn: the relay, then the personal item manager, then the shared
     * item manager.
     */
    public void emitCacheChanges() {
        cacheChanges.accept(Unit.INSTANCE);
        spItemManager.notifyDataChanges();
        sharedItemManager.notifyDataChanges();
    }

    /**
     * Built on first use and reused after that. It returns null when there are no credentials, no
     * key, or construction throws SpCryptoException. Construction is retried on the next call.
     */
    public synchronized AesKeyCache getAesKeyCache() {
        if (aesKeyCache != null) {
            return aesKeyCache;
        }
        if (spCredentials != null) {
            SecureValuesAesKey secureValuesAesKey = spCredentials.getSecureValuesAesKey();
            if (secureValuesAesKey != null) {
                try {
                    aesKeyCache = new AesKeyCache(secureValuesAesKey);
                } catch (SpCryptoException e) {
                    SpLog.logException(e);
                }
            }
        }

        return aesKeyCache;
    }

    /**
     * A null key drops the cache. If construction fails, the error is logged and the previous
     * cache stays in place.
     */
    public synchronized void setupAesKeyCache(SecureValuesAesKey secureValuesAesKey) {
        if (secureValuesAesKey == null) {
            aesKeyCache = null;
            return;
        }
        try {
            aesKeyCache = new AesKeyCache(secureValuesAesKey);
        } catch (SpCryptoException e) {
            SpLog.logException(e);
        }
    }

    /**
     * Creates a database only when no manager exists. An existing database file is deleted first;
     * if that deletion fails, nothing is created and SPDB_RET_ALREADY_EXISTS is returned.
     */
    public int createSpdb(String spdbPassword, boolean tfaEnabled) {
        // If a manager already exists, only an error is logged and 0 is returned.
        if (spdbManager == null) {
            applyMaxDbVerUpgradeAllowedFromSpc();
            final SPDBManager tmpManager = new SPDBManager(application);
            // Upgrades are allowed before the file is touched. The upgrade limit was set just
            // above.
            tmpManager.allowUpgrade = true;

            File dbFile = new File(tmpManager.PATH);
            if (dbFile.exists()) {
                if (!dbFile.delete()) {
                    SpLog.logError("SPDBManager.createDb - Could not delete existing DB");
                    return RetVal.SPDB_RET_ALREADY_EXISTS;
                }

            }

            // A nonzero result from create is returned as is, and no manager is kept.
            int result = tmpManager.create(spdbPassword);
            if (result != 0) {
                return result;

            }

            // The new file is opened with the same password. Only on success does tmpManager
            // become spdbManager, get the TFA flag, and get a fresh backup manager.
            int openResult = tmpManager.open(spdbPassword);
            if (openResult != 0) {
                SpLog.logError("SPDBManager.createDb - Could not open juts created DB");
                return openResult;
            } else {
                spdbManager = tmpManager;
                tmpManager.setTfaEnabledFlag(tfaEnabled);
                resetBackupManager();

            }
            // This is the create result, so 0 here.
            return result;

        } else {
            SpLog.logError("SPDBManager.createDb - SPDB manager already exists");

        }

        return 0;
    }

    /**
     * Each of three failures is only logged: no file, no credentials, or a failed open. In each
     * case spdbManager keeps the value it had before.
     */
    public void initSpdb() {
        if (spdbFileExists()) {
            SpCredentials credentials = getSpCredentials();
            if (credentials != null) {
                applyMaxDbVerUpgradeAllowedFromSpc();

                final SPDBManager tmpManager = new SPDBManager(application);
                tmpManager.allowUpgrade = true;

                // Opened with the password derived from the current credentials. A nonzero return
                // means failure.
                if (tmpManager.open(credentials.getSpdbPassword()) != 0) {
                    SpLog.logError("Couldn't unlock application - open database failed");
                } else {
                    spdbManager = tmpManager;
                    resetBackupManager();
                }
            } else {
                SpLog.logError("initSpdb - credentials missing");
            }
        } else {
            SpLog.logError("initSpdb - SPDB file not found");
        }
    }

    public boolean spdbFileExists() {
        // Uses the static path getter, while createSpdb uses the instance's PATH field.
        return new File(SPDBManager.getPath(application)).exists();
    }

    public StickyAccountInfo getStickyAccountInfo() {
        return spcManager.getStickyAccountInfo();
    }


    /**
     * An SpcException yields an empty string, so callers cannot tell a failure from having no
     * alternate email.
     */
    public String getAltEmail() {
        try {
            if (false) {
                throw (SpcException) null;
            }
            return spcManager.getAltEmail();
        } catch (SpcException e) {
            return "";
        }
    }

    public SpAutolock getSpAutolock() {
        return spAutolock;
    }

    public Observable<Unit> lockProtectedActivitiesEvents() {
        return lockProtectedActivitiesRelay.hide();
    }

    @Deprecated
    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return device.getDeviceId();
    }

    public SecureValueManager getSecureValueManager() {
        return secureValueManager;
    }

    /**
     * The manager is created on the first call and reused after that.
     */
    public UnlockEncryptedValueManager getUnlockEncryptedValueManager() {
        if (unlockEncryptedValuesManager == null) {
            unlockEncryptedValuesManager = new UnlockEncryptedValueManager();
        }
        return unlockEncryptedValuesManager;
    }

    public ProtectionMethod getProtectionMethod() {
        return protectionMethod;
    }

    public SettingsPref getSettingsPref() {
        return settingsPref;
    }

    /**
     * Accepts ordinals 0 to 4; any other value is logged and ignored, and nothing changes.
     */
    public void setProtectionMethod(ProtectionMethod protectionMethod) {
        // Only the first five protection methods can be applied
        switch (protectionMethod.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                SpLog.logError("Unexpected protection method ".concat(protectionMethod.name));
                return;
        }

        // One settings flag is written per method. For an accepted value other than these four,
        // all flags become false, which readProtectionMethod reads back as DISABLED.
        settingsPref.setFingerprintProtection(protectionMethod == ProtectionMethod.BIOMETRICS);
        settingsPref.setAppProtection(protectionMethod == ProtectionMethod.MASTERPASSWORD);
        settingsPref.setLockpatternProtection(protectionMethod == ProtectionMethod.LOCKPATTERN);
        settingsPref.setPinProtection(protectionMethod == ProtectionMethod.PIN);

        this.protectionMethod = protectionMethod;
        // Switching to MASTERPASSWORD forgets the stored credentials. Any other method stores the
        // current ones.
        if (protectionMethod == ProtectionMethod.MASTERPASSWORD) {
            getUnlockEncryptedValueManager().forgetCurrentCredentials();
        } else {
            storeCredentialsForAlternativeUnlockMethod();
        }
    }

    /**
     * Checks the flags in a fixed priority: PIN, then pattern, then biometrics, and otherwise
     * MASTERPASSWORD. For example, if both PIN and fingerprint flags are set, the result is PIN.
     * If all four are false, the result is DISABLED.
     */
    private ProtectionMethod readProtectionMethod() {
        if (!settingsPref.isPinProtection() && !settingsPref.isLockpatternProtection() && !settingsPref.isFingerprintProtection() && !settingsPref.isAppProtection()) {
            Log.e("SpLog", "No Protection");
            return ProtectionMethod.DISABLED;
        }
        if (settingsPref.isPinProtection()) {
            Log.e("SpLog", "PIN");
            return ProtectionMethod.PIN;
        }
        if (settingsPref.isLockpatternProtection()) {
            Log.e("SpLog", "Pattern");
            return ProtectionMethod.LOCKPATTERN;
        }
        if (settingsPref.isFingerprintProtection()) {
            Log.e("SpLog", "Biometrics");
            return ProtectionMethod.BIOMETRICS;
        }
        return ProtectionMethod.MASTERPASSWORD;
    }

    /**
     * Stores whatever getSpCredentials returns at the time of the call.
     */
    public void storeCredentialsForAlternativeUnlockMethod() {
        getUnlockEncryptedValueManager().storeCurrentCredentials(getSpCredentials());
    }

    /**
     * Runs under this object's monitor. Credentials and the unlocked flag are dropped first. Each
     * native shutdown step catches its own exception, so a failure in one still lets the later
     * steps run.
     */
    private synchronized void clear() {
        flagUnlocked = false;
        spCredentials = null;
        try {
            if (false) {
                throw (SpphException) null;
            }
            spphManager.stopRunningOperations();
            // Waits up to 15000 ms, that is 15 seconds, for running SPPH operations before
            // closing.
            spphManager.waitRunningOperations(15000);
            spphManager.close();

        } catch (SpphException e) {
            SpLog.logException(e);

        }

        try {
            if (false) {
                throw (SpeximException) null;
            }
            new EximApi().unregisterLogHandler();

        } catch (SpeximException e) {
            SpLog.logException(e);

        }
        try {
            if (false) {
                throw (SpcException) null;
            }
            spcManager.unregisterEmergencyChangeCallback();
        } catch (SpcException e) {
            SpLog.logException(e);
        }

        // Personal items are cleared and shared items destroyed before the database they came from
        // is closed.
        spItemManager.clear();
        sharedItemManager.destroy();

        if (spdbManager != null) {
            spdbManager.close();
            spdbManager = null;

        }

        // The secure values key, the credentials and the AES cache are all dropped. Discovery is
        // then told the credentials changed.
        secureValueManager.resetSecureValuesAesKey();

        spCredentials = null;
        aesKeyCache = null;

        ((Discovery) discovery.get()).onCredentialsUpdated();
    }

    /**
     * False while the background lock blocks unlocking, even if the flag is set.
     */
    public boolean isUnlocked() {
        return flagUnlocked && !backgroundLock.isBlockingUnlock();
    }

    /**
     * Returns true only when the intent carries the extra. Pending FAB and add-login state is
     * dropped first, and the dashboard is opened 100 ms later on the main thread.
     */
    public boolean processSecurityDashboardIntent(Intent intent, MyDataActivity activity) {
        if (intent.getBooleanExtra(OPEN_SECURITY_DASHBOARD_EXTRA, false)) {
            clearExternalEditState();
            intent.removeExtra(OPEN_SECURITY_DASHBOARD_EXTRA);

            SpLog.logInfo("SpAppManager: Processing Security Dashboard intent");

            new Handler(Looper.getMainLooper()).postDelayed(() -> openSecurityDashboard(activity), 100);

            return true;
        }
        return false;
    }

    /**
     * Does nothing if the activity has no dashboard navigation yet.
     */
    private static void openSecurityDashboard(MyDataActivity activity) {
        SecurityDashboardNavigation navigation = activity.securityDashboardNavigation;
        if (navigation != null) {
            navigation.addSecurityDashboardFragment();
        }
    }

    /**
     * Extras that requestAddLogin puts on its MyDataActivity intent. The package extra is added
     * only when packageId is non-null.
     */
    private static final String AUTOFILL_ADD_LOGIN_EXTRA = "autofill_add_login";
    private static final String AUTOFILL_ADD_LOGIN_URL_EXTRA = "autofill_add_login_url";
    private static final String AUTOFILL_ADD_LOGIN_TITLE_EXTRA = "autofill_add_login_title";
    private static final String AUTOFILL_ADD_LOGIN_IS_BROWSER_EXTRA = "autofill_add_login_is_browser";
    private static final String AUTOFILL_ADD_LOGIN_PACKAGE_EXTRA = "autofill_add_login_package";

    /**
     * Request to add a new login from autofill.
     *
     * @param domain    The domain for the URL-based account
     * @param title     The title for the URL-based account
     * @param isBrowser Whether this is a browser account
     * @param packageId Package ID for app-based accounts (can be null)
     * @param callback  Callback handed to the autofill add-login session
     */
    public void requestAddLogin(
            String domain,
            String title,
            boolean isBrowser,
            String packageId,
            Runnable callback
    ) {
        // Any earlier FAB edit or add-login session is cleared before the new session is armed
        // with the callback.
        clearExternalEditState();
        autofillAddLoginSession.arm(domain, title, isBrowser, packageId, callback);

        Intent intent = new Intent(application, MyDataActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context. SINGLE_TOP reuses an instance that is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(AUTOFILL_ADD_LOGIN_EXTRA, true);
        intent.putExtra(AUTOFILL_ADD_LOGIN_URL_EXTRA, domain);
        intent.putExtra(AUTOFILL_ADD_LOGIN_TITLE_EXTRA, title);
        intent.putExtra(AUTOFILL_ADD_LOGIN_IS_BROWSER_EXTRA, isBrowser);
        if (packageId != null) {
            intent.putExtra(AUTOFILL_ADD_LOGIN_PACKAGE_EXTRA, packageId);
        }

        ActivityStartTool.startActivity(application, intent);
    }

    /**
     * Request to edit a login from FAB.
     *
     * @param pkgInfo         The package info for account lookup (can be null)
     * @param urlInfo         The URL info for account lookup (can be null)
     * @param login           The login item to edit
     * @param account         The account (SecureEntry) - can be null
     * @param appWasInFocus   Whether the target app is currently in focus
     */
    public void requestFabEdit(PkgInfo pkgInfo, UrlInfo urlInfo,
                               AccountLogin login, AccountBase account, boolean appWasInFocus) {
        // Any pending add-login is dropped, and the FAB data is replaced with this request's data.
        clearExternalEditState();

        Intent intent = new Intent(application, MyDataActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Store edit data to be processed by MyDataActivity
        fabEditData = new FabEditData(pkgInfo, urlInfo, account, login, appWasInFocus);

        // The previous subscription is disposed first, so a completion applies only this request's
        // arguments, which the lambda captures.
        disposeFabEditCompleteSubscription();
        fabEditCompleteDisposable = oneTimeFabEditCompleteSubject.subscribe(
                unit -> applyFabEditComplete(pkgInfo, urlInfo, account, login, unit),
                SpAppManager::logFabEditError
        );

        ActivityStartTool.startActivity(application, intent);
    }

    /**
     * Ignored unless the app is unlocked and FAB edit data is present.
     */
    public void notifyFabEditComplete() {
        if (isUnlocked() && isFabEditMode()) {
            SpLog.logInfo("Calling FAB Edit Complete listeners");
            oneTimeFabEditCompleteSubject.onNext(Unit.INSTANCE);
        }
    }

    /**
     * Ignored while locked, so the listener runs only after a real unlock.
     */
    public void notifyOneTimeUnlockListener() {
        if (isUnlocked()) {
            SpLog.logInfo("Calling one time unlock listeners");
            oneTimeUnlockSubject.onNext(Unit.INSTANCE);
        }
    }

    /**
     * Check if we're currently in Edit mode from FAB.
     * Note: Does NOT consume fabEditData.
     */
    public boolean isFabEditMode() {
        return fabEditData != null;
    }

    /**
     * True while an autofill add-login request is armed (see requestAddLogin).
     */
    public boolean isAddLoginMode() {
        return autofillAddLoginSession.isArmed();
    }

    /**
     * The login asked for by requestAddLogin has been saved: the session is consumed, which runs
     * its callback.
     */
    public void notifyAddLoginComplete() {
        SpLog.logInfo("Calling Add Login Complete callback");
        autofillAddLoginSession.consume();
    }

    /**
     * Clears external edit session state: the autofill add-login session and {@link #fabEditData}.
     */
    private void clearExternalEditState() {
        // Existing subscriptions are left alone. requestFabEdit, requestUnlock and doOnLock
        // dispose those themselves.
        autofillAddLoginSession.disarm();
        fabEditData = null;
    }

    /**
     * Returns true (and resets the flag) when the lock follows finishing activities after a FAB edit;
     * otherwise drops the FAB edit data.
     */
    private boolean isAfterExternalEditState() {
        // For example, after finishAffinity sets the flag, the next lock() call returns early here
        // and resets it, so the lock after that proceeds. Without the flag, the FAB data is
        // dropped before the lock runs.
        if (isSkipLockAfterAffinityFinish) {
            isSkipLockAfterAffinityFinish = false;
            return true;
        }
        fabEditData = null;
        return false;
    }

    /**
     * Disposes only a live subscription and leaves the field set.
     */
    private void disposeUnlockSubscription() {
        Disposable unlockDisposable = this.unlockDisposable;
        if (unlockDisposable != null && !unlockDisposable.isDisposed()) {
            this.unlockDisposable.dispose();
        }
    }

    private void disposeFabEditCompleteSubscription() {
        Disposable fabEditCompleteDisposable = this.fabEditCompleteDisposable;
        if (fabEditCompleteDisposable != null && !fabEditCompleteDisposable.isDisposed()) {
            this.fabEditCompleteDisposable.dispose();
        }
    }

    /**
     * Handle edit login data after MyDataActivity is unlocked and ready.
     * Reads FAB edit data and opens the appropriate edit form.
     *
     * @param activity The MyDataActivity instance to use for opening the edit form
     * @return false if there is no FAB edit data, true otherwise
     */
    public boolean handleFabEditLogin(MyDataActivity activity) {
        // Chooses the screen from the snapshot. With an account, it edits that account's login.
        // With no account and a browser package, it starts sharing with the URL's main address.
        // With no account and another app, it opens add-login for the package. fabEditData is not
        // cleared here.
        try {
            if (fabEditData == null) {
                return false;
            }

            final AccountBase account = fabEditData.account();
            if (account == null) {
                if (fabEditData.pkgInfo() == null) {
                    Log.e("SpLog", "SpAppManager: Account not found");
                } else {
                    boolean isBrowser = fabEditData.pkgInfo().isBrowser;
                    if (isBrowser) {
                        if (fabEditData.urlInfo() != null) {
                            activity.startSharingFlow(fabEditData.urlInfo().getMainUrl(), null, false);
                        } else {
                            Log.e("SpLog", "SpAppManager: urlInfo is null for browser account");
                        }
                    } else {
                        String packageName = fabEditData.pkgInfo().pkg;
                        activity.showAddLoginScreen(null, null, false, packageName, false);
                    }
                }
            } else {
                final AccountLogin login = fabEditData.login();
                // The login must be non-null when an account is present. Otherwise the catch below
                // logs the error and still returns true.
                activity.showEditAccountScreen(account, login.id);
            }

            return true;
        } catch (Exception e) {
            // Any exception is logged and reported as handled, so callers do not treat it as a
            // missing request.
            SpLog.logError("SpAppManager: Error handling edit account from FAB", e);
            return true;
        }
    }

    /**
     * Opens {@link ServiceUnlockActivity} and calls the listener once the app is unlocked.
     *
     * @param callback Callback to invoke after unlock completes
     */
    public void requestUnlock(UnlockListener callback) {
        // Pending edit state is dropped and the previous listener subscription replaced.
        // ServiceUnlockActivity is started from the application context, which needs NEW_TASK.
        clearExternalEditState();

        Intent intent = new Intent(application, ServiceUnlockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        disposeUnlockSubscription();
        unlockDisposable = oneTimeUnlockSubject.subscribe(
                unit -> callback.onUnlock(),
                SpAppManager::logUnlockError
        );

        ActivityStartTool.startActivity(application, intent);
    }

    /**
     * Same as above, but UnlockActivity is started from the given activity, so no task flags are
     * set.
     */
    public void requestUnlock(Activity activity, UnlockListener callback) {
        clearExternalEditState();

        Intent intent = new Intent(activity, UnlockActivity.class);

        disposeUnlockSubscription();
        unlockDisposable = oneTimeUnlockSubject.subscribe(
                unit -> callback.onUnlock(),
                SpAppManager::logUnlockError
        );

        activity.startActivity(intent);
    }

    private static void logUnlockError(Throwable e) {
        SpLog.logError("Error in unlock subscription", e);
    }

    /**
     * The argument is unused. The signature matches the method reference that
     * resetBackupManagerAsync passes to VaultOperation.
     */
    public void doResetBackupManager(SPDBManager spdbManager) {
        resetBackupManager();
    }

    /**
     * Runs from the FAB edit subscription. It first closes the edit UI, then reloads what the FAB
     * shows for the app that was edited.
     */
    private void applyFabEditComplete(PkgInfo pkgInfo, UrlInfo urlInfo, AccountBase account, AccountLogin login, Unit ignored) {
        SpLog.logInfo("FAB edit completed, finishing activity");

        Activity activity = getCurrentActivity();
        if (activity != null) {
            // If fabEditData is already null, this takes the external-app branch and finishes all
            // activities.
            if (isFabEditMode() && fabEditData.appWasInFocus()) {
                SpLog.logInfo("FAB edit from active app - closing edit frame");
                if (activity instanceof MyDataActivity) {
                    ((MyDataActivity) activity).navigateBack();
                }

                isSkipLockAfterAffinityFinish = false;
                fabEditData = null;
            } else {
                SpLog.logInfo("FAB edit from external app - finishing all activities");
                try {
                    activity.finishAffinity();
                    // The skip flag and the cleared data are set only after finishAffinity
                    // succeeds. On IllegalStateException both are left unchanged.
                    isSkipLockAfterAffinityFinish = true;
                    fabEditData = null;
                } catch (IllegalStateException e) {
                    SpLog.logError("Failed to finish activity after FAB edit", e);
                }
            }
        }

        FabManager fabManager = (FabManager) this.fabManager.get();
        VaultOperation.Scope scope = fabManager.vaultScope;
        // Both vault scopes are invalidated before the FAB data is reloaded.
        scope.invalidate();
        fabManager.vaultManager.scope.invalidate();

        if (login != null && account != null) {
            SpItemManager itemManager = fabManager.itemManager;
            // The login is read again by id, so the FAB shows it as saved. If the login is gone,
            // the credentials are left unchanged.
            AccountLogin accountLogin = itemManager.getAccountLoginById(login.id);
            if (accountLogin != null) {
                fabManager.setCredentials(account, accountLogin, pkgInfo, urlInfo);
            }
        } else {
            if (pkgInfo != null) {
                String packageName = pkgInfo.pkg;
                boolean isBrowser = pkgInfo.isBrowser;
                String url = urlInfo != null ? urlInfo.getMainUrl() : null;
                Holder accountsHolder = new Holder();
                // The holder starts with an empty list and is shared with the task and the
                // callback.
                accountsHolder.value = EmptyList.INSTANCE;
                VaultOperation operation = new VaultOperation(fabManager.getSpAppManager(), scope,
                        new VaultTask(fabManager, isBrowser, url, packageName, accountsHolder));
                operation.execute(KeyParameters.from(fabManager.application),
                        new AccountsPopupCallback(operation, fabManager, accountsHolder, pkgInfo, urlInfo));
                // Returns before the display step below. What is shown then is left to
                // AccountsPopupCallback.
                return;
            }
            fabManager.setCredentials(null, null, pkgInfo, urlInfo);
        }

        // Shows the credentials when both a login account and credentials are set. Otherwise it
        // shows the account list if there is one, or the no-accounts view.
        if (fabManager.loginAccount != null && fabManager.credentials != null) {
            fabManager.showCredentials();
        } else if (fabManager.accounts != null) {
            fabManager.showAccounts(true);
        } else {
            fabManager.showNoAccounts();
        }
    }

    private static void logFabEditError(Throwable e) {
        SpLog.logError("Error in FAB edit complete subscription", e);
    }

    /**
     * Returns the resumed, not finishing activity, found through the ActivityThread internals.
     */
    public Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            // The value of the mActivities field is a map of activity records. A null map means no
            // activity.
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            if (activities == null) {
                return null;
            }
            // Returns the first record, in the map's iteration order, that is not paused and whose
            // activity is neither finishing nor destroyed. Any reflection failure is logged, and
            // the result is null.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        return activity;
                    }
                }
            }
        } catch (Exception e) {
            SpLog.logError("Error getting current activity", e);
        }
        SpLog.logInfo(getClass().getName().concat(" No current Activity "));
        return null;
    }

    public void resetBackupManager() {
        // The old manager is shut down before being replaced, so only one exists at a time.
        if (spBackupManager != null) {
            spBackupManager.shutdown();
            spBackupManager = null;
        }

        if (getSettingsPref().isBackupEnabled()) {
            // Backups go to a "backups" folder inside the app's private "media" directory.
            spBackupManager = new SpBackupManager(this);
        }
    }

    public void resetBackupManagerAsync() {
        // Runs the reset through a VaultOperation on a ThreadExecutor(0). Failures go to
        // logBackupFailure.
        VaultOperation op = new VaultOperation(this, this::doResetBackupManager);
        op.execute(new ThreadExecutor(0), SpAppManager::logBackupFailure);
    }

    public int getSyncMethod() {
        return settingsPref.getSyncMethod();
    }

    public boolean isBackupEnabled() {
        return settingsPref.isBackupEnabled();
    }

    public int getAutoLogOffDelay() {
        return settingsPref.getAutoLogOffDelay();
    }

    public boolean isSecureScreen() {
        return settingsPref.isSecureScreen();
    }

    public SpBackupManager getBackupManager() {
        return spBackupManager;
    }

    public SpcManager getSpcManager() {
        return spcManager;
    }

    public boolean isEnabledFab() {
        return settingsPref.isEnabledFab();
    }

    public SpCredentials getSpCredentials() {
        return spCredentials;
    }

    public SpUserPresence getSpUserPresence() {
        return spUserPresence;
    }

    public SPDBManager getSpdbManager() {
        return spdbManager;
    }

    public AutofillAddLoginSession getAutofillAddLoginSession() {
        return autofillAddLoginSession;
    }

    public BillingWrapper getBillingWrapper() {
        return billingWrapper;
    }

    public long getLockGeneration() {
        // Callers keep this token and later pass it to isCurrentUnlock. It is true only if the
        // generation still matches and the app is unlocked.
        return backgroundLock.generation();
    }

    public boolean isCurrentUnlock(long token) {
        return backgroundLock.isCurrent(token) && isUnlocked();
    }

    /**
     * Start a background lock with the standard callbacks.
     */
    public void lock() {
        // If called off the main thread, it re-posts itself to the main looper and returns, so the
        // checks below always run on the main thread.
        if (!SpAppManager.isMainThreadCheck()) {
            new Handler(Looper.getMainLooper()).post(this::lock);
            return;
        }

        // Skips the lock once, right after a FAB edit finished all activities.
        if (isAfterExternalEditState()) {
            return;
        }

        // notifyBeforeLockAndClear and doOnLock are the two callbacks of the lock.
        backgroundLock.start(this::notifyBeforeLockAndClear, this::doOnLock);
    }

    @Nullable
    public FabEditData getFabEditData() {
        return fabEditData;
    }

    public void blockKeepAliveUntilForegroundCheck() {
        keepAliveBlockedUntilForegroundCheck = true;
    }

    public void unblockKeepAliveAfterForegroundCheck() {
        keepAliveBlockedUntilForegroundCheck = false;
    }

    public boolean isKeepAliveBlockedUntilForegroundCheck() {
        return keepAliveBlockedUntilForegroundCheck;
    }

    public void runAfterBackgroundLock(Runnable runnable) {
        backgroundLock.runAfterLock(runnable);
    }

    /**
     * For example, calling this after setPendingDownloadFromCloud turns the cloud flag off, and
     * the path becomes this call's value.
     */
    public void setPendingNavigateToLocalBackup(String backupFilePath) {
        pendingNavigateToLocalBackup = true;
        pendingDownloadFromCloud = false;
        pendingDownloadsBackupPath = backupFilePath;
    }

    /**
     * Returns the flag and resets it, so a second call returns false until the flag is set again.
     */
    public boolean consumePendingNavigateToLocalBackup() {
        boolean was = pendingNavigateToLocalBackup;
        pendingNavigateToLocalBackup = false;
        return was;
    }

    public void setPendingDownloadFromCloud(String backupFilePath) {
        pendingDownloadFromCloud = true;
        pendingNavigateToLocalBackup = false;
        pendingDownloadsBackupPath = backupFilePath;
    }

    public boolean consumePendingDownloadFromCloud() {
        boolean was = pendingDownloadFromCloud;
        pendingDownloadFromCloud = false;
        return was;
    }

    /**
     * The path is consumed apart from the flags. The consume methods for the flags leave it set.
     */
    public String consumePendingDownloadsBackupPath() {
        String p = pendingDownloadsBackupPath;
        pendingDownloadsBackupPath = null;
        return p;
    }

    static void logBackgroundLockError(Throwable e) {
        SpLog.logError("Background vault lock failed", e);
    }

    public static void logBackupFailure(Exception e) {
        // Null errors and cancellations are not logged.
        if (e == null || (e instanceof CancellationException)) return;
        SpLog.logError("Backup configuration failed", e);
    }

    static boolean isMainThreadCheck() {
        // True only on the main thread, judged by comparing the loopers.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Thread createVaultLockThread(Runnable runnable) {
        // Gives the background lock thread its fixed name, "Vault lock".
        return new Thread(runnable, "Vault lock");
    }
}
