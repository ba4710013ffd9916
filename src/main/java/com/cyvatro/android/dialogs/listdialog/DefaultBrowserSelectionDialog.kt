/*
 * Shows a single-choice list for picking the default browser: a fixed noneSelected entry first,
 * then the sorted preloaded browsers when there are any. show() builds the list, preselects the
 * remembered package and writes each selection to rememberPreference before calling
 * onBrowserSelected. The sync button shows the loading state and starts a refresh, and
 * onBrowsersReady replaces currentList and pushes it into the open dialog. Every assignment to
 * currentList puts noneSelected first.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import android.text.TextUtils
import com.cyvatro.android.R
import com.cyvatro.android.apps.RememberChoicePreference
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.fragment.AndroidAppInfo

class DefaultBrowserSelectionDialog(
    context: Context,
    private val noneSelected: AndroidAppInfo,
    private val rememberPreference: RememberChoicePreference,
    private val onBrowserSelected: (packageName: String?) -> Unit
) : BrowserSelectionBaseDialog(context) {

    private var currentList: List<AndroidAppInfo> = listOf(noneSelected)

    init {
        // Runs injection at construction, so injected members are set before show() is called.
        context.getAppInjector().inject(this)
    }

    fun show() {
        currentList = if (packageManagerHelper.hasPreloadBrowsersList())  {
            // display preload list
            listOf(noneSelected) + sortBrowsers(packageManagerHelper.getPreloadBrowsersList())
        } else {
            listOf(noneSelected) // display only noneSelected as fallback
        }
        val selectedItem = findCurrentlySelectedBrowser()

        val dialog = SpListDialog
            .builder<AndroidAppInfo>(context)
            .setTitle(context.getString(R.string.make_it_default))
            .setItems(currentList)
            .setShowSearch { itemCount -> itemCount > 7 }
            .setShowKeyboard { itemCount -> itemCount > 15 }
            .setStringConverter { it.name }
            .setIconConverter { it.icon }
            .setSelectedItem(selectedItem)
            .setItemEqualityComparator { item1, item2 -> item1.packageName == item2.packageName }
            .setShowSyncButton(true)
            .setOnSyncClickListener {
                this.dialog?.setLoadingVisible(true)
                refreshBrowsersCacheAndUpdate()
            }
            .setOnItemSelectedListener { item: AndroidAppInfo ->
                if (item != noneSelected) {
                    rememberPreference.isRememberChoiceEnabled = true
                    rememberPreference.rememberChoicePackage = item.packageName
                    onBrowserSelected(item.packageName)
                } else {
                    rememberPreference.isRememberChoiceEnabled = false
                    onBrowserSelected(null)
                }
            }
            .build()
        showWithPreloadEvents(dialog)
    }

    private fun findCurrentlySelectedBrowser(): AndroidAppInfo {
        val savedPackage: String? = if (rememberPreference.isRememberChoiceEnabled) {
            rememberPreference.rememberChoicePackage
        } else {
            null
        }

        fun selectFirstInList(): AndroidAppInfo? {
            return currentList.firstOrNull {
                it.packageName == savedPackage
            }
        }

        // TextUtils.isEmpty is true for null, so the !! below cannot fail. A remembered package
        // that is not in the list gets a placeholder entry with an empty name that carries only
        // the package name; the comparator above matches items on packageName alone.
        return if (!TextUtils.isEmpty(savedPackage)) {
            selectFirstInList() ?: AndroidAppInfo(
                "",
                null,
                null,
                savedPackage!!
            )
        } else {
            noneSelected
        }
    }

    override fun onBrowsersReady(sortedBrowsers: List<AndroidAppInfo>) {
        currentList = listOf(noneSelected) + sortedBrowsers
        dialog?.updateItems(currentList)
    }
}
