/*
 * Keeps a stack of shown screens and re-emits its top whenever a screen is pushed or removed.
 */
package com.cyvatro.android.dialogs.rx

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

abstract class StackScreenFlow<ScreenType>(noScreen: Any) : ScreenFlow<ScreenType> {
    private val stack = mutableListOf(noScreen)
    /**
     * Seeded with Unit, so a new subscriber at once receives the current top.
     */
    private val updateSubject: BehaviorRelay<Unit> = BehaviorRelay.createDefault(Unit)

    fun screenObservable(): Observable<Any> = updateSubject.map { stack.last() }

    fun subscribe(dispatcher: ScreenDispatcher<*>): Disposable =
        screenObservable().subscribe(dispatcher)

    override fun show(screen: ScreenType): Disposable {
        stack.add(screen as Any)
        updateSubject.accept(Unit)
        return Disposables.fromAction { hide(screen as Any) }
    }

    fun hide(screen: Any) {
        // Removes only the first equal entry, and re-emits even if that screen was absent or not
        // on top.
        stack.remove(screen)
        updateSubject.accept(Unit)
    }
}
