/*
 * Builds and serves a password-health view of the vault's logins. scheduleCacheRefresh hands a
 * CacheRequest to a small executor and lets at most one build run, while cacheAllIfNeeded does the
 * build for a request. It loads credentials from the password-health wrapper with retries and
 * sorts them into categories and counts in buildSnapshot, outside every lock. applySnapshot then
 * swaps the results into the shared IssueCache fields under the object monitor. Each build is tied
 * to the unlock generation and the vault's last-modification timestamp, so a build begun before a
 * lock or unlock is discarded and an unchanged vault is not rebuilt. Category queries, reminders,
 * help links, ignore and delete flows read the cached ids and call the wrapper with the current
 * vault handle, logging failures and falling back to empty or default results.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.data.WHandle;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderContent;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.model.SpphState;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spph.api.ifc.AccountType;
import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.BreachStatus;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.Login;
import com.cyvatro.android.spph.api.ifc.Provider;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;
import com.cyvatro.android.spph.api.ifc.SpphException;
import com.cyvatro.android.spph.api.ifc.StoppedException;
import com.cyvatro.android.spph.api.ifc.WaitingException;
import com.cyvatro.android.spsl.SharedItemManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Three locks are in play: stateLock guards the build-running flag and the follow-up request, this
 * object's monitor guards the swap of cache fields in applySnapshot, and the app's vault access
 * lock guards reads of the open database in cacheAllIfNeeded.
 */
public final class SecurityDashboardManager {
    public boolean cacheRequested;
    public boolean reloadPending;
    public boolean inProgress;
    public CacheRequest pendingRequest;
    /**
     * Collaborators are assigned from outside; those read through the getters below throw on use
     * when they were never set.
     */
    public SpAppManager spAppManager;
    public LoginSaver vaultAccessHelper;
    public SpItemManager spItemManager;
    public SpphWrapper spphWrapper;
    public EmergencyCallbackRegistrar credentialHelper;
    public AutofillLauncher androidAppLauncher;
    public DeleteDialogHelper confirmDeleteDialogHelper;
    public SharedItemManager sharedItemManager;
    public ClipboardNotifier spNotificationManager;
    public AboutFragmentContext appLinkFactory;
    public SyncManager launcherHelper;
    public LoginHelper loginHelper;
    public DwmNotEnabledWorkflow dwmNotEnabledWorkflow;
    public PromptFlag accountHelper;
    /**
     * Holds the vault's last-modification timestamp seen by the last applied build, not a lock
     * generation; invalidateCache zeroes it so the next timestamp comparison fails and forces a
     * rebuild.
     */
    public volatile long cachedLockGeneration;
    /**
     * Each IssueCache gets a distinct integer key and is refilled from a snapshot's items in
     * applySnapshot; the compromised, weak and reused caches instead have their entries list
     * assigned directly there.
     */
    public final IssueCache criticalIssueCache = new IssueCache(0);
    public final IssueCache highIssueCache = new IssueCache(3);
    public final IssueCache mediumIssueCache = new IssueCache(5);
    public final IssueCache compromisedCache = new IssueCache(1);
    public final IssueCache weakCache = new IssueCache(7);
    public final IssueCache reusedCache = new IssueCache(6);
    public final IssueCache expiredCache = new IssueCache(2);
    public final IssueCache otherIssueCache = new IssueCache(4);
    /**
     * Distinct login ids merged from the critical, high, medium and expired categories; stays
     * empty until the first snapshot is applied.
     */
    public long[] allCategoryIds = new long[0];
    /**
     * Unlock generation of the last applied build; -1 means none yet, so the first request always
     * differs and triggers a rebuild.
     */
    public long cachedLockId = -1L;
    /**
     * Keyed by request UUID in insertion order and wrapped for concurrent access;
     * registerPendingAction starts a dispatch thread only when its entry is the only one in the
     * map.
     */
    public final Map pendingCallbacks = Collections.synchronizedMap(new LinkedHashMap());
    public boolean firstRun = true;
    /**
     * Three slots set by buildSnapshot: [0] records outside the merged categories and the other
     * cache, [1] distinct flagged ids, [2] entries of the other cache.
     */
    public int[] categoryCounts = new int[3];
    /**
     * Set from the moment scheduleCacheRefresh claims a build; shouldShowCategory and
     * markCategoryShown return early while it is true.
     */
    public final AtomicBoolean cacheRunning = new AtomicBoolean(false);
    public final AtomicBoolean stopRequested = new AtomicBoolean(false);
    public final Object stateLock = new Object();
    /**
     * Generation of the build currently running, compared with new requests to decide whether a
     * follow-up is needed.
     */
    public long pendingGeneration = -1L;
    /**
     * Runs the background builds submitted by scheduleCacheRefresh.
     */
    public final ThreadExecutor executor = new ThreadExecutor(2);
    public final PublishRelay callbackHub = PublishRelay.create();
    /**
     * Bound to the main looper, so work posted after a build runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final fc0 eventHelper = new fc0();
    /**
     * Its running flag stops confirmDeleteLogins from opening another delete prompt while a vault
     * operation is under way.
     */
    public final VaultOperationWithWaitScreen.State vaultOperationState = new VaultOperationWithWaitScreen.State();

