/*
 * Decides whether to show the import prompt and publishes that decision as an ImportSlateState
 * through a BehaviorRelay. Callers invoke refresh to re-evaluate it. dismiss saves the user's
 * choice, and the Shown state calls back into dismiss and openImportFlow from its click listeners.
 */
package com.cyvatro.android.importprompt

import android.content.Intent
import android.view.View
import com.jakewharton.rxrelay2.BehaviorRelay
import com.cyvatro.android.activity.exim.ImportActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.spc.account.SpLicType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImportSlateController @Inject constructor() {

    @Inject lateinit var spAppManager: SpAppManager
    @Inject lateinit var settingsPref: SettingsPref
    @Inject lateinit var spItemManager: SpItemManager

    /**
     * Starts as Disabled, so subscribers see a hidden slate until refresh runs. A new subscriber
     * receives the latest state at once.
     */
    val state = BehaviorRelay.createDefault<ImportSlateState>(ImportSlateState.Disabled)

    fun refresh() {
        val newState = if (shouldShowSlate()) ImportSlateState.Shown(this) else ImportSlateState.Disabled
        state.accept(newState)
    }

    fun shouldShowSlate(): Boolean {
        val spAccountInfo = spAppManager.stickyAccountInfo
        val spAccountIsLoaded = !spAccountInfo.username.isNullOrBlank()
        val freeLicense = spAccountInfo.licType == SpLicType.TRIAL
        // Counts every item, so a vault with zero or one item passes: size 1 gives true, size 2
        // gives false.
        val hasNoLoginsInVault = spItemManager.getAllItems().size <= 1
        val userDidNotDismiss = !settingsPref.isImportSlateDismissed

        return spAccountIsLoaded && freeLicense && hasNoLoginsInVault && userDidNotDismiss
    }

    internal fun dismiss() {
        this.settingsPref.isImportSlateDismissed = true
        state.accept(ImportSlateState.Disabled)
    }

    internal fun openImportFlow(view: View) {
        view.context.startActivity(
                Intent(view.context, ImportActivity::class.java)
        )
    }
}
