/*
 * Shows an expanded bottom sheet that first shows a wait layout and then shows a scan button after
 * a delay. A main-thread Handler posts the reveal Runnable when the view is created and removes it
 * when the view is destroyed. The Runnable changes the views only while the dialog is showing. The
 * scan and close buttons each run their callback from setParams and then dismiss.
 */
package com.cyvatro.android.fragment.cc.authorization

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.fragment.base.ExpandedBottomSheetDialogFragment

class AuthorizedDialogFragment : ExpandedBottomSheetDialogFragment() {

    lateinit var scanButton: Button
    lateinit var waitLayout: View

    var scanListener: (() -> Unit)? = null
    /**
     * There is no onDismiss override here, so closeListener runs only from the header close button
     * and not when the sheet is swiped away.
     */
    var closeListener: (() -> Unit)? = null

    /**
     * The handler uses the main Looper, so the Runnable changes views on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val showButtonRunnable = Runnable {
        // The isShowing check leaves the views untouched if the dialog was hidden or dismissed
        // before the delay ended.
        if (dialog?.isShowing == true) {
            waitLayout.visibility = View.GONE
            scanButton.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.getAppInjector().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    fun setParams(
        scanListener: () -> Unit,
        closeListener: () -> Unit
    ) {
        this.scanListener = scanListener
        this.closeListener = closeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_base, container, false)

        val contentContainer: FrameLayout = view.findViewById(R.id.bottom_sheet_content_container)
        inflater.inflate(R.layout.fragment_cc_authorized, contentContainer, true)

        view.findViewById<TextView>(R.id.bottom_sheet_header_title).setText(R.string.contactless_autofill)

        scanButton = view.findViewById(R.id.scanButton)
        // The view starts with the scan button hidden and the wait layout visible, and the posted
        // Runnable swaps them.
        scanButton.visibility = View.GONE
        scanButton.setOnClickListener {
            scanListener?.invoke()
            dismiss()
        }

        view.findViewById<ImageView>(R.id.bottom_sheet_header_close).setOnClickListener {
            closeListener?.invoke()
            dismiss()
        }

        waitLayout = view.findViewById(R.id.waitLayout)
        waitLayout.visibility = View.VISIBLE

        // The delay is 3000 ms after view creation, and each new view posts its own reveal.
        handler.postDelayed(showButtonRunnable, 3000)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the pending Runnable means it cannot run against views that belong to a
        // destroyed view.
        handler.removeCallbacks(showButtonRunnable)
    }
}
