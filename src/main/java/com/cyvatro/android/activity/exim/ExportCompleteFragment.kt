package com.cyvatro.android.activity.exim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.cyvatro.android.fontviews.AssetsFontTextView
import unnamed.AppComponents
import unnamed.CallbackAdapter
import unnamed.ContextCompatUtils
import unnamed.EximBaseFragment
import unnamed.EximManager
import unnamed.ExportClickListener
import unnamed.LayoutRes
import unnamed.ShareResultContract
import unnamed.ViewIds

class ExportCompleteFragment : EximBaseFragment() {
    lateinit var eximManager: EximManager
    @JvmField
    var shareTitle: String? = null
    override val contentLayoutRes: Int = LayoutRes.export_fragment_complete
    override val isHeaderVisible: Boolean = false

    /**
     * A broadcast with this action closes the hosting activity.
     */
    @JvmField
    val chosenAction = "com.cyvatro.android.exim.EXPORT_SHARE_CHOSEN"
    @JvmField
    var receiverRegistered = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        eximManager = AppComponents.from(context).eximManagerProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty name is shown when no source info is set.
        val targetName = eximManager.sourceInfo?.name ?: ""
        view.findViewById<AssetsFontTextView>(ViewIds.exportSuccessTargetName).text = targetName
        view.findViewById<View>(ViewIds.exportSuccessSaveButton).setOnClickListener(ExportClickListener(this, 0))
        view.findViewById<View>(ViewIds.exportSuccessShareButton).setOnClickListener(ExportClickListener(this, 1))
        view.findViewById<View>(ViewIds.exportSuccessCancelButton).setOnClickListener(ExportClickListener(this, 2))
    }

    /**
     * Registered as the fragment is constructed, because registerForActivityResult must be called
     * before the fragment is started.
     */
    @JvmField
    val chooserLauncher = registerForActivityResult(ShareResultContract(0), CallbackAdapter(this, 16))

    override fun onResume() {
        super.onResume()
        // The flag prevents a double registration. It also prevents unregistering a receiver that
        // was never registered, which unregisterReceiver rejects with an exception.
        if (!receiverRegistered) {
            val filter = IntentFilter(chosenAction)
            // 4: the receiver is not exported to other apps
            ContextCompatUtils.registerReceiver(requireContext(), chooserCallbackReceiver, filter, 4)
            receiverRegistered = true
        }
    }

    /**
     * The receiver only listens between onResume and onPause, so a broadcast sent while paused is
     * missed.
     */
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
            // The action is checked again even though the filter already limits it.
            if (intent.action == chosenAction) {
                activity?.finish()
            }
        }
    }
}
