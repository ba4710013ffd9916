/*
 * Runs the export as soon as the view is shown. The chosen target from eximManager.selectedSource
 * fills in the name and icon, then startExport reads the database handle and runs the export on an
 * IO thread. Progress percentages are posted to the bar on the UI thread. On success the host
 * opens the complete step; on a zero handle or any exception it cancels and finishes. Each
 * callback posted from the IO thread checks isAdded, so a detached fragment leaves views and host
 * alone.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.cyvatro.android.R
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.spexim.api.ifc.EximSourceId
import javax.inject.Inject

class ExportProgressFragment : EximBaseFragment() {

    @Inject
    lateinit var eximManager: EximManager

    @Inject
    lateinit var spAppManager: SpAppManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getAppInjector(context).inject(this)
    }

    override val contentLayoutResId: Int = R.layout.export_fragment_progress
    override var showToolbar: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val params = eximManager.selectedSource
        val fileName = params?.name ?: ""
        // With no selection, the name is empty and the icon is the one EximManager gives for
        // EximSourceId.Unknown.
        val sourceId = params?.sourceId ?: EximSourceId.Unknown
        val iconResId = EximManager.getSourceIconResId(sourceId)

        view.findViewById<AssetsFontTextView>(R.id.exportFileTargetName).text = fileName
        view.findViewById<AppCompatImageView>(R.id.exportFileTargetIcon).setImageResource(iconResId)

        view.findViewById<View>(R.id.exportProgressCancelButton).setOnClickListener {
            (activity as? ExportActivity)?.cancelExportAndFinish()
        }

        val progressBar = view.findViewById<ProgressBar>(R.id.exportProgressBar)
        startExport(progressBar)
    }

    fun startExport(progressBar: ProgressBar) {
        val handle = spAppManager.spdbManager?.dbHandle?.value ?: 0L
        // A zero handle means no open database, so the export is cancelled at once and no
        // background work starts.
        if (handle == 0L) {
            SpLog.logError("ExportProgressFragment: SPDB handle is not available")
            (activity as? ExportActivity)?.cancelExportAndFinish()
            return
        }
        AsyncUtils.startOnIo {
            try {
                // The host is read on the IO thread and is null if the fragment has detached.
                // Since null == true is false, that case takes the plain executeExport path.
                val exportActivity = activity as? ExportActivity

                // The host's provider-events flag decides which export runs. Both paths take the
                // same progress callback and handle.
                if (exportActivity?.isProviderEventsFlowActive() == true) {
                    eximManager.executeProviderEventsCxfExport({ percentage ->
                        activity?.runOnUiThread {
                            if (isAdded) {
                                progressBar.progress = percentage
                            }
                        }
                    }, handle)
                } else {
                    eximManager.executeExport({ percentage ->
                        activity?.runOnUiThread {
                            if (isAdded) {
                                progressBar.progress = percentage
                            }
                        }
                    }, handle)
                }

                activity?.runOnUiThread {
                    if (isAdded) {
                        (activity as? ExportActivity)?.openCompleteStep()
                    }
                }
            } catch (e: Exception) {
                SpLog.logException("ExportProgressFragment: executeExport failed", e)
                activity?.runOnUiThread {
                    if (isAdded) {
                        (activity as? ExportActivity)?.cancelExportAndFinish()
                    }
                }
            }
        }
    }
}
