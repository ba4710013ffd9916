/*
 * Shows a rating bottom sheet. It builds the shared bottom_sheet_base shell and inflates
 * fragment_feedback into its content container. titleString must be assigned before the view is
 * created. Every clickable view gets its own FeedbackClickListener that carries this fragment and
 * a fixed index: 0 send, 1 close, 2 do-not-ask-again, and 3 to 7 for stars one to five. The
 * callbacks and selectedRating are public mutable fields for that listener and the caller to use,
 * and onDismissCallback runs on every dismissal.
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

class FeedbackBottomSheet : BaseDialogFragment() {

    var onDismissCallback: DispatchCallable? = null
    var secondaryCallback: DispatchCallable? = null
    var feedbackTracker: DispatchingCallback? = null
    /**
     * Starts at 0; no code in this class changes it.
     */
    var selectedRating: Int = 0

    /**
     * lateinit with no default, so it must be set between construction and onCreateView or the
     * header binding throws.
     */
    lateinit var titleString: String

    lateinit var star1: ImageView
    lateinit var star2: ImageView
    lateinit var star3: ImageView
    lateinit var star4: ImageView
    lateinit var star5: ImageView
    lateinit var sendButton: Button

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.appComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_base, container, false)

        val contentContainer = view.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)

        // Passing true attaches the feedback layout to the container, so the findViewById calls on
        // the root view below find its views.
        inflater.inflate(R.layout.fragment_feedback, contentContainer, true)

        val bsTitle = view.findViewById<TextView>(R.id.bottom_sheet_header_title)
        bsTitle.setText(titleString)

        sendButton = view.findViewById(R.id.feedbackSendButton)
        // The index chooses the action inside FeedbackClickListener; adding or reordering buttons
        // means keeping these numbers consistent with it.
        sendButton.setOnClickListener(FeedbackClickListener(this, 0))

        val headerClose = view.findViewById<ImageView>(R.id.bottom_sheet_header_close)
        headerClose.setOnClickListener(FeedbackClickListener(this, 1))

        val dontRate = view.findViewById<TextView>(R.id.feedbackDoNotAskAgainButton)
        dontRate.setOnClickListener(FeedbackClickListener(this, 2))

        // Unlike the close and do-not-ask views, the stars and the send button are stored in
        // fields, so code holding this fragment can reach them after creation.
        star1 = view.findViewById(R.id.feedbackStar1)
        star1.setOnClickListener(FeedbackClickListener(this, 3))

        star2 = view.findViewById(R.id.feedbackStar2)
        star2.setOnClickListener(FeedbackClickListener(this, 4))

        star3 = view.findViewById(R.id.feedbackStar3)
        star3.setOnClickListener(FeedbackClickListener(this, 5))

        star4 = view.findViewById(R.id.feedbackStar4)
        star4.setOnClickListener(FeedbackClickListener(this, 6))

        star5 = view.findViewById(R.id.feedbackStar5)
        star5.setOnClickListener(FeedbackClickListener(this, 7))

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass's dismissal, whatever caused it; a null callback is skipped.
        onDismissCallback?.invoke()
    }
}
