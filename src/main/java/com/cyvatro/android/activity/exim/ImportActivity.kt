package com.cyvatro.android.activity.exim

import android.os.Bundle
import com.cyvatro.android.activity.base.SettingsPrefBinder
import com.cyvatro.android.spexim.api.ifc.EximApi
import com.cyvatro.android.spexim.api.ifc.SpeximException
import unnamed.AppComponents
import unnamed.AppSettings
import unnamed.BaseFragment
import unnamed.EximManager
import unnamed.ImportErrorFragment
import unnamed.ImportErrorFragment2
import unnamed.ImportErrorFragment3
import unnamed.ImportFileFragment
import unnamed.ImportItemsFragment
import unnamed.ImportOptionsFragment
import unnamed.ImportPasswordFragment
import unnamed.ImportProgressFragment
import unnamed.ImportSourceFileFragment
import unnamed.ImportStep
import unnamed.ImportSuccessFragment
import unnamed.LayoutRes
import unnamed.Unreachable

class ImportActivity : EximBaseActivity<ImportStep>() {
    override lateinit var eximManager: EximManager
    lateinit var importer: AppSettings

    /**
     * The mapping follows ImportStep's declaration order. Reordering the enum changes which
     * fragment each step gets.
     */
    override fun createStepFragment(step: ImportStep): BaseFragment? = when (step.ordinal) {
        0 -> ImportOptionsFragment()
        1 -> BaseFragment()
        2 -> ImportErrorFragment3()
        3 -> ImportErrorFragment2()
        4 -> ImportSourceFileFragment()
        5 -> ImportFileFragment()
        6 -> ImportPasswordFragment()
        7 -> ImportItemsFragment()
        8 -> ImportProgressFragment()
        9 -> ImportErrorFragment()
        10 -> ImportSuccessFragment()
        else -> {
            Unreachable.fail()
            null
        }
    }

    override fun goBack() {
        when ((currentStep ?: ImportStep.OPTIONS).ordinal) {
            0 -> finish()
            1 -> showStep(ImportStep.OPTIONS, true)
            2 -> showStep(ImportStep.OPTIONS, true)
            3 -> showStep(ImportStep.OPTIONS, true)
            4 -> showStep(ImportStep.OPTIONS, true)
            5 -> showStep(ImportStep.FILE_SOURCE, true)
            6 -> showStep(ImportStep.FILE, true)
            // With no CXF source JSON, the items came from a file, so back goes to the file source
            // step. Otherwise it returns to options.
            7 -> {
                if (eximManager.cxfSourceJson.isNullOrBlank()) {
                    showStep(ImportStep.FILE_SOURCE, true)
                } else {
                    showStep(ImportStep.OPTIONS, true)
                }
            }
            // Back during progress cancels the running operation before closing.
            8 -> cancelImport()
            9 -> finish()
            10 -> finish()
            else -> Unreachable.fail()
        }
    }

    fun cancelImport() {
        eximManager.cancelOperation()
        finish()
    }

    fun selectSource(filePath: String) {
        val manager = eximManager
        // Picking the same path keeps the current file. A new path replaces it.
        if (filePath != manager.importFilePath) {
            // A blank path means no earlier file exists, so there is nothing to delete.
            if (manager.importFilePath.isNotBlank()) {
                manager.deleteSandboxFile(manager.importFilePath, "sp_import_", "import")
            }
            manager.importFilePath = filePath
        }
        showStep(ImportStep.ITEMS, false)
    }

    /**
     * The dependencies are set before super.onCreate, since the base onCreate reads eximManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = AppComponents.from(this)
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get())
        eximManager = appComponent.eximManagerProvider.get()
        importer = appComponent.appSettingsProvider.get()
        super.onCreate(savedInstanceState)

        try {
            val manager = eximManager
            if (manager.session == null) {
                manager.session = EximApi().createSession()
            }
        } catch (e: SpeximException) {
            finish()
            return
        }

        // Import state is reset only on a fresh start. A recreated activity keeps its progress.
        if (savedInstanceState == null) {
            eximManager.resetImport()
        }

        setupContent(LayoutRes.import_activity, savedInstanceState, ImportStep.OPTIONS)
    }

    override fun onDestroy() {
        // The manager is closed only when the activity really ends, not when it is recreated for a
        // configuration change.
        if (!isChangingConfigurations) {
            eximManager.close()
        }
        super.onDestroy()
    }
}
