/*
 * Lifecycle observer that calls the supplied subscribe function on each resume and disposes the
 * result on each pause, so the subscription lives only while resumed. onPause needs onResume to
 * have run first.
 */
package com.cyvatro.android.misc.statusbar

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

class ActivityResumedSubscribeDelegate(
    private val subscribeResumed: () -> Disposable
) : DefaultLifecycleObserver {

    private lateinit var subscribeActivity: Disposable

    override fun onResume(owner: LifecycleOwner) {
        subscribeActivity = subscribeResumed()
    }

    override fun onPause(owner: LifecycleOwner) {
        subscribeActivity.dispose()
    }

}
