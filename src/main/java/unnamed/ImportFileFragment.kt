/*
 * Lets the user pick a file to import from the selected source. onViewCreated shows the source's
 * name and icon, prepares a help button that starts hidden, and wires the choose button. Every
 * onResume clears selectedFileName, hides the help button again, and posts ExportImportTask with
 * the source id, activity and that button. The picker launcher is registered when the fragment is
 * constructed. copyUriToTempFile turns a picked content Uri into a real file in the cache
 * directory.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.spexim.api.ifc.EximSourceId
import java.io.File

class ImportFileFragment : EximBaseFragment() {

    lateinit var importHelper: AutofillLauncher

    lateinit var eximManager: EximManager

    var selectedFileName: String? = null
    /**
     * Created as a property initializer because the Activity Result API requires registration
     * before the fragment reaches CREATED; registering later throws.
     */
    val filePickerLauncher = registerForActivityResult(PickContract(1), ActivityResultHandler(this, 4))

    override fun getContentLayoutRes(): Int {
        return R.layout.import_fragment_file
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = context.appComponent
        importHelper = component.autofillLauncher
        eximManager = component.eximManager
        component.spAppManager
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val sourceInfo = eximManager.sourceInfo
        val sourceName = sourceInfo?.name ?: ""
        val sourceId = sourceInfo?.sourceId ?: EximSourceId.Unknown

        val iconRes = sourceId.getSourceIconRes()

        view.findViewById<AssetsFontTextView>(R.id.importFileSourceName).text = sourceName
        view.findViewById<AppCompatImageView>(R.id.importFileSourceIcon).setImageResource(iconRes)

        view.findViewById<AssetsFontTextView>(R.id.importFileHelpButton).apply {
            val args = arrayOf(sourceName)
            // The source name fills the string's format argument, e.g. the help text mentions the
            // same name shown above it.
            text = getString(R.string.import_file_help_button, *args)
            setOnClickListener(ImportFileClickListener(this@ImportFileFragment, 0))
            // Starts hidden; onResume also hides it before posting the task that receives this
            // button.
            visibility = View.GONE
        }

        view.findViewById<AssetsFontTextView>(R.id.importFileChooseButton)
            .setOnClickListener(ImportFileClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()

        val sourceId = eximManager.sourceInfo?.sourceId ?: EximSourceId.Unknown
        // Skips the reset and the task when the fragment is detached or has no view.
        val activity = activity ?: return
        val importHelpBtn = view?.findViewById<AssetsFontTextView>(R.id.importFileHelpButton)
            ?: return

        // Cleared on each resume, so a name from an earlier pick does not survive a return to this
        // screen.
        selectedFileName = null
        importHelpBtn.visibility = View.GONE

        SourceUtils.post(ExportImportTask(this, sourceId, activity, importHelpBtn, 3))
    }

    fun copyUriToTempFile(uri: Uri, fileName: String?): File {
        // A null or blank name becomes "import_file.spdb", so the temp-file suffix is never empty.
        val safeFileName = if (StringUtils.isBlankOrNull(fileName)) "import_file.spdb" else fileName
        // openInputStream can return null; error() then throws IllegalStateException.
        val inputStream = requireContext().contentResolver.openInputStream(uri)
            ?: error("Failed to open input stream for selected file.")

        // use closes both streams even if the copy throws; the temp file is not deleted here, so
        // the caller owns it.
        return inputStream.use { input ->
            val tempFile = File.createTempFile("sp_import_", "_$safeFileName", requireContext().cacheDir)
            tempFile.outputStream().use { output ->
                input.copyTo(output)
            }
            tempFile
        }
    }
}