    /**
     * Does nothing when no vault is open (handle 0). Entries queue in the map, and a new dispatch
     * thread starts only for the first one, so later registrations wait for the dispatch already
     * running.
     */
    public final void registerPendingAction(UUID requestId, String appId, PasswordVerifyTask supplier) {
        if (getVaultHandle() == 0) {
            return;
        }
        PendingAction entry = new PendingAction();
        entry.text = appId;
        entry.callback = supplier;
        this.pendingCallbacks.put(requestId, entry);
        // If another entry is already queued, the size exceeds one and the method returns, leaving
        // the new entry to the dispatch under way.
        if (this.pendingCallbacks.size() > 1) {
            return;
        }
        new Thread(new DispatchRunnable5(27, requestId, this)).start();
    }

    public final boolean isAccountFreeOrExpired() {
        return getSpAppManager().getStickyAccountInfo().isFreeOrExpired();
    }

    public final AutofillLauncher getAndroidAppLauncher() {
        AutofillLauncher autofillLauncher = this.androidAppLauncher;
        if (autofillLauncher != null) {
            return autofillLauncher;
        }
        Intrinsics.throwUninitializedPropertyAccessException("androidAppLauncher");
        return null;
    }


    /**
     * Returns 0 when there is no database manager or no handle; callers treat 0 as "no vault
     * open".
     */
    public final long getVaultHandle() {
        SPDBManager spUnlockManager = getSpAppManager().getSpdbManager();
        if (spUnlockManager == null) {
            return 0;
        }
        WHandle dbHandle = spUnlockManager.dbHandle;
        return dbHandle != null ? dbHandle.getValue() : 0;
    }

    /**
     * Each call starts a new unpooled thread; the flag and both runnables go to BackgroundTask
     * unchanged.
     */
    public final void runAsync(boolean z, Runnable runnable, Runnable runnable2) {
        new Thread(new BackgroundTask(z, this, runnable, runnable2)).start();
    }

    /**
     * Runs off the main thread for one request. The vault lock is held only for the short reads at
     * the start and for the final swap, not while credentials load and are categorised, so the
     * database stays usable during a build.
     */
    public final void cacheAllIfNeeded(CacheRequest cacheRequest) {
        try {
            Lock lock = getSpAppManager().getVaultAccessLock();
            SPDBManager spUnlockManager;
            Number lastModified;
            lock.lock();
            try {
                // A request from an earlier unlock is dropped before the database is touched.
                if (!getSpAppManager().isCurrentUnlock(cacheRequest.generation)) {
                    return;
                }
                spUnlockManager = getSpAppManager().getSpdbManager();
                if (spUnlockManager == null || spUnlockManager.openStatus != SPDBManager.OpenStatus.OPENED) {
                    return;
                }
                // Read under the lock together with the open-status check, so the timestamp
                // belongs to the database that was just checked.
                lastModified = (Number) spUnlockManager.getLastModificationUnixTimestamp(Boolean.FALSE);
            } finally {
                lock.unlock();
            }
            // Example: cachedLockId 7, request generation 7, force false and a timestamp of 5000
            // equal to cachedLockGeneration rebuild nothing, and only the main-thread post below
            // runs.
            long uint32 = lastModified.longValue();
            // Rebuild only when forced, after a new unlock, or when the vault changed since the last build
            if (cacheRequest.force || this.cachedLockId != cacheRequest.generation || uint32 <= 0L || this.cachedLockGeneration != uint32) {
                // Checked again because the lock was released; a change of unlock since then would
                // make the build pointless.
                if (!getSpAppManager().isCurrentUnlock(cacheRequest.generation)) {
                    return;
                }
                // Loading and categorising run without the vault lock held.
                ArrayList arrayList = loadCredentials();

                boolean automaticCacheEnabled = isAutomaticCacheEnabled();
                SecuritySnapshot cachedSnapshot = buildSnapshot(arrayList, automaticCacheEnabled);
                lock.lock();
                try {
                    // Both the generation and the identity of the database manager must be
                    // unchanged. A lock and reopen during the build gives a different manager or
                    // generation, and the snapshot is discarded without touching the markers.
                    if (!getSpAppManager().isCurrentUnlock(cacheRequest.generation) || getSpAppManager().getSpdbManager() != spUnlockManager) {
                        return;
                    }
                    applySnapshot(cachedSnapshot, automaticCacheEnabled);
                    // The markers are written only after a successful swap, so a discarded build
                    // leaves the next request free to rebuild.
                    this.cachedLockGeneration = uint32;
                    this.cachedLockId = cacheRequest.generation;
                } finally {
                    lock.unlock();
                }
            }
            // Posted after a rebuild and also when the cache was already current, but not after an
            // early return or an exception.
            this.mainHandler.post(new CacheRunnable(this, cacheRequest, 1));
        } catch (StoppedException e2) {
            SpLog.logInfo(SecurityDashboardManager.class.getName() + " cacheAllIfNeeded - stopped");
        } catch (WaitingException e3) {
            SpLog.logInfo(SecurityDashboardManager.class.getName() + " cacheAllIfNeeded - system is busy");
        } catch (Exception e4) {
            SpLog.logException(e4);
        }
    }

