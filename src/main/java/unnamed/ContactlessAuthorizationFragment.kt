/*
 * Shows a bottom-sheet dialog that asks the user to approve or decline a contactless request. The
 * shared bottom-sheet layout is inflated first, and the request content is then inflated into its
 * content container. Approving calls authorizationController, while declining or tapping the
 * header close icon dismisses the dialog. The callback must be assigned before the approve button
 * is tapped.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class ContactlessAuthorizationFragment : BaseDialogFragment() {

    /**
     * Called with no arguments by the approve button. That listener does not dismiss the dialog,
     * so closing it after approval is left to the callback.
     */
    var authorizationController: VoidAction? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Injector.getComponent(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bottom-sheet theme is set here in onCreate, because a dialog fragment's style has to
        // be in place before its dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(LayoutIds2.bottom_sheet_base, container, false)
        val contentContainer = root.findViewById<FrameLayout>(ViewIds.bottom_sheet_content_container)
        // attachToRoot is true so the request layout goes straight into the container. The outer
        // inflate passes false because the fragment framework attaches the returned root itself.
        inflater.inflate(LayoutIds2.fragment_cc_authorization_request, contentContainer, true)

        val headerTitle = root.findViewById<TextView>(ViewIds.bottom_sheet_header_title)
        headerTitle.setText(StringResourceIds.contactless_autofill)

        root.findViewById<Button>(ViewIds.approveButton).setOnClickListener { authorizationController!!() }
        root.findViewById<Button>(ViewIds.declineButton).setOnClickListener { dismiss() }
        root.findViewById<ImageView>(ViewIds.bottom_sheet_header_close).setOnClickListener { dismiss() }

        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
