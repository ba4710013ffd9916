/*
 * Builds a bottom sheet that puts the authorized-card layout into the base sheet's content
 * container. It shows the wait layout, keeps the scan button hidden, and posts timeoutRunnable to
 * run after three seconds. The delayed post and its removal in onDestroyView are paired, so the
 * runnable does not fire once the view is gone.
 */
package unnamed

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
import androidx.fragment.app.DialogFragment

class ContactlessAutofillSheet : DialogFragment() {

    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private lateinit var scanButton: Button
    /**
     * A single instance is kept because removeCallbacks in onDestroyView must receive the same
     * object that was posted.
     */
    private val timeoutRunnable = ActionRunnable3(this, 4)

    private lateinit var waitLayout: View
    lateinit var contactlessController: SettingsHolder

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = layoutInflater.inflate(LayoutIds2.bottom_sheet_base, viewGroup, false)
        view.findViewById<FrameLayout>(ViewIds.bottom_sheet_content_container).let {
            layoutInflater.inflate(LayoutIds2.fragment_cc_authorized, it, true)
        }

        view.findViewById<TextView>(ViewIds.bottom_sheet_header_title).apply {
            setText(StringResourceIds.contactless_autofill)
        }

        // The scan button's listener is built with 0, unlike the close button's listener, which
        // gets 1.
        scanButton = view.findViewById<Button>(ViewIds.scanButton).apply {
            visibility = View.GONE
            setOnClickListener(ContactlessScan(this@ContactlessAutofillSheet, 0))
        }

        view.findViewById<ImageView>(ViewIds.bottom_sheet_header_close).setOnClickListener(
            ContactlessScan(this, 1)
        )
        view.findViewById<View>(ViewIds.waitLayout).apply {
            waitLayout = this
            visibility = View.VISIBLE
        }
        // The runnable is posted again on every onCreateView, 3000 ms after the view is built.
        timeoutHandler.postDelayed(timeoutRunnable, 3000L)
        return view

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Injector.component(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timeoutHandler.removeCallbacks(timeoutRunnable)
    }

    /**
     * setStyle has to run here in onCreate, before DialogFragment creates its dialog, or the
     * bottom sheet theme is not applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            StyleIds.BottomSheetDialogTheme
        )

    }
}
