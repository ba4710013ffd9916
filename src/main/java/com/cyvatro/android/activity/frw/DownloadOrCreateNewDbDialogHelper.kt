/*
 * Shows a non-cancelable dialog asking whether to download a database or create a new one, and
 * hands the user's choice back to the caller as a Result.
 */
package com.cyvatro.android.activity.frw

import android.app.Activity
import android.widget.LinearLayout
import com.cyvatro.android.R
import com.cyvatro.android.dialogs.simpleActivityDialog
import com.cyvatro.android.misc.SPDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class DownloadOrCreateNewDbDialogHelper {

    enum class Result {
        CREATE_NEW, DOWNLOAD
    }

    /**
     * The caller's thread waits in blockingGet until a button supplies the result; the dialog
     * itself is subscribed on the main thread.
     */
    fun showDownloadDbOrNewDbDialogBlocking(act: Activity): Result {
        val obs = simpleActivityDialog<Result>(act) { a, disposable ->
            SPDialog(a).apply {
                // Not cancelable, so the result comes from one of the two buttons.
                setCancelable(false)
                setStyle(3)
                setTitle(a.getString(R.string.frw_4_askfordownload_title))
                setMessage(a.getString(R.string.frw_4_askfordownload_msg))
                // Positive maps to DOWNLOAD and neutral to CREATE_NEW; no negative button is set.
                setPositiveButton(a.getString(R.string.frw_4_askfordownload_btnOktxt)) { disposable.dismissWithResult(Result.DOWNLOAD) }
                setNeutralButton(a.getString(R.string.frw_4_askfordownload_btnCanceltxt)) { disposable.dismissWithResult(Result.CREATE_NEW) }
                setButtonsOrientation(LinearLayout.VERTICAL)
            }
        }
        return obs.subscribeOn(AndroidSchedulers.mainThread()).blockingGet()
    }

}
