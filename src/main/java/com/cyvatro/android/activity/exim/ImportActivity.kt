/*
 * Runs the import flow from one of two sources. One is another credential provider app, reached
 * through Android's provider-events import API. The other is a file chosen through a source, file
 * and password step. Both paths meet at the items step, then go to progress, and end on the
 * success screen or an error screen. The open...Step methods move forward and goBack picks the
 * previous step. Choices made along the way are kept in eximManager rather than in the activity:
 * the source, the file path, and the imported CXF JSON with its display name. The eximManager
 * session lasts from onCreate until the final onDestroy.
 */
package com.cyvatro.android.activity.exim

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.providerevents.ProviderEventsManager
import androidx.credentials.providerevents.exception.ImportCredentialsException
import androidx.credentials.providerevents.exception.ImportCredentialsNoExportOptionException
import androidx.credentials.providerevents.transfer.ImportCredentialsRequest
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse
import androidx.fragment.app.Fragment
import com.cyvatro.android.R
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.apps.PackageManagerHelper
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo
import com.cyvatro.android.spexim.api.ifc.SpeximException
import unnamed.ImportStep
import javax.inject.Inject

class ImportActivity : EximBaseActivity<ImportStep>() {
    @Inject
    override lateinit var eximManager: EximManager
    /**
     * Turns the package name of the answering app into a display label.
     */
    @Inject
    lateinit var packageManagerHelper: PackageManagerHelper

    override fun createStepFragment(step: ImportStep): Fragment = when (step) {
        ImportStep.OPTIONS -> ImportOptionsFragment()
        // An empty screen while another app answers the import request.
        ImportStep.IMPORT_FROM_APP -> Fragment()
        // Separate screens for "no compatible provider" and for every other failure, chosen in
        // onProviderImportError.
        ImportStep.IMPORT_FROM_APP_ERROR -> ImportNoCompatibleAppsErrorFragment()
        ImportStep.IMPORT_FROM_APP_UNEXPECTED_ERROR -> ImportUnexpectedErrorFragment()
        ImportStep.FILE_SOURCE -> ImportFileSourceSelectFragment()
        ImportStep.FILE -> ImportFileFragment()
        ImportStep.PASSWORD -> ImportPasswordFragment()
        ImportStep.ITEMS -> ImportItemsFragment()
        ImportStep.PROGRESS -> ImportProgressFragment()
        ImportStep.ERROR -> ImportErrorFragment()
        ImportStep.SUCCESS -> ImportCompleteFragment()
    }

    override fun goBack() {
        // A null step, as after recreation, counts as options, so back then closes the activity.
        when (currentStep ?: ImportStep.OPTIONS) {
            ImportStep.OPTIONS -> finish()
            // Every provider-path step and the file source list go back to options.
            ImportStep.IMPORT_FROM_APP,
            ImportStep.IMPORT_FROM_APP_ERROR,
            ImportStep.IMPORT_FROM_APP_UNEXPECTED_ERROR,
            ImportStep.FILE_SOURCE -> showStep(ImportStep.OPTIONS, true)
            ImportStep.FILE -> showStep(ImportStep.FILE_SOURCE, true)
            ImportStep.PASSWORD -> showStep(ImportStep.FILE, true)
            // Items that came from another app go back to options; items from a file go back to
            // the file source step.
            ImportStep.ITEMS -> {
                if (eximManager.hasProviderImportCxfJson()) {
                    showStep(ImportStep.OPTIONS, true)
                } else {
                    showStep(ImportStep.FILE_SOURCE, true)
                }
            }
            // Backing out of progress also asks eximManager to cancel a running import.
            ImportStep.PROGRESS -> cancelImportAndFinish()
            ImportStep.ERROR -> finish()
            ImportStep.SUCCESS -> finish()
        }
    }

    fun cancelImportAndFinish() {
        eximManager.requestCancelEximExecutionIfRunning()
        finish()
    }

    /**
     * Asks the other credential providers on the device for their credentials (Android 14 and
     * later); the answer arrives in onProviderImportResult or onProviderImportError.
     */
    fun openImportFromAppStep() {
        eximManager.clearImportSelection()
        // The empty step goes on screen first, so pressing back while the other app is answering
        // returns to options.
        showStep(ImportStep.IMPORT_FROM_APP, false)
        val sdk = Build.VERSION.SDK_INT
        // Provider-events import requires API level 34
        if (sdk < 34) {
            SpLog.logInfo("ImportActivity: provider-events import is not supported on SDK $sdk")
            showStep(ImportStep.IMPORT_FROM_APP_UNEXPECTED_ERROR, false)
            return
        }
        SpLog.logInfo("ImportActivity: provider-events import started")
        // Requests passkeys, basic-auth entries and generated passwords.
        val request = ImportCredentialsRequest(setOf("passkey", "basic-auth", "generated-password"), emptySet())
        // Callbacks run on the main executor because they call showStep, which commits fragment
        // transactions.
        ProviderEventsManager.create(this).importCredentialsAsync(
            this, request, CancellationSignal(), ContextCompat.getMainExecutor(this),
            object : CredentialManagerCallback<ProviderImportCredentialsResponse, ImportCredentialsException> {
                override fun onResult(result: ProviderImportCredentialsResponse) = onProviderImportResult(result)
                override fun onError(e: ImportCredentialsException) = onProviderImportError(e)
            })
    }

