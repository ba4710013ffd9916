/*
 * Gives sync classes a wrapper that runs a sync call, synchronizes shared items, runs the call
 * again, then emits an after-sync event on one shared subject.
 */
package com.cyvatro.android.sync

import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.spc.api.ifc.SpcException
import com.cyvatro.android.spsl.SharedItemManager

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.Callable

import javax.inject.Inject

open class BaseSync {
  @Inject
  lateinit var spAppManager: SpAppManager
  @Inject
  lateinit var sharedItemManager: SharedItemManager

  /**
   * A PublishSubject, so subscribers to either exposed observable only get events emitted after
   * they subscribe.
   */
  private val afterSyncSubject = PublishSubject.create<Unit>()
  val afterSyncObservable: Observable<Unit>
    get() = afterSyncSubject
  /** The same after-sync events, as MyDataActivity subscribes to them. */
  @JvmField val events: Observable<Unit> = afterSyncSubject

  @Throws(SpcException::class)
  protected fun wrappedSharedSync(innerSync: Callable<Int>): Int {
    // The first call's code is overwritten and only the second is returned; an exception from
    // either call skips the event.
    var result = innerSync.call()
    synchronizeSharedItems()
    result = innerSync.call()
    notifyAfterSyncListeners()
    return result
  }

  protected fun synchronizeSharedItems() {
    if (spAppManager.spdbFileExists()) {
      sharedItemManager.synchronize()
    }
    spAppManager.cache()
  }

  private fun notifyAfterSyncListeners() {
    afterSyncSubject.onNext(Unit)
  }
}
