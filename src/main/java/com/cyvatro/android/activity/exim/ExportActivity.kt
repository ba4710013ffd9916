package com.cyvatro.android.activity.exim

import android.content.Intent
import android.os.Bundle
import androidx.credentials.providerevents.IntentHandler
import androidx.credentials.providerevents.exception.ImportCredentialsCancellationException
import androidx.credentials.providerevents.exception.ImportCredentialsException
import androidx.credentials.providerevents.exception.ImportCredentialsUnknownCallerException
import androidx.credentials.providerevents.exception.ImportCredentialsUnknownErrorException
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsRequest
import com.cyvatro.android.activity.base.SettingsPrefBinder
import com.cyvatro.android.credentials.providerevents.ProviderEventsExportRegistrar
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spexim.api.ifc.EximApi
import com.cyvatro.android.spexim.api.ifc.SpeximException
import unnamed.AppComponents
import unnamed.BaseFragment
import unnamed.EximManager
import unnamed.ExportItemsFragment
import unnamed.ExportPasswordFragment
import unnamed.ExportProgressFragment
import unnamed.ExportStep
import unnamed.ExportTargetFragment
import unnamed.LayoutRes
import unnamed.Unreachable

class ExportActivity : EximBaseActivity<ExportStep>() {
    override lateinit var eximManager: EximManager
    @JvmField
    var providerRequest: ProviderImportCredentialsRequest? = null
    @JvmField
    var resultSent = false

    /**
     * The mapping follows ExportStep's declaration order. Reordering the enum changes which
     * fragment each step gets.
     */
    override fun createStepFragment(step: ExportStep): BaseFragment? = when (step.ordinal) {
        0 -> ExportItemsFragment()
        1 -> ExportTargetFragment()
        2 -> ExportPasswordFragment()
        3 -> ExportProgressFragment()
        4 -> ExportCompleteFragment()
        else -> {
            Unreachable.fail()
            null
        }
    }

    override fun goBack() {
        // A null step counts as the first step, so back then cancels the export.
        when ((currentStep ?: ExportStep.ITEMS).ordinal) {
            0 -> cancelExport()
            1 -> showStep(ExportStep.ITEMS, true)
            2 -> showStep(ExportStep.SOURCE, true)
            // Back from the progress or complete step cancels instead of going back to the
            // password step.
            3 -> cancelExport()
            4 -> cancelExport()
            else -> Unreachable.fail()
        }
    }

    fun cancelExport() {
        eximManager.cancelOperation()
        // Only a provider-started export that has not yet answered gets a cancellation result.
        // This keeps it to at most one result per request.
        if (providerRequest != null && !resultSent) {
            finishWithResult(
                ImportCredentialsCancellationException("Export canceled by user"),
            )
        } else {
            finish()
        }
    }

    fun finishWithResult(exception: ImportCredentialsException) {
        val resultIntent = Intent()
        IntentHandler.setImportCredentialsException(resultIntent, exception)
        // Set before finish so that cancelExport does not send a second result.
        resultSent = true
        // RESULT_OK is used for errors too, because the exception travels inside the intent.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // eximManager is set before super.onCreate, since the base onCreate reads it.
        val appComponent = AppComponents.from(this)
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get())
        eximManager = appComponent.eximManagerProvider.get()
        super.onCreate(savedInstanceState)

        val providerIntent = intent
        if (providerIntent?.action == "androidx.identitycredentials.action.IMPORT_CREDENTIALS") {
            SpLog.logInfo("ExportActivity: started by provider-events import request")
            val request = IntentHandler.retrieveProviderImportCredentialsRequest(intent)
            if (request == null) {
                finishWithResult(
                    ImportCredentialsUnknownErrorException(
                        "Provider import request is missing",
                    ),
                )
                return
            }
            // The request must name this app's own export entry.
            if (request.credId != ProviderEventsExportRegistrar.getOrCreateExportEntryId(this)) {
                finishWithResult(
                    ImportCredentialsUnknownCallerException("Provider import request credId mismatch"),
                )
                return
            }
            providerRequest = request
            SpLog.logInfo("ExportActivity: provider-events request accepted from ${request.callingAppInfo.packageName}")
        }

        try {
            val manager = eximManager
            // An existing session is reused, for example after a configuration change. A new one
            // is created only when none is held.
            if (manager.session == null) {
                manager.session = EximApi().createSession()
            }
        } catch (e: SpeximException) {
            // Without a session the export cannot run, so the activity closes without setting a
            // result.
            finish()
            return
        }

        // Export choices are reset only on a fresh start. A recreated activity keeps the choices
        // made so far.
        if (savedInstanceState == null) {
            val manager = eximManager
            manager.sourceInfo = null
            manager.exportPassword = ""
            manager.cxfPayload = null
        }

        setupContent(LayoutRes.export_activity, savedInstanceState, ExportStep.ITEMS)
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
