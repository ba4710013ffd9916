/*
 * Shows a delete confirmation dialog. The message is stronger when the item is an account with a
 * login shared under the FULL role, which is looked up through both injected managers.
 */
package com.cyvatro.android.fragment

import android.app.Activity
import android.view.View

import com.cyvatro.android.R
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.misc.SPDialog
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.spsl.SharedItemManager
import com.cyvatro.android.spsl.model.SharedItemRole

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfirmDeleteDialogHelper @Inject constructor() {

  @Inject lateinit var sharedItemManager: SharedItemManager
  @Inject lateinit var spItemManager: SpItemManager

  fun showConfirmDeleteDialog(context: Activity, spItem: SPItem, clickListener: View.OnClickListener) {
    SPDialog(context).run {
      setCancelable(true)
      setTitle(context.getString(R.string.delete))
      setMessage(
        if (isSharedWithFullRights(spItem)) context.getString(R.string.sharing_delete_shared_login_confirmation)
        else context.getString(R.string.really_detete_record)
      )
      // The delete action sits on the negative button and runs the caller's listener. Cancel
      // closes the dialog and does nothing else.
      setNegativeButton(context.getString(R.string.delete), clickListener)
      setNeutralButton(context.getString(R.string.cancel)) { }
      show()
    }
  }

  // True when any login of the account is shared with the FULL role
  fun isSharedWithFullRights(spItem: SPItem): Boolean {
    return if (spItem is AccountBase) {
      var isEditableByCurrentUser = false
      for (accountLogin in spItemManager.getAccountLogins(spItem)) {
        sharedItemManager.getSharedWebItemByLoginId(accountLogin.id)?.also {
          if (it.role == SharedItemRole.FULL) {
            isEditableByCurrentUser = true
            // return@also only leaves the lambda, so the flag check below is what stops the loop
            // at the first FULL login.
            return@also
          }
        }

        if (isEditableByCurrentUser) {
          break
        }
      }

      // Accounts with no logins, or with no shared logins, give false.
      isEditableByCurrentUser
    } else false
  }

}