    /**
     * Free or expired accounts never qualify; otherwise only the Automatic and Manual states do,
     * so Disabled, Expired and other states return false.
     */
    public final boolean isAutomaticCacheEnabled() {
        SpphState spphState = getPasswordHealthState2();
        if (isAccountFreeOrExpired()) {
            return false;
        }
        return spphState == SpphState.Automatic || spphState == SpphState.Manual;
    }

    /**
     * Tries up to three times. The callback fills credentials and, on failure, stores an exception
     * in result. A stored SpphException is rethrown into the catch below and retried, while any
     * other stored exception escapes at once.
     */
    public final ArrayList loadCredentials() {
        int maxAttempts = 3;
        SpphException lastError = null;
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            try {
                ArrayList credentials = new ArrayList();
                Holder result = new Holder();
                // A fresh list and holder are used for each attempt, so a failed attempt's partial
                // results never carry into the next.
                getSpphWrapper().getCredentials(getVaultHandle(), new TaggedHolder(this, credentials, result, 5));
                Exception exception = (Exception) result.value;
                if (exception == null) {
                    return credentials;
                }

                throw sneakyThrow(exception);
            } catch (SpphException exception) {
                lastError = exception;
                int retryNumber = attempt + 1;
                if (retryNumber < maxAttempts) {
                    Log.w("SpLog", "SecurityDashboardManager: failed to build complete cache snapshot, retrying (" + retryNumber + "/" + maxAttempts + ")");
                    try {
                        // The wait grows linearly: 300 ms after the first failure and 600 ms after
                        // the second, with no wait after the third. An interrupt only cuts the
                        // wait short.
                        Thread.sleep(retryNumber * 300L);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

        // After three failures the last SpphException is rethrown unchecked to cacheAllIfNeeded.
        if (lastError != null) {
            throw sneakyThrow(lastError);
        }
        ErrorLog.illegalState("Required value was null.");
        return null;
    }

    /**
     * Depends only on its arguments and touches no manager state, so it can run outside every
     * lock. The local caches rebuild the critical, high, medium, expired and other categories for
     * counting; compromised, weak and reused are left to applySnapshot.
     */
    public static SecuritySnapshot buildSnapshot(ArrayList LoginRecords, boolean allow) {
        IssueCache critical = new IssueCache(0);
        IssueCache high = new IssueCache(3);
        IssueCache medium = new IssueCache(5);
        IssueCache expired = new IssueCache(2);
        int[] counts = new int[3];
        IssueCache other = new IssueCache(4);
        critical.update(LoginRecords, allow);
        high.update(LoginRecords, allow);
        medium.update(LoginRecords, allow);
        expired.update(LoginRecords, allow);
        other.update(LoginRecords, allow);
        LinkedHashSet categoryIdSet = new LinkedHashSet();
        // Merging into an insertion-ordered set counts a login flagged in several categories once,
        // in first-seen order from critical to expired.
        categoryIdSet.addAll(new LongArrayView(critical.ids(), 1));
        categoryIdSet.addAll(new LongArrayView(high.ids(), 1));
        categoryIdSet.addAll(new LongArrayView(medium.ids(), 1));
        categoryIdSet.addAll(new LongArrayView(expired.ids(), 1));
        long[] allIds = kotlin.collections.CollectionsKt.toLongArray(categoryIdSet);
        int otherCount = other.entries.size();
        int[] categoryCounts = counts;
        int allIdsLength = allIds.length;
        // Example: 10 records, 4 distinct flagged ids and 2 entries in the other cache give counts
        // {4, 4, 2}. The raw entry count of the other cache is subtracted as it is.
        categoryCounts[0] = LoginRecords.size() - allIdsLength - otherCount;
        categoryCounts[1] = allIdsLength;
        categoryCounts[2] = otherCount;
        // The epoch date stays the result when there are no records or when the chosen record has
        // no check date.
        Date checkedDate = new Date(0L);
        // Find the record with the latest compromised check
        Iterator bestIterator = LoginRecords.iterator();
        SecurityDashboardItem bestRecord = null;
        // The loop body runs at most once. An empty list yields null; otherwise the first record
        // is compared with each later one and replaced only by a strictly later check, so ties
        // keep the earlier record. Example: checks 5, 9, 9 select the second record.
        while (true) {
            if (!bestIterator.hasNext()) {
                bestRecord = null;
                break;
            }
            bestRecord = (SecurityDashboardItem) bestIterator.next();
            if (bestIterator.hasNext()) {
                Iterator iterator = bestIterator;
                Comparable lastCheck = bestRecord.credential.getLastCompromisedCheck();
                do {
                    Object candidate = iterator.next();
                    SecurityDashboardItem candidateRecord = (SecurityDashboardItem) candidate;
                    Comparable candidateCheck = candidateRecord.credential.getLastCompromisedCheck();
                    if (lastCheck.compareTo(candidateCheck) < 0) {
                        bestRecord = (SecurityDashboardItem) candidate;
                        lastCheck = candidateCheck;
                    }
                } while (iterator.hasNext());
            }
            break;
        }
        if (bestRecord != null) {
            Date dateCheck = bestRecord.credential.getLastCompromisedCheck();
            if (dateCheck != null) {
                checkedDate = dateCheck;
            }
        }

        // Stops at the first record whose credential is in progress; element stays null when none
        // is, which makes anyInProgress false.
        Iterator recordIterator = LoginRecords.iterator();
        Object element = null;
        while (true) {
            if (recordIterator.hasNext()) {
                Object next = recordIterator.next();
                SecurityDashboardItem SecurityDashboardItem = (SecurityDashboardItem) next;
                boolean isInProgress = SecurityDashboardItem.credential.getInProgress();
                if (!isInProgress) {
                    continue;
                }
                element = next;
            }
            break;
        }
        SecurityDashboardItem progressRecord = (SecurityDashboardItem) element;
        boolean anyInProgress = progressRecord != null;
        return new SecuritySnapshot(LoginRecords, allIds, counts, checkedDate, anyInProgress);
    }

    /**
     * Every cache field, the id array, the counts and the progress flag are replaced inside one
     * block holding this object's monitor; the id array and counts are taken from the snapshot by
     * reference.
     */
    public final void applySnapshot(SecuritySnapshot categorySnapshot, boolean allow) {
        synchronized (this) {
            this.criticalIssueCache.update(categorySnapshot.items, allow);
            this.highIssueCache.update(categorySnapshot.items, allow);
            this.mediumIssueCache.update(categorySnapshot.items, allow);
            IssueCache compromised = this.compromisedCache;
            ArrayList compromisedItems = new ArrayList();
            // Compromised entries are collected only when allow is true, so without password
            // health the compromised cache ends up empty; weak and reused are collected either
            // way. All three leave out ignored items.
            if (allow) {
                for (SecurityDashboardItem record : (ArrayList<SecurityDashboardItem>) categorySnapshot.items) {
                    if (record.credential.getIsCompromised() && !record.ignored) {
                        compromisedItems.add(record);
                    }
                }
            }
            compromised.entries = compromisedItems;
            IssueCache weak = this.weakCache;
            ArrayList weakItems = new ArrayList();
            for (SecurityDashboardItem record : (ArrayList<SecurityDashboardItem>) categorySnapshot.items) {
                if (record.credential.getIsWeak() && !record.ignored) {
                    weakItems.add(record);
                }
            }
            weak.entries = weakItems;
            IssueCache reused = this.reusedCache;
            ArrayList reusedItems = new ArrayList();
            for (SecurityDashboardItem record : (ArrayList<SecurityDashboardItem>) categorySnapshot.items) {
                if (record.credential.getIsReused() && !record.ignored) {
                    reusedItems.add(record);
                }
            }
            reused.entries = reusedItems;
            this.expiredCache.update(categorySnapshot.items, allow);
            this.otherIssueCache.update(categorySnapshot.items, allow);
            this.allCategoryIds = categorySnapshot.ids;
            this.categoryCounts = categorySnapshot.counts;
            this.inProgress = categorySnapshot.inProgress;
        }
    }

    /**
     * Zeroing the stored timestamp makes the next build see a mismatch and rebuild; z becomes the
     * request's second argument.
     */
    public final void invalidateCache(boolean z) {
        this.cachedLockGeneration = 0L;
        scheduleCacheRefresh(z);
    }

    /**
     * Only one build runs at a time. The first caller marks a build as running and submits it;
     * callers that arrive during a build leave at most one follow-up request instead of starting
     * another.
     */
    public final void scheduleCacheRefresh(boolean cacheAutomatically) {
        long generation = getSpAppManager().getLockGeneration();
        CacheRequest request = new CacheRequest(generation, cacheAutomatically);
        synchronized (this.stateLock) {
            if (!this.cacheRunning.get()) {
                this.cacheRunning.set(true);
                this.pendingGeneration = generation;
            } else {
                // A build is already running: remember a follow-up request
                if (cacheAutomatically || this.pendingGeneration != generation) {
                    CacheRequest pending = this.pendingRequest;
                    long pendingGeneration = pending != null ? pending.generation : -1;
                    if (generation >= pendingGeneration) {
                        // Stored with its second argument set to true, whatever the caller passed.
                        this.pendingRequest = new CacheRequest(generation, true);
                    }
                }
                return;
            }
        }

        try {
            // If the executor rejects the task, the running flag and any follow-up are cleared so
            // that the next call can start a build; the failure is only logged.
            this.executor.execute(new CacheRunnable(this, request, 0));
        } catch (RuntimeException runtimeException) {
            synchronized (this.stateLock) {
                this.cacheRunning.set(false);
                this.pendingRequest = null;
            }

            SpLog.logException(runtimeException);
        }
    }

    /**
     * Categories not listed here, and empty arrays, yield null, so the wrapper receives null
     * rather than an empty array.
     */
    public final long[] getCategoryIds(SecurityDashboardCategory category) {
        long[] ids = null;
        switch (category) {
            case All:
                ids = this.allCategoryIds;
                break;
            case CriticalIssues:
                ids = criticalIssueCache.ids();
                break;
            case HighIssues:
                ids = this.highIssueCache.ids();
                break;
            case MediumIssues:
                ids = this.mediumIssueCache.ids();
                break;
            case Expired:
                ids = this.expiredCache.ids();
                break;
        }
        if (ids == null || ids.length == 0) {
            return null;
        }
        return ids;
    }

    /**
     * Returns 0 while a build is flagged as running or when the wrapper fails; otherwise returns
     * the wrapper's answer for the current ids.
     */
    public final int shouldShowCategory(SecurityDashboardCategory category) {
        if (this.cacheRunning.get()) {
            return 0;
        }
        long[] ids = getCategoryIds(category);
        try {
            return getSpphWrapper().shouldShowCategoryChanged(getVaultHandle(), category, ids);
        } catch (SpphException spphException) {
            SpLog.logException(spphException);
            return 0;
        }
    }

    /**
     * Returns true only when the reminder content is NotAllowed; a failed lookup becomes Unknown
     * and so returns false. With NotAllowed, the activity is started only when one is given, and
     * the workflow field is checked for being set but not used otherwise.
     */
    public final boolean showDwmNotEnabledIfNeeded(FragmentActivity activity) {
        PasswordHealthReminderContent content;
        try {
            content = getSpAppManager().getSpcManager().passwordHealthGetReminderContent();
        } catch (SpcException spcException) {
            SpLog.logException(spcException);
            content = PasswordHealthReminderContent.Unknown;
        }
        if (content != PasswordHealthReminderContent.NotAllowed) {
            return false;
        }
        if (dwmNotEnabledWorkflow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dwmNotEnabledWorkflow");
            return true;
        }
        if (activity == null) {
            Log.w("SpLog", DwmNotEnabledWorkflow.class.getName() + " call DwmNotEnabledActivity with null activity");
            return true;
        }
        SpLog.logInfo(DwmNotEnabledWorkflow.class.getName() + " call DwmNotEnabledActivity");
        activity.startActivity(new Intent(activity, DwmNotEnabledActivity.class));
        return true;
    }

    /**
     * Does nothing while a build is flagged as running; wrapper failures are logged and swallowed.
     */
    public final void markCategoryShown(SecurityDashboardCategory category) {
        if (this.cacheRunning.get()) {
            return;
        }
        long[] ids = getCategoryIds(category);
        try {
            getSpphWrapper().markCategoryAsShown(getVaultHandle(), category, ids);
        } catch (SpphException spphException) {
            SpLog.logException(spphException);
        }
    }

    /**
     * The help URL comes from resources. If adding parameters fails, the plain resource URL is
     * opened instead, and an unset appLinkFactory throws before anything opens.
     */
    public final void openPasswordsHelp(Activity activity) {
        AboutFragmentContext aboutFragmentContext = this.appLinkFactory;
        if (aboutFragmentContext != null) {
            String baseUrl = aboutFragmentContext.getResources().getString(StringResourceIds.security_dashboard_link_passwords_help_url);
            String url = baseUrl;
            try {
                String urlWithParameters = aboutFragmentContext.getAppLinks().getURLWithParameters(baseUrl, "");
                url = urlWithParameters;
                SpLog.logInfo(url);
            } catch (SpcException spcException) {
                SpLog.logException(spcException);
                Log.e("SpLog", "Cannot generate 4 " + url);
            }

            getAndroidAppLauncher().openInBrowser(activity, url);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appLinkFactory");
    }

    /**
     * Failures never reach the caller; return code 2 adds an access-denied info line before the
     * exception is logged.
     */
    public final void markReminderShown() {
        try {
            getSpAppManager().getSpcManager().passwordHealthDidShowReminder();
        } catch (SpcException spcException) {
            if (spcException.getSpcRet() == 2) {
                SpLog.logInfo("PasswordHealthDidShowReminder: Access denied (DENIED)");
            }
            SpLog.logException(spcException);
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }

    /**
     * Throws AccountMissingException for a null account type or for an id with no stored account;
     * App and Web types use different item manager lookups.
     */
    public final AccountBase findAccountForLogin(Login login) throws AccountMissingException {
        AccountBase accountOrNull;
        SpItemManager itemManager;
        AccountType accountType = login.getAccountType();
        if (accountType == null) {
            throw new AccountMissingException();
        }
        switch (accountType) {
            case App:
                itemManager = getSpItemManager();
                long accountIdApp = login.getAccountId();
                accountOrNull = itemManager.getAccountAppById(accountIdApp);
                break;
            case Web:
                itemManager = getSpItemManager();
                long accountId = login.getAccountId();
                accountOrNull = itemManager.getAccountWebById(accountId);
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
        if (accountOrNull == null) {
            throw new AccountMissingException();
        }
        return accountOrNull;
    }

    /**
     * Rereads the stored password of the item's login and rebuilds the item with a fresh
     * credential. If the login is gone, the password is null, or either build step fails, the
     * original item is returned unchanged.
     */
    public final SecurityDashboardItem refreshLoginCredential(SecurityDashboardItem SecurityDashboardItem) {
        AccountLogin dbLogin = getSpItemManager().getAccountLoginById(SecurityDashboardItem.login.id);
        String password = dbLogin != null ? dbLogin.getPassword() : null;
        if (password != null) {
            Credential credential = makeCredential(password);
            if (credential != null) {
                // The rebuilt item is made from sourceLogin, while the lookup above used login.id.
                SecurityDashboardItem updated = createLoginItem(credential, SecurityDashboardItem.sourceLogin);
                if (updated != null) {
                    return updated;
                }
            }
        }
        return SecurityDashboardItem;
    }

    /**
     * Returns null when the login or its account no longer exists. Each of the expired, ignored
     * and linked lookups falls back to false on failure, so one failing flag does not drop the
     * item.
     */
    public final SecurityDashboardItem createLoginItem(Credential credential, Login login) {
        AccountLogin dbLogin;
        AccountBase account;
        boolean expired;
        boolean ignored;
        boolean linked;
        try {
            dbLogin = getSpItemManager().getAccountLoginById(login.getLoginId());
            if (dbLogin == null) {
                throw new AccountMissingException();
            }
            account = findAccountForLogin(login);
            SpphWrapper spphManager = getSpphWrapper();
            long accountId = login.getAccountId();
            long loginId = login.getLoginId();
            try {
                expired = spphManager.getLoginExpired(getVaultHandle(), accountId, loginId);
            } catch (SpphException spphException) {
                SpLog.logException(spphException);
                expired = false;
            }
            SpphWrapper spphManager2 = getSpphWrapper();
            long accountId2 = login.getAccountId();
            long loginId2 = login.getLoginId();
            try {
                ignored = spphManager2.getLoginIgnored(getVaultHandle(), accountId2, loginId2);
            } catch (SpphException spphException2) {
                SpLog.logException(spphException2);
                ignored = false;
            }
            try {
                linked = getSpItemManager().isLoginLinked(login.getLoginId());
            } catch (Exception e) {
                SpLog.logException(e);
                linked = false;
            }
            return new SecurityDashboardItem(account, dbLogin, login, credential, expired, ignored, linked);
        } catch (AccountMissingException accountException) {
            SpLog.logException(accountException);
            return null;
        }
    }

    /**
     * Makes a credential from an empty first argument and the password, then refreshes its status
     * against the current vault; any wrapper failure returns null.
     */
    public final Credential makeCredential(String password) {
        try {
            SpphWrapper spphManager = getSpphWrapper();
            Credential credential = spphManager.credentialMake("", password);
            credential.refreshStatus(getVaultHandle());
            return credential;
        } catch (SpphException spphException) {
            SpLog.logException(spphException);
            return null;
        }
    }

    /**
     * An unmapped state or a wrapper failure becomes Disabled, so callers never receive null.
     */
    public final SpphState getPasswordHealthState2() {
        try {
            SpphWrapper spphManager = getSpphWrapper();
            SpphState spphState2 = (SpphState) pa0.R0(spphManager.getPasswordHealthState(), SpphEnumHolder.spphStates);

            return spphState2 == null ? SpphState.Disabled : spphState2;
        } catch (SpphException spphException) {
            SpLog.logException(spphException);
            return SpphState.Disabled;
        }
    }

    /**
     * Returns the shared empty map when there is no credential. Otherwise it asks every provider
     * except Unknown, passing the account URL, and keeps only infos whose status is not None. A
     * failing provider is logged and skipped, and the result keeps provider order.
     */
    public final Map getBreachStatuses(SecurityDashboardItem SecurityDashboardItem) {
        Credential credential = SecurityDashboardItem.credential;
        Map breachStatuses = MapConstants.EMPTY;

        if (credential == null) {
            return breachStatuses;
        }
        Map status = new LinkedHashMap();
        for (Provider provider : SpphEnumHolder.providers) {
            if (provider == Provider.Unknown) {
                continue;
            }
            try {
                BreachInfo breachInfo = credential.getBreachStatusForProvider(getVaultHandle(), provider, SecurityDashboardItem.account.getUrl());
                if (breachInfo != null && breachInfo.getStatus() != BreachStatus.None) {
                    status.put(provider, breachInfo);
                }
            } catch (SpphException spphException) {
                SpLog.logException(spphException);
            }
        }
        return status;
    }

    /**
     * Looks the account up again by id according to its stored type, so a deleted account yields
     * null; any other item type also yields null.
     */
    public final AccountBase findAccountOfItem(SecurityDashboardItem SecurityDashboardItem) {
        SPItem accountInfo = SecurityDashboardItem.account;
        if (accountInfo instanceof AccountWeb) {
            return getSpItemManager().getAccountWebById(SecurityDashboardItem.account.id);
        }
        if (accountInfo instanceof AccountApp) {
            return getSpItemManager().getAccountAppById(SecurityDashboardItem.account.id);
        } else {

            return null;
        }
    }


    public final boolean isPasswordHealthExpired() {
        return getPasswordHealthState2() == SpphState.Expired;
    }

    /**
     * An empty list returns at once without running the callback. Each ignore flag is set on its
     * own and failures are skipped. Then invalidateCache(true) schedules a refresh, and the
     * callback runs on the calling thread right away without waiting for that build.
     */
    public final void setLoginsIgnored(List list, boolean ignored, Runnable runnable) {
        if (list.isEmpty()) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SecurityDashboardItem SecurityDashboardItem = (SecurityDashboardItem) it.next();
            try {
                getSpphWrapper().setLoginIgnored(getVaultHandle(), SecurityDashboardItem.account.id, SecurityDashboardItem.login.id, ignored);
            } catch (SpphException spphException) {
                SpLog.logException(spphException);
            }
        }
        invalidateCache(true);
        runnable.run();
    }

    /**
     * The Kotlin helper throws, so the null return is never reached; the getter fails fast with
     * the property name when the field was never set.
     */
    public final ClipboardNotifier getSpNotificationManager() {
        ClipboardNotifier clipboardNotifier = this.spNotificationManager;
        if (clipboardNotifier != null) {
            return clipboardNotifier;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spNotificationManager");
        return null;
    }

    public final SpAppManager getSpAppManager() {
        SpAppManager spAppManager = this.spAppManager;
        if (spAppManager != null) {
            return spAppManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spAppManager");
        return null;
    }

    /**
     * The error names the property "spphManager", not the field name.
     */
    public final SpphWrapper getSpphWrapper() {
        SpphWrapper spphWrapper = this.spphWrapper;
        if (spphWrapper != null) {
            return spphWrapper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spphManager");
        return null;
    }

    public final SpItemManager getSpItemManager() {
        SpItemManager spItemManager = this.spItemManager;
        if (spItemManager != null) {
            return spItemManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spItemManager");
        return null;
    }

    /**
     * A null item is ignored. Otherwise the detail screen is pushed onto the activity's navigation
     * host stack with a router that does nothing.
     */
    public static void showLoginDetail(SecurityDashboardItem SecurityDashboardItem, MyDataActivity activity, boolean canHandleDashlane) {
        if (SecurityDashboardItem == null) {
            return;
        }
        DashboardNavigator navigator = activity.dashboardNavigator;
        NoOpCallback callback = new NoOpCallback();
        NavigationHost host = (NavigationHost) navigator.container.navigationHost;
        SecurityInfoFragment nextScreen = new SecurityInfoFragment(SecurityDashboardItem, canHandleDashlane);
        nextScreen.router = callback;
        host.screens.push(nextScreen);
    }

    /**
     * Shows a warning dialog that cannot be cancelled, saying the verification system is busy; its
     * only button is the OK button wired to ClickCallback.
     */
    public static void showBusyDialog(Context context) {
        SPDialog messageDialog = new SPDialog(context);
        messageDialog.setStyle(2);
        messageDialog.setCancelable(false);
        String string = context.getResources().getString(StringResourceIds.warning);
        messageDialog.setTitle(string);
        String string2 = context.getResources().getString(StringResourceIds.security_dashboard_verification_system_is_busy);
        messageDialog.setMessage(string2);
        String string3 = context.getResources().getString(StringResourceIds.ok);
        ClickCallback clickCallback = new ClickCallback(0);
        messageDialog.positiveButtonText = string3;
        messageDialog.positiveButtonOnClickListener = clickCallback;
        messageDialog.show();
    }

    /**
     * Does nothing when the list is empty or a vault operation is running. It drops items whose
     * account no longer exists and then duplicates, and groups the rest by account to count fully
     * deleted accounts and shared logins for the dialog. The deletion itself is handed to
     * ConfirmDeleteCallback.
     */
    public static void confirmDeleteLogins(SecurityDashboardManager securityDashboardManager, List items, MyDataActivity activity, Runnable runnable) {
        ErrorCallback2 errorCallback2 = new ErrorCallback2(8);
        if (!items.isEmpty() && !securityDashboardManager.vaultOperationState.isRunning()) {
            List arrayList = new ArrayList();
            for (Object obj : items) {
                if (securityDashboardManager.findAccountOfItem((SecurityDashboardItem) obj) != null) {
                    arrayList.add(obj);
                }
            }
            // Drop duplicate (account, login) pairs
            HashSet hashSet = new HashSet();
            List arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                SecurityDashboardItem accountLogin = (SecurityDashboardItem) it.next();
                // The pair of account id and login id decides equality; the first occurrence wins
                // and the order is kept.
                if (hashSet.add(new Pair(accountLogin.account.id, accountLogin.login.id))) {
                    arrayList2.add(accountLogin);
                }
            }
            if (!arrayList2.isEmpty()) {
                // Groups by account id in first-seen order.
                Map linkedHashMap = new LinkedHashMap();
                for (Object obj : arrayList2) {
                    SecurityDashboardItem loginRecord = (SecurityDashboardItem) obj;
                    Long accountId = loginRecord.account.id;
                    Object group = linkedHashMap.get(accountId);
                    if (group == null) {
                        group = new ArrayList();
                        linkedHashMap.put(accountId, group);
                    }
                    ((List) group).add(loginRecord);
                }

                // Count accounts whose logins are all selected for deletion
                int fullyDeletedAccounts = 0;
                Collection groups = linkedHashMap.values();
                nextGroup:
                for (Object groupObj : groups) {
                    List group = (List) groupObj;
                    ArrayList loginIds = new ArrayList(ra0.C0(group, 10));
                    for (Object member : group) {
                        loginIds.add(Long.valueOf(((SecurityDashboardItem) member).login.id));
                    }
                    Set selectedIds = pa0.n1(loginIds);
                    // Compared against every login stored for the account. Example: account A
                    // stores logins 1 and 2, both selected, so it is counted; account B stores 3
                    // and 4 with only 3 selected, so it is skipped. An account with no stored
                    // logins counts as fully deleted.
                    List<AccountLogin> accountLogins = securityDashboardManager.getSpItemManager().getAccountLogins(((SecurityDashboardItem) pa0.O0(group)).account);
                    for (AccountLogin accountLogin : accountLogins) {
                        if (!selectedIds.contains(accountLogin.id)) {
                            continue nextGroup;
                        }
                    }
                    fullyDeletedAccounts++;
                }
                if (securityDashboardManager.confirmDeleteDialogHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("confirmDeleteDialogHelper");
                    return;
                }

                // This is the deduplicated count of items whose account still exists, not the size
                // of the list passed in.
                int selectedCount = arrayList2.size();
                int sharedCount = 0;
                for (Object obj : arrayList2) {
                    SharedItemManager sharedItemManager = securityDashboardManager.sharedItemManager;
                    if (sharedItemManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedItemManager");
                        return;
                    }
                    if (sharedItemManager.isSharedLogin(((SecurityDashboardItem) obj).login.id)) {
                        sharedCount++;
                    }
                }

                DeleteDialogHelper.showDeleteAccountsDialog(activity, selectedCount, sharedCount, fullyDeletedAccounts, new ConfirmDeleteCallback(securityDashboardManager, arrayList2, activity, errorCallback2, runnable));
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the throwable leaves unchanged. The declared return type
        // lets callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
