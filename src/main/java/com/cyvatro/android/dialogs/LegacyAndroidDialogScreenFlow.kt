/*
 * A screen flow bound to one activity that shows each screen at once through a
 * DialogScreenViewContainer and returns that container's disposable.
 */
package com.cyvatro.android.dialogs

import android.app.Activity
import com.cyvatro.android.dialogs.rx.ScreenFlow
import io.reactivex.disposables.Disposable

class LegacyAndroidDialogScreenFlow(private val activity: Activity) : ScreenFlow<DialogScreen> {
    private val container = DialogScreenViewContainer(activity)
    override fun show(screen: DialogScreen): Disposable = container.show(screen)
}
