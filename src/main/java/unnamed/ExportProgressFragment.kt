/*
 * Shows the export progress screen. onAttach pulls eximManager and spAppManager from the app
 * component, and onViewCreated depends on them, so attach must come first. onViewCreated fills in
 * the export target's name and icon from eximManager.sourceInfo and wires the cancel button to the
 * host ExportActivity. It then needs a non-zero SPDB handle to start progress tracking: with a
 * handle it posts ExportImportProgressRunnable with the progress bar, and without one it logs and
 * cancels the export.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.cyvatro.android.activity.exim.ExportActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.spexim.api.ifc.EximSourceId

class ExportProgressFragment : EximBaseFragment() {

    lateinit var eximManager: EximManager

    lateinit var spAppManager: SpAppManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both lateinit fields are set here; onViewCreated reads them, so touching them before
        // attach throws UninitializedPropertyAccessException.
        eximManager = context.appComponent.eximManager
        spAppManager = context.appComponent.spAppManager

    }

    override fun getContentLayoutRes(): Int {
        return R.layout.export_fragment_progress
    }

    override fun isHeaderVisible(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sourceInfo = eximManager.sourceInfo
        // With no source info, the name falls back to empty and the id to Unknown, so the icon
        // lookup always has an id.
        val sourceName = sourceInfo?.name ?: ""
        val sourceId = sourceInfo?.sourceId ?: EximSourceId.Unknown
        val iconRes = sourceId.getSourceIconRes()

        view.findViewById<AssetsFontTextView>(R.id.exportFileTargetName).text = sourceName
        view.findViewById<AppCompatImageView>(R.id.exportFileTargetIcon).setImageResource(iconRes)

        // The safe cast means that if the host is not an ExportActivity, a click does nothing.
        view.findViewById<View>(R.id.exportProgressCancelButton).setOnClickListener {
            (activity as? ExportActivity)?.cancelExport()
        }

        val progressBar = view.findViewById<ProgressBar>(R.id.exportProgressBar)
        // A null anywhere in this chain collapses to 0L, so a missing manager and a zero handle
        // take the same cancel path below.
        val dbHandle = spAppManager.spdbManager?.dbHandle?.value ?: 0L
        if (dbHandle == 0L) {
            Log.e("SpLog", "ExportProgressFragment: SPDB handle is not available")
            (activity as? ExportActivity)?.cancelExport()
            // Returning here means no progress runnable is ever posted for a zero handle.
            return
        }

        SourceUtils.post(ExportImportProgressRunnable(this, dbHandle, progressBar, 0))
    }

}
