/*
 * A stack flow of dialog screens whose base screen creates no dialog, so it displays nothing.
 */
package com.cyvatro.android.dialogs

import android.app.Activity
import android.app.Dialog
import com.cyvatro.android.dialogs.rx.StackScreenFlow

class DialogStackScreenFlow : StackScreenFlow<DialogScreen>(object : DialogScreen {
    override fun createDialog(activity: Activity): Dialog? = null
})
