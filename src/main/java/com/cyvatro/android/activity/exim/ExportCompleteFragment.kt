/*
 * Shows the finished export and lets the user save it, share it or leave. Each of the three
 * buttons gets an ExportClickListener that calls back into this fragment. Saving goes through the
 * system create-document picker and copies the export file. Sharing closes the activity when a
 * broadcast with chosenAction arrives, and the receiver for that broadcast is registered only
 * between onResume and onPause. The target name comes from the source chosen in eximManager.
 */
package com.cyvatro.android.activity.exim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.logging.SpLog
import unnamed.ExportClickListener
import java.io.File
import javax.inject.Inject

class ExportCompleteFragment : EximBaseFragment() {
    @Inject
    lateinit var eximManager: EximManager
    /**
     * When null, saveExportTo returns without copying anything.
     */
    @JvmField
    var shareTitle: String? = null
    override val contentLayoutResId: Int = R.layout.export_fragment_complete
    override val showToolbar: Boolean = false

    @JvmField
    val chosenAction = "com.cyvatro.android.exim.EXPORT_SHARE_CHOSEN"
    /**
     * Tracks registration so that onResume and onPause never register or unregister the receiver
     * twice; unregistering a receiver that isn't registered throws.
     */
    @JvmField
    var receiverRegistered = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before onViewCreated reads eximManager.
        context.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no selected source, the name is left empty.
        val targetName = eximManager.selectedSource?.name ?: ""
        view.findViewById<AssetsFontTextView>(R.id.exportSuccessTargetName).text = targetName
        view.findViewById<View>(R.id.exportSuccessSaveButton).setOnClickListener(ExportClickListener(this, 0))
        view.findViewById<View>(R.id.exportSuccessShareButton).setOnClickListener(ExportClickListener(this, 1))
        view.findViewById<View>(R.id.exportSuccessCancelButton).setOnClickListener(ExportClickListener(this, 2))
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started. The picker creates a document of type application/octet-stream.
     */
    @JvmField
    val chooserLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        saveExportTo(uri)
    }

    /**
     * Copies the export file (its path is in shareTitle) to the document the user created. No
     * document (the picker was cancelled) leaves the screen as it is; a saved file closes it.
     */
    fun saveExportTo(uri: Uri?) {
        val path = shareTitle ?: return
        if (uri == null) return
        try {
            // use closes both streams even when copying throws; a failure is logged and the screen
            // stays open.
            requireContext().contentResolver.openOutputStream(uri)?.use { out ->
                File(path).inputStream().use { it.copyTo(out) }
            }
            activity?.finish()
        } catch (e: Exception) {
            SpLog.logException("ExportCompleteFragment: failed to save the export file", e)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!receiverRegistered) {
            val filter = IntentFilter(chosenAction)
            // The receiver is not exported to other apps
            ContextCompat.registerReceiver(requireContext(), chooserCallbackReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            receiverRegistered = true
        }
    }

    override fun onPause() {
        if (receiverRegistered) {
            requireContext().unregisterReceiver(chooserCallbackReceiver)
            receiverRegistered = false
        }
        super.onPause()
    }

    @JvmField
    val chooserCallbackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only a chosenAction broadcast that arrives while the receiver is registered closes
            // the activity.
            if (intent.action == chosenAction) {
                activity?.finish()
            }
        }
    }
}
