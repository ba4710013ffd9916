/*
 * Wraps the platform DatePickerDialog so callers pass and receive LocalDate values instead of its
 * separate year, month and day.
 */
package com.cyvatro.android.dialogs

import android.app.Activity
import android.app.DatePickerDialog
import org.threeten.bp.LocalDate

/**
 * Date picker for the editors' date fields (login expiry, card validity, birthday).
 */
object LocalDatePickerDialogHelper {

    /**
     * Opens on [date]; [onDateSet] gets the picked day, [onCancel] runs when the dialog is
     * dismissed without one. Nothing opens without an activity.
     */
    @JvmStatic
    @JvmOverloads
    fun showLocalDatePickerDialog(activity: Activity?, date: LocalDate, onDateSet: (LocalDate) -> Unit, onCancel: Runnable? = null) {
        // A finishing activity is skipped as well, so no dialog is attached to a window that is
        // going away.
        if (activity == null || activity.isFinishing) return
        // DatePicker months count from 0, LocalDate months from 1.
        val dialog = DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            onDateSet(LocalDate.of(year, month + 1, dayOfMonth))
        }, date.year, date.monthValue - 1, date.dayOfMonth)
        // The Cancel button and the back key cancel the dialog and so reach onCancel; OK with a
        // date only dismisses it.
        if (onCancel != null) dialog.setOnCancelListener { onCancel.run() }
        dialog.show()
    }
}
