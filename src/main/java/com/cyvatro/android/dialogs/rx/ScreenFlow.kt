/*
 * Displays a screen on a flow and returns a Disposable; dialog builds on this.
 */
package com.cyvatro.android.dialogs.rx

import io.reactivex.disposables.Disposable

interface ScreenFlow<ScreenType> {
    fun show(screen: ScreenType): Disposable
}
