/*
 * Re-verifies credentials for pending updates while the vault stays unlocked. The constructor
 * subscribes one VaultSyncCallback to the app manager's before-lock events and another to the
 * session's status events. scheduleRefresh posts a PostTaskRunnable to the executor when updates
 * are pending. refreshCredential handles one PendingUpdate under the vault access lock and
 * re-checks isUnlockValid after every slow step. It emits results on refreshNotifier, or Unit on
 * busyNotifier when the vault reports it is busy.
 */
package unnamed;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.SpphException;
import com.cyvatro.android.spph.api.ifc.StoppedException;
import com.cyvatro.android.spph.api.ifc.WaitingException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.Unit;
import io.reactivex.Observable;

public final class VaultStatusSync {
    /**
     * Set before posting, so scheduleRefresh does not queue a second task; it is cleared here only
     * when execute throws.
     */
    public boolean scheduled;
    public final EventStream busyNotifier;
    public final ThreadExecutor executor;
    public final SpAppManager appManager;
    public final SecurityDashboardManager store;
    public final CurrentTimeSupplier clock;
    public final EventStream refreshNotifier;
    public final Object lock;
    public final SecurityDashboard session;
    public final NowSupplier nowSource;
    /**
     * Updates still awaiting work. An update removed from this list fails isUnlockValid, which
     * stops any work in progress on it.
     */
    public final ArrayList pending;
    
    /**
     * Both subscriptions start in the constructor, so the callbacks can fire as soon as an
     * instance exists.
     */
    public VaultStatusSync(final SecurityDashboardManager securityDashboardManager, final SpAppManager spAppManager, final SecurityDashboard session) {
        this.store = securityDashboardManager;
        this.appManager = spAppManager;
        this.session = session;
        this.executor = new ThreadExecutor(3);
        this.clock = CurrentTimeSupplier.INSTANCE;
        this.nowSource = NowSupplier.INSTANCE;
        this.lock = new Object();
        this.pending = new ArrayList();
        final AccessibilityStateSource initSource1 = new AccessibilityStateSource();
        this.busyNotifier = new EventStream(initSource1);
        final AccessibilityStateSource initSource2 = new AccessibilityStateSource();
        this.refreshNotifier = new EventStream(initSource2);
        final Observable beforeLockObservable = spAppManager.getBeforeLockObservable();
        final VaultSyncCallback beforeLockAction = new VaultSyncCallback(this, 0);
        final MultiActionCallback multiActionCallback = new MultiActionCallback(beforeLockAction, 9);
        beforeLockObservable.subscribe(multiActionCallback);
        final EventStream statusEvents = session.statusEvents;
        statusEvents.getClass();
        final Observable stateObservable = statusEvents.hide();
        final VaultSyncCallback statusAction = new VaultSyncCallback(this, 1);
        final MultiActionCallback multiActionCallback2 = new MultiActionCallback(statusAction, 10);
        stateObservable.subscribe(multiActionCallback2);
    }
    
    /**
     * An update is acted on only while the session is unlocked, the update is still in pending and
     * its unlockToken matches the current unlock. Work begun before a lock or relock is therefore
     * abandoned.
     */
    public final boolean isUnlockValid(final PendingUpdate pendingUpdate) {
        synchronized (this.lock) {
            return !this.session.isLocked() && this.pending.contains(pendingUpdate) && this.appManager.isCurrentUnlock(pendingUpdate.unlockToken);
        }
    }
    
    /**
     * Throttles first. An item never checked waits 500 after its addedTime, and a checked one
     * waits 10000 after its last check; e.g. added at 1000 with now at 1400 gives 400 < 500, so it
     * returns. With no item yet, the credential is looked up and stored with last time 0.
     * Otherwise it verifies, refreshes status and emits the result.
     */
    public final void refreshCredential(final PendingUpdate update) {
        if (!this.isUnlockValid(update)) {
            return;
        }
        final PasswordVerificationItem verification = update.verification;
        final long now = ((Number) this.clock.invoke()).longValue();
        if (verification != null) {
            long minInterval;
            if (verification.lastVerificationTime == 0L) {
                minInterval = 500;
            }
            else {
                minInterval = 10000;
            }
            long lastTime;
            if (verification.lastVerificationTime == 0L) {
                lastTime = verification.addedTime;
            }
            else {
                lastTime = verification.lastVerificationTime;
            }
            if (now - lastTime < minInterval) {
                return;
            }
        }
        final ReentrantLock vaultAccessLock = this.appManager.getVaultAccessLock();
        // Validity is tested again once the lock is held, since a lock or relock may have happened
        // while waiting.
        vaultAccessLock.lock();
        try {
            // Lets the checked vault exceptions be caught below
            if (false) {
                throw (SpphException) null;
            }
            if (false) {
                throw (StoppedException) null;
            }
            if (false) {
                throw (WaitingException) null;
            }
            if (!this.isUnlockValid(update)) {
                return;
            }
            final long handle = this.store.getVaultHandle();
            if (handle != 0L) {
                if (verification == null) {
                    final Credential credential = this.store.findCredential(update.credentialId);
                    if (credential == null) {
                        this.removePending(update);
                        return;
                    }
                    if (this.isUnlockValid(update)) {
                        update.verification = new PasswordVerificationItem(update.entryId, credential, ((Number) this.clock.invoke()).longValue(), 0L);
                    }
                    return;
                }
                else {
                    // The check time is recorded before verify, so a failed attempt still counts
                    // toward the 10000 interval.
                    verification.lastVerificationTime = now;
                    verification.credential.verify(handle);
                    if (!this.isUnlockValid(update)) {
                        return;
                    }
                    verification.credential.refreshStatus(handle);
                    if (!this.isUnlockValid(update)) {
                        return;
                    }
                    this.refreshNotifier.emit(PasswordVerificationItem.copy(verification));
                    // A credential still in progress stays pending for another round; a finished
                    // one leaves pending.
                    if (verification.credential.getInProgress()) {
                        return;
                    }
                    this.removePending(update);
                    return;
                }
            }
            else {
                this.removePending(update);
                return;
            }
        }
        catch (SpphException e) {
            SpLog.logException(e);
        }
        catch (StoppedException e) {
            SpLog.logException(e);
        }
        catch (WaitingException ex) {
            // A busy vault clears every pending update, not just this one, but only while this
            // update is still valid. The busy notice is emitted after the lock is released.
            int busy;
            synchronized (this.lock) {
                if (this.isUnlockValid(update)) {
                    this.pending.clear();
                    busy = 1;
                }
                else {
                    busy = 0;
                }
            }
            if (busy != 0) {
                SpLog.logInfo(VaultStatusSync.class.getName().concat(" System is busy"));
                this.busyNotifier.emit(Unit.INSTANCE);
            }
        }
        catch (Exception ex) {
            // Any other failure drops just this update.
            this.removePending(update);
            SpLog.logException(ex);
        }
        finally {
            vaultAccessLock.unlock();
        }
    }
    
    public final void removePending(final PendingUpdate pendingUpdate) {
        synchronized (this.lock) {
            this.pending.remove(pendingUpdate);
        }
    }
    
    public final void scheduleRefresh() {
        // Posts a task only when none is queued, work is pending and the session is unlocked. If
        // the executor throws, the flag is reset and all pending updates are discarded.
        if (!this.scheduled && !this.pending.isEmpty() && !this.session.isLocked()) {
            this.scheduled = true;
            try {
                this.executor.execute(new PostTaskRunnable(this, 28));
            }
            catch (RuntimeException ex) {
                this.scheduled = false;
                this.pending.clear();
                SpLog.logException(ex);
            }
        }
    }
}
