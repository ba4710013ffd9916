/*
 * Either hands back the remembered browser at once or shows a searchable list of browsers,
 * depending on forceShow, the remember preference and whether the browser list is already
 * preloaded. show() builds the dialog from the current sorted list, a switch bound to the remember
 * preference and a sync button that rebuilds the cache. Each later list arrives through
 * onBrowsersReady, which either completes a deferred auto-pick and dismisses the dialog, or
 * replaces the dialog's items.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.cyvatro.android.R
import com.cyvatro.android.apps.RememberChoicePreference
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.fragment.AndroidAppInfo
import java.util.Objects

class BrowserSelectionDialog(context: Context,
                             private val rememberPreference: RememberChoicePreference,
                             private val onBrowserSelected: (AndroidAppInfo) -> Unit,
                             /**
                              * If set, will show the dialog no matter the rememberChoice
                              */
                             private val forceShow: Boolean) : BrowserSelectionBaseDialog(context) {

    private var currentList: List<AndroidAppInfo> = emptyList()
    /**
     * True only when show() would have auto-picked but no list was loaded yet; it is cleared on
     * the first onBrowsersReady, so later syncs only update items.
     */
    private var autoPickWhenReady: Boolean = false

    fun show() {
        // With remember on and not forced, the first filterWeb entry is passed on without any
        // dialog; an empty result falls through to the dialog.
        if (!forceShow && rememberPreference.isRememberChoiceEnabled &&
                packageManagerHelper.hasPreloadBrowsersList()) {
            val webBrowsers = packageManagerHelper.filterWeb()
            if (webBrowsers.isNotEmpty()) {
                onBrowserSelected.invoke(webBrowsers[0])
                return
            }
        }
        currentList = if (packageManagerHelper.hasPreloadBrowsersList())
            sortBrowsers(packageManagerHelper.getPreloadBrowsersList())
        else
            listOf()
        val currentItem: AndroidAppInfo? = findCurrentlySelectedBrowser(currentList)
        // For example, forceShow false, remember on and no preload yet give true, so the first
        // list to arrive may close the dialog and pick.
        autoPickWhenReady = !forceShow && rememberPreference.isRememberChoiceEnabled && !packageManagerHelper.hasPreloadBrowsersList()
        val versionConverter = SpListDialogRecyclerAdapter.StringConverter<AndroidAppInfo> { it.name }
        val iconConverter = SpListDialogRecyclerAdapter.IconConverter<AndroidAppInfo> { it.icon }
        val checkboxLayout = LayoutInflater.from(context)
                .inflate(R.layout.simple_checkbox, LinearLayout(context), false)
        val checkboxText = checkboxLayout.findViewById<TextView>(R.id.checkboxText)
        val checkBox = checkboxLayout.findViewById<SwitchCompat>(R.id.checkBoxSimple)
        checkboxText.setText(R.string.make_it_default)
        // A forced dialog always starts unchecked, though toggling still writes the preference at
        // once.
        checkBox.isChecked = if (!forceShow) rememberPreference.isRememberChoiceEnabled else false
        checkBox.setOnCheckedChangeListener { _, isChecked -> rememberPreference.isRememberChoiceEnabled = isChecked }
        val dialog = SpListDialog.builder<AndroidAppInfo>(context).setTitle(context.getString(R.string.open_with))
                .setItems(currentList)
                .setShowSearch { size -> size > 7 }
                .setShowKeyboard { size -> size > 15 }
                .setStringConverter(versionConverter)
                .setIconConverter(iconConverter)
                .setSelectedItem(currentItem)
                .setItemEqualityComparator { o1: AndroidAppInfo, o2: AndroidAppInfo -> o1.packageName == o2.packageName }
                .setAdditionalWidget(checkboxLayout)
                .setShowSyncButton(true)
                .setOnSyncClickListener {
                    // Reads the base property, which showWithPreloadEvents has set by click time;
                    // the local val cannot be referenced inside its own initializer.
                    this.dialog?.setLoadingVisible(true)
                    refreshBrowsersCacheAndUpdate()
                }
                .setOnItemSelectedListener {
                    // The package is remembered only if the switch is on at selection time.
                    if (checkBox.isChecked()) {
                        rememberPreference.setRememberChoicePackage(it.packageName)
                    }
                    onBrowserSelected(it)
                }.build()
        showWithPreloadEvents(dialog)
    }

    /**
     * With remember on and a stored package, returns the entry with that package, or a placeholder
     * carrying only the package name when none matches; otherwise null.
     */
    fun findCurrentlySelectedBrowser(browserList: List<AndroidAppInfo>): AndroidAppInfo? {
        if (rememberPreference.isRememberChoiceEnabled) {
            val packageName = rememberPreference.getRememberChoicePackage()
            if (!TextUtils.isEmpty(packageName)) {
                val found = browserList.find { it.packageName == packageName }
                return found ?: AndroidAppInfo("", null, null, Objects.requireNonNull(packageName))
            }
        }
        return null
    }

    override fun onBrowsersReady(sortedBrowsers: List<AndroidAppInfo>) {
        currentList = sortedBrowsers
        if (autoPickWhenReady) {
            autoPickWhenReady = false
            val webBrowsers = packageManagerHelper.filterWeb()
            if (webBrowsers.isNotEmpty()) {
                dialog?.dismiss()
                onBrowserSelected.invoke(webBrowsers[0])
                return
            }
        }
        dialog?.updateItems(currentList)
    }

    init {
        // Must run before show(), which reads packageManagerHelper; it runs after the base
        // constructor.
        getAppInjector(context).inject(this)
    }
}
