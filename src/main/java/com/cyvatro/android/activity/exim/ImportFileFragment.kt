/*
 * Lets the user pick an export file for the chosen source and hands a local copy of it to
 * ImportActivity. The document is copied on an IO thread into a temp file in the cache directory.
 * Back on the UI thread, Spdb files go to the password step and every other source goes to the
 * items step. A help button stays hidden until a background EximManager lookup, rerun on each
 * resume, returns a non-blank URL.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import com.cyvatro.android.R
import com.cyvatro.android.apps.AndroidAppLauncher
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.di.appInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.spexim.api.ifc.EximSourceId
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

class ImportFileFragment : EximBaseFragment() {

    @Inject
    lateinit var eximManager: EximManager

    @Inject
    lateinit var spAppManager: SpAppManager

    @Inject
    lateinit var androidAppLauncher: AndroidAppLauncher

    /**
     * Set only after a successful, non-blank lookup; null means the help button is hidden and
     * clicks do nothing.
     */
    private var sourceHelpUrl: String? = null

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. A null uri means the picker was dismissed.
     */
    private val openFileLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri == null) {
                return@registerForActivityResult
            }
            val activity = activity ?: return@registerForActivityResult
            // The display name is resolved first so the temp file can keep it as its suffix.
            val displayName = getFileName(uri)
            AsyncUtils.startOnIo {
                val path = try {
                    copyUriToTempFile(uri, displayName).absolutePath
                } catch (error: Exception) {
                    // On a failed copy the error is only logged, and the user stays on this screen
                    // with no further feedback.
                    SpLog.logException("ImportFileFragment: failed to resolve selected file path", error)
                    return@startOnIo
                }
                activity.runOnUiThread {
                    // Re-read after the copy rather than reusing the earlier capture, so a
                    // fragment detached meanwhile gets null and stops.
                    val activity = this@ImportFileFragment.activity as? ImportActivity
                        ?: return@runOnUiThread
                    if (eximManager.selectedSource?.sourceId == EximSourceId.Spdb) {
                        activity.openImportPasswordStep(path)
                    } else {
                        activity.openImportItemsStep(path)
                    }
                }
            }
        }

    override val contentLayoutResId: Int
        get() = R.layout.import_fragment_file

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.appInjector.inject(this)
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val selectedSource = eximManager.selectedSource
        val sourceName = selectedSource?.name.orEmpty()
        // With no source selected, the name is empty and Unknown is used for the icon lookup.
        val sourceId = selectedSource?.sourceId ?: EximSourceId.Unknown

        view.findViewById<AssetsFontTextView>(R.id.importFileSourceName).text = sourceName
        view.findViewById<AppCompatImageView>(R.id.importFileSourceIcon).setImageResource(
            EximManager.getSourceIconResId(sourceId),
        )

        view.findViewById<AssetsFontTextView>(R.id.importFileHelpButton).text =
            getString(R.string.import_file_help_button, sourceName)
        view.findViewById<AssetsFontTextView>(R.id.importFileHelpButton).setOnClickListener {
            openSourceHelpUrl()
        }
        // Hidden until loadSourceHelpButtonState, run from onResume, finds a help URL.
        view.findViewById<AssetsFontTextView>(R.id.importFileHelpButton).visibility =
            android.view.View.GONE
        view.findViewById<AssetsFontTextView>(R.id.importFileChooseButton).setOnClickListener {
            openFileLauncher.launch(arrayOf("*/*"))
        }
    }

    override fun onResume() {
        super.onResume()
        val selectedSourceId = eximManager.selectedSource?.sourceId ?: EximSourceId.Unknown
        loadSourceHelpButtonState(selectedSourceId)
    }

    private fun loadSourceHelpButtonState(sourceId: EximSourceId) {
        val activity = activity ?: return
        val rootView = view ?: return
        val helpButton = rootView.findViewById<AssetsFontTextView>(R.id.importFileHelpButton) ?: return

        // Cleared before the async lookup so a stale URL from an earlier source cannot be opened
        // while the new one loads.
        sourceHelpUrl = null
        helpButton.visibility = android.view.View.GONE

        AsyncUtils.startOnIo {
            try {
                // A blank URL is mapped to null, so blank and missing URLs both leave the button
                // hidden.
                val helpUrl = eximManager.getSourceExportHelpUrl(sourceId).takeIf { it.isNotBlank() }
                activity.runOnUiThread {
                    // Fragment may have been detached before showing
                    if (!isAdded || view == null) {
                        return@runOnUiThread
                    }
                    sourceHelpUrl = helpUrl
                    helpButton.visibility = if (helpUrl.isNullOrBlank()) {
                        android.view.View.GONE
                    } else {
                        android.view.View.VISIBLE
                    }
                }
            } catch (error: Exception) {
                SpLog.logException(error)
                activity.runOnUiThread {
                    // Fragment may have been detached before showing
                    if (!isAdded || view == null) {
                        return@runOnUiThread
                    }
                    sourceHelpUrl = null
                    helpButton.visibility = android.view.View.GONE
                }
            }
        }
    }

    private fun openSourceHelpUrl() {
        val activityContext = activity ?: return
        val url = sourceHelpUrl ?: return
        androidAppLauncher.openBrowserChooser(activityContext, url)
    }

    /**
     * Prefers the provider's DISPLAY_NAME column. If the column is missing (index -1), the cursor
     * is empty or the value is empty, it falls back to the URI's last path segment, and to an
     * empty string when that is null.
     */
    private fun getFileName(uri: Uri): String {
        val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
        val displayNameFromCursor = cursor?.use { openedCursor ->
            val nameIndex = openedCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (nameIndex >= 0 && openedCursor.moveToFirst()) {
                openedCursor.getString(nameIndex).orEmpty()
            } else {
                ""
            }
        }.orEmpty()
        if (displayNameFromCursor.isNotEmpty()) {
            return displayNameFromCursor
        }
        return uri.lastPathSegment ?: return ""
    }

    private fun copyUriToTempFile(uri: Uri, selectedFileName: String): File {
        // Holds the whole file name, used as the temp file's suffix; a blank name becomes
        // import_file.spdb.
        val safeExtension = selectedFileName.ifBlank { "import_file.spdb" }
        val inputStream = requireContext().contentResolver.openInputStream(uri)
            ?: throw IllegalStateException("Failed to open input stream for selected file.")
        return inputStream.use { input ->
            val targetFile = File.createTempFile(
                "sp_import_",
                "_$safeExtension",
                requireContext().cacheDir,
            )
            FileOutputStream(targetFile).use { output ->
                input.copyTo(output)
            }
            targetFile
        }
    }
}
