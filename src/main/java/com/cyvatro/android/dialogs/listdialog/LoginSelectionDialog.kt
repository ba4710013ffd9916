/*
 * Builds and shows a searchable single-choice list dialog of account logins. The constructor
 * injects the item manager and the accounts filter, so both are ready before sortLogins or show
 * runs. show sorts the logins, passes them to the list dialog builder with a row adapter, and
 * attaches the selection and dismiss callbacks only when they are given. Search queries go through
 * the accounts filter, and each filtered result is sorted again with the same comparator, so
 * search results keep the ordering of the full list.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import android.text.TextUtils
import com.cyvatro.android.R
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.dialogs.listdialog.SpListDialogRecyclerAdapter.StringConverter
import com.cyvatro.android.lists.AccountsFilter
import com.cyvatro.android.misc.getCollator
import com.cyvatro.android.model.acc.AccountLogin
import javax.inject.Inject

class LoginSelectionDialog(
        private val context: Context,
        private val logins: List<AccountLogin>,
        private val selectedLogin: AccountLogin?,
        private val onSelected: ((AccountLogin) -> Unit)?,
        private val onDialogDismiss: (() -> Unit)?,
        private val showIcons: Boolean,
        private val prioritizedAccountIds: Set<String>) {

    @Inject
    lateinit var spItemManager: SpItemManager
    @Inject
    lateinit var accountsFilter: AccountsFilter

    /**
     * Injection has to run here, before sortLogins or show reads the lateinit fields; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    init {
        context.getAppInjector().inject(this)
    }

    // Prioritized accounts first, then by item name, description (or username) and login id
    fun sortLogins(logins: List<AccountLogin>): List<AccountLogin> {
        val collator = getCollator()
        // For example, login A in a prioritized account with item "Zeta" sorts before login B in
        // an account that is not prioritized with item "Alpha". Item names are compared only when
        // both logins are prioritized or neither is.
        return logins.sortedWith { login1, login2 ->
            val accountId1 = login1.accountID.toString()
            val accountId2 = login2.accountID.toString()
            val containsId1 = prioritizedAccountIds.contains(accountId1)
            val containsId2 = prioritizedAccountIds.contains(accountId2)
            if (containsId1 && !containsId2) {
                return@sortedWith -1
            } else if(!containsId1 && containsId2) {
                return@sortedWith 1
            } else {
                val item1 = spItemManager.getSpItemForAccountLogin(login1)
                val item2 = spItemManager.getSpItemForAccountLogin(login2)
                // A login with no matching item is compared as if its item name were an empty
                // string.
                val web1 = item1?.name ?: ""
                val web2 = item2?.name ?: ""
                val comparison = collator.compare(web1, web2)
                if (comparison != 0) {
                    return@sortedWith comparison
                } else {
                    // A null or empty description falls back to the username, and a null username
                    // becomes an empty string. The sort key therefore never uses the login name,
                    // which the converter and the row text fall back to.
                    val description1 = if (!TextUtils.isEmpty(login1.description)) login1.description
                            ?: ""
                    else login1.username
                            ?: ""
                    val description2 = if (!TextUtils.isEmpty(login2.description)) login2.description
                            ?: ""
                    else login2.username
                            ?: ""
                    val comparisonDescription = collator.compare(description1, description2)
                    // The final comparison by login id gives a fixed order to logins that tie on
                    // prioritization, item name and description.
                    if (comparisonDescription != 0) {
                        return@sortedWith comparisonDescription
                    } else return@sortedWith login1.id.compareTo(login2.id)
                }
            }
        }
    }

    fun show(): SpListDialog<AccountLogin> {
        val sortedLogins = sortLogins(logins)

        // This text is the description when it is non-empty, otherwise the login name.
        val converter = StringConverter<AccountLogin> { if(!TextUtils.isEmpty(it.description)) it.description else it.name }
        val adapter = LoginSelectionDialogRecyclerAdapter(context)
        adapter.showIcons(showIcons)
        adapter.prioritizedAccountIds = prioritizedAccountIds
        val loginSelectList = SpListDialog.builder<AccountLogin>(context)
                .setTitle(context.getString(R.string.select_item_new))

                .setItems(sortedLogins)
                .setShowSearch(sortedLogins.size > 7)
                .setShowKeyboard(sortedLogins.size > 15)
                .setStringConverter(converter)

                .setSelectedItem(selectedLogin)
                .setItemViewBinder(adapter)
                .setItemEqualityComparator { accOld, accNew -> accOld.id == accNew.id && accOld.accountID == accNew.accountID }
                .setCustomFilterFunction { query: String, items: MutableList<AccountLogin> ->
                    accountsFilter.filterLoginsRx(items, query)
                            .map { filteredItems -> sortLogins(filteredItems) }
                }

        if (onSelected != null) {
            loginSelectList.setOnItemSelectedListener(onSelected)
        }

        if (onDialogDismiss != null) {
            loginSelectList.setOnDismissListener {
                onDialogDismiss()
            }
        }

        // The shown dialog is returned so the caller can keep a reference to it, for example to
        // close it later.
        val loginSelectDialog = loginSelectList.build()
        loginSelectDialog.show()
        return loginSelectDialog
    }

}
