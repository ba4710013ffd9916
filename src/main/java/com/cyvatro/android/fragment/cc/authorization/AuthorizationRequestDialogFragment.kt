/*
 * Shows an expanded bottom sheet that asks the user to approve or decline an authorization. The
 * view is the shared base sheet layout with the request content inflated into its content
 * container. Callers pass three callbacks through setParams before the view is created. Each
 * button runs its callback and then dismisses the dialog, and onDismiss also runs the close
 * callback.
 */
package com.cyvatro.android.fragment.cc.authorization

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
import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.fragment.base.ExpandedBottomSheetDialogFragment

class AuthorizationRequestDialogFragment : ExpandedBottomSheetDialogFragment() {

    /**
     * These are assigned in onCreateView, and reading them before that throws.
     */
    lateinit var approveButton: Button
    lateinit var declineButton: Button

    /**
     * These are plain fields, so a newly created instance starts with them null, and clicks then
     * only dismiss the dialog.
     */
    var approveListener: (() -> Unit)? = null
    var declineListener: (() -> Unit)? = null
    var closeListener: (() -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens in onAttach, so it is complete before onCreate and view creation.
        context.getAppInjector().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog builds the dialog, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    fun setParams(
        approveListener: () -> Unit,
        declineListener: () -> Unit,
        closeListener: () -> Unit
    ) {
        this.approveListener = approveListener
        this.declineListener = declineListener
        this.closeListener = closeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_base, container, false)

        val contentContainer: FrameLayout = view.findViewById(R.id.bottom_sheet_content_container)
        // attachToRoot is true, so the request layout becomes a child of the container, where its
        // buttons can be found from the root view.
        inflater.inflate(R.layout.fragment_cc_authorization_request, contentContainer, true)

        view.findViewById<TextView>(R.id.bottom_sheet_header_title).setText(R.string.contactless_autofill)

        approveButton = view.findViewById(R.id.approveButton)
        // The callback runs before dismiss, so it acts while the dialog is still attached.
        approveButton.setOnClickListener {
            approveListener?.invoke()
            dismiss()
        }

        declineButton = view.findViewById(R.id.declineButton)
        declineButton.setOnClickListener {
            declineListener?.invoke()
            dismiss()
        }

        view.findViewById<ImageView>(R.id.bottom_sheet_header_close).setOnClickListener {
            closeListener?.invoke()
            dismiss()
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal ends here, so closeListener also runs after approve, decline or a swipe
        // away.
        closeListener?.invoke()
    }
}