    fun onProviderImportResult(importResult: ProviderImportCredentialsResponse) {
        val importedJson = importResult.response.responseJson
        // The package in callingAppInfo is used as the source app, both for logging and for the
        // display name.
        val sourcePackage = importResult.callingAppInfo.packageName
        // A blank response counts as an unexpected error, since there is nothing to list.
        if (importedJson.isBlank()) {
            Log.e("SpLog", "ImportActivity: provider-events import returned empty CXF response; sourcePackage=$sourcePackage, jsonSize=${importedJson.length}")
            showStep(ImportStep.IMPORT_FROM_APP_UNEXPECTED_ERROR, false)
            return
        }
        // The label falls back to the package name.
        val sourceName = packageManagerHelper.getApplicationLabel(sourcePackage) ?: sourcePackage
        SpLog.logInfo("ImportActivity: provider-events import succeeded; sourcePackage=$sourcePackage, sourceName=$sourceName, jsonSize=${importedJson.length}")
        // goBack later checks this stored JSON to send the items step back to options instead of
        // the file source step.
        eximManager.setProviderImportCxfJson(importedJson)
        eximManager.setProviderImportSourceDisplayName(sourceName)
        showStep(ImportStep.ITEMS, false)
    }

    fun onProviderImportError(errorException: ImportCredentialsException) {
        // "No export option" is shown as an ordinary import error. Every other failure is logged
        // with the exception and shown as unexpected.
        if (errorException !is ImportCredentialsNoExportOptionException) {
            SpLog.logError("ImportActivity: provider-events import failed with unexpected error (${errorException.javaClass.simpleName}: ${errorException.message})", errorException)
            showStep(ImportStep.IMPORT_FROM_APP_UNEXPECTED_ERROR, false)
        } else {
            Log.e("SpLog", "ImportActivity: provider-events import failed: no compatible applications installed (${errorException.javaClass.simpleName}: ${errorException.message})")
            showStep(ImportStep.IMPORT_FROM_APP_ERROR, false)
        }
    }

    fun openImportFileSourcesStep() {
        eximManager.clearImportSelection()
        showStep(ImportStep.FILE_SOURCE, false)
    }

    fun openImportFileStep(sourceInfo: EximSourceInfo) {
        eximManager.selectedSource = sourceInfo
        showStep(ImportStep.FILE, false)
    }

    fun openImportPasswordStep(filePath: String) {
        eximManager.selectedFilePath = filePath
        showStep(ImportStep.PASSWORD, false)
    }

    fun openImportItemsStep(filePath: String) {
        // Picking the same path keeps the current file; a new path replaces (and deletes) the
        // previous copy.
        eximManager.selectedFilePath = filePath
        showStep(ImportStep.ITEMS, false)
    }

    fun openImportItemsReviewStep() {
        // Shows the same items step but with the backward animation. If the items step is already
        // on screen, showStep does nothing.
        showStep(ImportStep.ITEMS, true)
    }

    fun openImportProgressStep() {
        showStep(ImportStep.PROGRESS, false)
    }

    fun openImportUnexpectedErrorStep() {
        showStep(ImportStep.IMPORT_FROM_APP_UNEXPECTED_ERROR, false)
    }

    fun openImportErrorStep() {
        showStep(ImportStep.ERROR, false)
    }

    fun openImportSuccessStep() {
        showStep(ImportStep.SUCCESS, false)
    }

    /**
     * An existing MyDataActivity is reused, and the activities above it are removed before the
     * import activity finishes.
     */
    fun openMainMenuAndFinish() {
        startActivity(Intent(this, MyDataActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because the base onCreate already uses
        // eximManager.
        getAppInjector().inject(this)
        super.onCreate(savedInstanceState)

        try {
            eximManager.initializeSession()
        } catch (e: SpeximException) {
            finish()
            return
        }

        // Only a fresh start resets the selection and the source, so a recreated activity keeps
        // the user's choices.
        if (savedInstanceState == null) {
            eximManager.clearImportSelection()
            eximManager.selectedSource = null
        }

        setupContent(R.layout.import_activity, savedInstanceState, ImportStep.OPTIONS)
    }

    override fun onDestroy() {
        // A configuration change recreates the activity, so the session is kept for the new
        // instance.
        if (!isChangingConfigurations) {
            eximManager.finalizeSession()
        }
        super.onDestroy()
    }
}
