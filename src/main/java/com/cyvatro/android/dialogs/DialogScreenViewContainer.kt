/*
 * Shows a DialogScreen by creating its dialog and showing it at once. Disposing the returned
 * handle dismisses the dialog, and a null dialog yields an empty disposable.
 */
package com.cyvatro.android.dialogs

import android.app.Activity
import com.cyvatro.android.dialogs.rx.ScreenDispatcher
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class DialogScreenViewContainer(private val activity: Activity) : ScreenDispatcher<DialogScreen> {
    override fun show(screen: DialogScreen): Disposable {
        return screen.createDialog(activity)?.let { dialog ->
            dialog.show()
            Disposables.fromAction { dialog.dismiss() }
        } ?: Disposables.empty()
    }
}
