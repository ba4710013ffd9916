/*
 * Shows a screen, returning a Disposable tied to that display.
 */
package com.cyvatro.android.dialogs.rx

import io.reactivex.disposables.Disposable

interface ScreenDispatcher<S> {
    fun show(screen: S): Disposable
}
