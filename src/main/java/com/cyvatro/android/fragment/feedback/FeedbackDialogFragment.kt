/*
 * Shows a bottom sheet where the user picks one to five stars and reports the choice through
 * callbacks the caller supplies. The caller must call setParams before the view is created,
 * because onCreateView reads the title and wires the buttons to the stored listeners. Each star
 * tap sets starRating, repaints all five stars so those up to the tapped one are yellow, and
 * enables the send button. Sending or choosing not to be asked again fires that callback and then
 * dismisses, after which onDismiss fires the close callback.
 */
package com.cyvatro.android.fragment.feedback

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

class FeedbackDialogFragment : ExpandedBottomSheetDialogFragment(){

    /**
     * Holds 0 until a star is tapped, then 1 to 5; it is not put in the saved instance state, so a
     * recreated fragment starts again at 0.
     */
    private var starRating = 0

    private lateinit var star1: ImageView
    private lateinit var star2: ImageView
    private lateinit var star3: ImageView
    private lateinit var star4: ImageView
    private lateinit var star5: ImageView
    private lateinit var sendFeedbackButton: Button

    /**
     * Stays null until setParams; each call site uses ?., so a missing listener is skipped instead
     * of throwing.
     */
    private var feedbackListener: ( (Int) -> Unit)? = null
    private var closeListener: (() -> Unit)? = null
    private var doNotAskAgainListener: (() -> Unit)? = null

    /**
     * setParams must run before onCreateView, which reads this title; otherwise the lateinit
     * access throws. The title is kept in the saved instance state when the system recreates the
     * fragment, but the listeners live only in fields, so a new instance has none until setParams
     * is called again.
     */
    private lateinit var titleString: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs on attach, which comes before onCreate and onCreateView.
        context.getAppInjector().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        // Restores only the title; if none was saved, titleString keeps whatever setParams gave
        // it, or stays uninitialized.
        savedInstanceState?.getString(KEY_TITLE)?.let { titleString = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard avoids reading the lateinit title when the fragment is saved before setParams
        // was ever called.
        if (::titleString.isInitialized) outState.putString(KEY_TITLE, titleString)
    }

    fun setParams(title:String, closeListener: (() -> Unit),
                  doNotAskAgainListener: (() -> Unit),
                  feedbackListener: ((starRating: Int) -> Unit)){
        this.titleString = title
        this.closeListener = closeListener
        this.doNotAskAgainListener = doNotAskAgainListener
        this.feedbackListener = feedbackListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_base, container,false)
        val contentContainer: FrameLayout = view.findViewById(R.id.bottom_sheet_content_container)
        // Passing true attaches the feedback layout inside the base sheet's content frame, so the
        // header, buttons and stars can all be found from view.
        inflater.inflate(R.layout.fragment_feedback, contentContainer, true)
        view.findViewById<TextView>(R.id.bottom_sheet_header_title).text = titleString

        sendFeedbackButton = view.findViewById(R.id.feedbackSendButton)
        // The callback receives the latest tap: after tapping star 3 and then star 2, it gets 2.
        sendFeedbackButton.setOnClickListener {
            feedbackListener?.invoke(starRating)
            dismiss()
        }
        view.findViewById<ImageView>(R.id.bottom_sheet_header_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.feedbackDoNotAskAgainButton).setOnClickListener {
            doNotAskAgainListener?.invoke()
            dismiss()
        }

        // Each star handler sets all five icons, not just the tapped one, so lowering the rating
        // clears the stars above it. star2 to star5 are assigned further down this method, before
        // any tap can run.
        star1 = view.findViewById(R.id.feedbackStar1)
        star1.setOnClickListener {
            starRating = 1
            star1.setImageResource(R.drawable.ic_star_yellow)
            star2.setImageResource(R.drawable.ic_star)
            star3.setImageResource(R.drawable.ic_star)
            star4.setImageResource(R.drawable.ic_star)
            star5.setImageResource(R.drawable.ic_star)
            sendFeedbackButton.isEnabled = true
        }
        star2 = view.findViewById(R.id.feedbackStar2)
        star2.setOnClickListener {
            starRating = 2
            star1.setImageResource(R.drawable.ic_star_yellow)
            star2.setImageResource(R.drawable.ic_star_yellow)
            star3.setImageResource(R.drawable.ic_star)
            star4.setImageResource(R.drawable.ic_star)
            star5.setImageResource(R.drawable.ic_star)
            sendFeedbackButton.isEnabled = true
        }
        star3 = view.findViewById(R.id.feedbackStar3)
        star3.setOnClickListener {
            starRating = 3
            star1.setImageResource(R.drawable.ic_star_yellow)
            star2.setImageResource(R.drawable.ic_star_yellow)
            star3.setImageResource(R.drawable.ic_star_yellow)
            star4.setImageResource(R.drawable.ic_star)
            star5.setImageResource(R.drawable.ic_star)
            sendFeedbackButton.isEnabled = true
        }
        star4 = view.findViewById(R.id.feedbackStar4)
        star4.setOnClickListener {
            starRating = 4
            star1.setImageResource(R.drawable.ic_star_yellow)
            star2.setImageResource(R.drawable.ic_star_yellow)
            star3.setImageResource(R.drawable.ic_star_yellow)
            star4.setImageResource(R.drawable.ic_star_yellow)
            star5.setImageResource(R.drawable.ic_star)
            sendFeedbackButton.isEnabled = true
        }
        star5 = view.findViewById(R.id.feedbackStar5)
        star5.setOnClickListener {
            starRating = 5
            star1.setImageResource(R.drawable.ic_star_yellow)
            star2.setImageResource(R.drawable.ic_star_yellow)
            star3.setImageResource(R.drawable.ic_star_yellow)
            star4.setImageResource(R.drawable.ic_star_yellow)
            star5.setImageResource(R.drawable.ic_star_yellow)
            sendFeedbackButton.isEnabled = true
        }
        return view
    }

    /**
     * Runs on every dismissal, so the send and do-not-ask-again paths invoke their own callback
     * first and then this close callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.invoke()
    }

    companion object {
        /**
         * Bundle key under which the title survives recreation.
         */
        private const val KEY_TITLE = "feedback_title"
    }
}
