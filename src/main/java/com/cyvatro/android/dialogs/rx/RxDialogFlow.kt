/*
 * Bridges screen flows with Rx: dialog shows a screen and yields the result it reports, and
 * subscribe shows each incoming screen on a dispatcher.
 */
package com.cyvatro.android.dialogs.rx

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun <R : Any> ScreenFlow<*>.dialog(screenFactory: (DialogResultCallback<R>) -> Any): Single<R> {
    // Disposing the composite on success or on unsubscription disposes what show returned, so the
    // screen goes away either way.
    return Single.using(
        { CompositeDisposable() },
        { disposable ->
            Single.create<R> { emitter ->
                disposable.add(
                    @Suppress("UNCHECKED_CAST")
                    (this@dialog as ScreenFlow<Any>).show(
                        screenFactory(
                            object : DialogResultCallback<R> {
                                override fun dismissWithResult(result: R) {
                                    emitter.onSuccess(result)
                                }
                            }
                        )
                    )
                )
            }
        },
        { it.dispose() }
    )
}

fun Observable<Any>.subscribe(screenDispatcher: ScreenDispatcher<*>): Disposable =
    switchMap { screen ->
        Observable.create<Any> { emitter -> @Suppress("UNCHECKED_CAST")
        // When a new screen arrives, switchMap disposes this inner observable and so the earlier
        // show result; the inner observable never emits.
        emitter.setDisposable((screenDispatcher as ScreenDispatcher<Any>).show(screen))  }
    }.subscribe()
