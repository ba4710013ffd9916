/*
 * Runs the export flow through its items, source, password, progress and completion steps, each a
 * fragment that moves forward through the open...Step methods. The app can start it itself, or
 * another app can start it with a credential-import intent. In that case providerRequest is set,
 * and the CXF JSON from eximManager goes back to the caller as the activity result instead of the
 * completion screen being shown. resultSent keeps cancelExportAndFinish from setting a second
 * result. The eximManager session opens in onCreate and closes in onDestroy, unless the activity
 * is only being recreated.
 */
package com.cyvatro.android.activity.exim

import android.content.Intent
import android.os.Bundle
import androidx.credentials.providerevents.IntentHandler
import androidx.credentials.providerevents.exception.ImportCredentialsCancellationException
import androidx.credentials.providerevents.exception.ImportCredentialsException
import androidx.credentials.providerevents.exception.ImportCredentialsUnknownCallerException
import androidx.credentials.providerevents.exception.ImportCredentialsUnknownErrorException
import androidx.credentials.providerevents.transfer.ImportCredentialsResponse
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsRequest
import androidx.fragment.app.Fragment
import com.cyvatro.android.R
import com.cyvatro.android.credentials.providerevents.ProviderEventsExportRegistrar
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spexim.api.ifc.SpeximException
import unnamed.ExportStep
import javax.inject.Inject

class ExportActivity : EximBaseActivity<ExportStep>() {
    @Inject
    override lateinit var eximManager: EximManager
    /**
     * Non-null only when another app started this activity with a request that passed the checks
     * in onCreate.
     */
    @JvmField
    var providerRequest: ProviderImportCredentialsRequest? = null
    /**
     * True once a response or an error has been placed in the result intent.
     */
    @JvmField
    var resultSent = false

    override fun createStepFragment(step: ExportStep): Fragment = when (step) {
        ExportStep.ITEMS -> ExportItemsFragment()
        ExportStep.SOURCE -> ExportSourceSelectFragment()
        ExportStep.PASSWORD -> ExportPasswordFragment()
        ExportStep.CREATE_PROGRESS -> ExportProgressFragment()
        ExportStep.COMPLETE -> ExportCompleteFragment()
    }

    override fun goBack() {
        // A null step, as after recreation, counts as ITEMS. Leaving the items, progress or
        // complete step cancels any running export and closes the activity instead of going to an
        // earlier step.
        when (currentStep ?: ExportStep.ITEMS) {
            ExportStep.ITEMS -> cancelExportAndFinish()
            ExportStep.SOURCE -> showStep(ExportStep.ITEMS, true)
            ExportStep.PASSWORD -> showStep(ExportStep.SOURCE, true)
            ExportStep.CREATE_PROGRESS -> cancelExportAndFinish()
            ExportStep.COMPLETE -> cancelExportAndFinish()
        }
    }

    fun isProviderEventsFlowActive(): Boolean = providerRequest != null

    fun openSourceStep() {
        showStep(ExportStep.SOURCE, false)
    }

    fun openPasswordStep() {
        showStep(ExportStep.PASSWORD, false)
    }

    fun openCreateProgressStep() {
        showStep(ExportStep.CREATE_PROGRESS, false)
    }

    /**
     * A provider-started export answers the requesting app with the CXF payload instead of showing
     * the save and share step.
     */
    fun openCompleteStep() {
        if (providerRequest == null) {
            showStep(ExportStep.COMPLETE, false)
            return
        }
        val json = eximManager.lastProviderEventsCxfJson
        // Null or blank JSON means the export produced nothing for the caller, so an error goes
        // back instead.
        if (json.isNullOrBlank()) {
            finishWithResult(ImportCredentialsUnknownErrorException("Export produced no data"))
            return
        }
        val resultIntent = Intent()
        IntentHandler.setImportCredentialsResponse(resultIntent, ImportCredentialsResponse(json))
        resultSent = true
        // RESULT_OK is used for both outcomes; the response or the exception travels in the intent
        // extras set by IntentHandler.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    fun cancelExportAndFinish() {
        eximManager.requestCancelEximExecutionIfRunning()
        // In the provider flow, backing out before any result sends an explicit cancellation;
        // otherwise the activity just closes.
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
        // Set before finish so that cancelExportAndFinish does not send a second result.
        resultSent = true
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because the base onCreate already uses
        // eximManager.
        getAppInjector().inject(this)
        super.onCreate(savedInstanceState)

        val providerIntent = intent
        // Only this action starts the provider flow; any other intent starts a normal in-app
        // export.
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

        // If the session can't be opened, the activity closes without setting a result, in either
        // flow.
        try {
            eximManager.initializeSession()
        } catch (e: SpeximException) {
            finish()
            return
        }

        // Only a fresh start clears the previous selection, so a recreated activity keeps what the
        // user picked.
        if (savedInstanceState == null) {
            eximManager.clearExportSelection()
        }

        setupContent(R.layout.export_activity, savedInstanceState, ExportStep.ITEMS)
    }

    override fun onDestroy() {
        // A configuration change destroys and recreates the activity, so the session stays open
        // for the new instance.
        if (!isChangingConfigurations) {
            eximManager.finalizeSession()
        }
        super.onDestroy()
    }
}
