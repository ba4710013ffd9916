/*
 * Polls queued login passwords on a background thread and verifies them through credentials made
 * by SecurityDashboardManager. addLoginToVerify queues a PasswordVerificationItem in a shared
 * synchronized list. Every 500 ms the thread picks the due items and hands them to
 * verifyPasswords, which emits each updated item and drops those whose credential is no longer in
 * progress. A WaitingException signals busy and empties the queue, and start and stop toggle a
 * volatile flag that the loop checks on each pass.
 */
package com.cyvatro.android.securitydashboard

import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.model.acc.AccountLogin
import com.cyvatro.android.spph.api.ifc.SpphException
import com.cyvatro.android.spph.api.ifc.StoppedException
import com.cyvatro.android.spph.api.ifc.WaitingException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SecurityDashboardPasswordVerifier @Inject constructor(
        private val securityDashboardManager: SecurityDashboardManager
) {

    /**
     * Shared by the polling thread and by callers of add, clear and removeAll, hence synchronized.
     */
    private val verificationItems = Collections.synchronizedList(ArrayList<PasswordVerificationItem>())
    private val onSystemIsBusySubject = PublishSubject.create<Unit>()
    private val onVerificationUpdatedSubject = PublishSubject.create<PasswordVerificationItem>()

    private var verificationThread: Thread? = null

    @Volatile private var isStopped = false

    init {
        start()
    }

    private fun createVerificationThread(): Thread = Thread {
        try {
            while (!isStopped) {
                val currentTime = System.currentTimeMillis()
                val items = ArrayList<PasswordVerificationItem>()
                // Iterating a synchronized list needs its lock, so a copy is taken under the lock
                // and scanned without holding it.
                for (item in synchronized(verificationItems) { ArrayList(verificationItems) }) {
                    // Newly added items are due after 500 ms, already verified ones every 10 s
                    if (item.lastVerificationTime.takeIf { it != 0L }?.let(currentTime::minus)
                                    ?: (currentTime - item.addedTime)
                            >= 500L
                                    .takeIf { item.lastVerificationTime == 0L } ?: 10000L) {
                        // Example: an item added at 1000 and never verified has 600 elapsed at
                        // 1600, which passes the 500 threshold; once verified at 1600, it is next
                        // due at 11600 or later.
                        items.add(item)
                    }
                }
                if (items.isNotEmpty()) verifyPasswords(items)
                Thread.sleep(500L)
            }
        } catch (e: InterruptedException) {
            SpLog.log("SecurityDashboardPasswordVerifier thread interrupted")
        }
    }

    fun getSystemIsBusyObservable(): Observable<Unit> = onSystemIsBusySubject

    fun getVerificationUpdatedObservable(): Observable<PasswordVerificationItem> = onVerificationUpdatedSubject

    fun addLoginToVerify(login: AccountLogin) {
        try {
            securityDashboardManager.makeCredential(UUID.randomUUID(), login.password.toString()) { credential ->
                if (credential != null) {
                    verificationItems.add(PasswordVerificationItem(login, credential))
                }
            }
        } catch (sphpEx: SpphException) {
            SpLog.logException(sphpEx)
        }
    }

    fun verifyPasswords(items: List<PasswordVerificationItem>) {
        if (items.isEmpty()) {
            return
        }
        val doneItems = ArrayList<PasswordVerificationItem>()
        val verificationTime = System.currentTimeMillis()
        for (item in items) {
            try {
                // The time is stamped before verifying, so an item whose verify throws
                // SpphException still waits another 10 s before it is retried.
                item.lastVerificationTime = verificationTime
                item.credential.verify(securityDashboardManager.dbHandle)
                item.credential.refreshStatus(securityDashboardManager.dbHandle)
                onVerificationUpdatedSubject.onNext(PasswordVerificationItem(item.accountLogin, item.credential, item.addedTime, item.lastVerificationTime))
                // Items still in progress stay queued and are verified again on the 10 s cycle.
                if(!item.credential.inProgress) {
                    doneItems.add(item)
                }
            } catch(sphpEx : SpphException) {
                SpLog.logException(sphpEx)
            } catch (stoppedEx : StoppedException) {
                SpLog.logException(stoppedEx)
            } catch (waitingEx : WaitingException) {
                SpLog.log("${SecurityDashboardPasswordVerifier::class.java.name} System is busy")
                onSystemIsBusySubject.onNext(Unit)
                // Clearing drops every queued item, including ones later in this batch, and the
                // return skips removeAll.
                clear()
                return
            }
        }
        verificationItems.removeAll(doneItems)
    }

    fun clear() {
        verificationItems.clear()
    }

    fun stop() {
        isStopped = true
        verificationThread = null
        clear()
    }

    fun start() {
        isStopped = false
        // If the old thread has not yet seen the stop flag, resetting the flag above keeps that
        // thread running instead of starting a second one.
        if (verificationThread?.isAlive == true) return

        verificationThread = createVerificationThread()
        verificationThread?.start()
    }
}
