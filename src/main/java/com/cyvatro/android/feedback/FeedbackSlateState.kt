/*
 * Drives a small feedback prompt as a state machine, where each state's updateView sets the
 * visibility, the message and the two buttons of a view containing message, negativeButton and
 * positiveButton. Init asks whether the user enjoys the app and moves to AskFeedback or AskRating
 * by passing a new state to controller.state.accept. Those two states end the flow by calling
 * controller.noThanks or controller.rated. Each updateView replaces both buttons' labels and click
 * listeners, so one view can be redrawn for every state in turn.
 */
package com.cyvatro.android.feedback

import android.view.View
import android.widget.TextView

import com.cyvatro.android.R
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.misc.MiscMethods
import com.cyvatro.android.misc.findActivity

sealed class FeedbackSlateState {

    /**
     * The base state leaves the view untouched.
     */
    open fun updateView(view: View) {}

    object Disabled : FeedbackSlateState() {
        override fun updateView(view: View) {
            view.visibility = View.GONE
        }
    }

    /**
     * AskFeedback and AskRating are nested inside Init, so code outside this class names them
     * Init.AskFeedback and Init.AskRating.
     */
    class Init(private val controller: FeedbackSlateController) : FeedbackSlateState() {

        override fun updateView(view: View) {
            view.visibility = View.VISIBLE

            // The app name is passed in as the format argument of the enjoying message.
            view.findViewById<TextView>(R.id.message).text = view.context.getString(R.string.app_feedback_enjoying_sp, view.context.getString(R.string.app_name))

            view.findViewById<TextView>(R.id.negativeButton).apply {
                setText(R.string.app_feedback_not_really)
                setOnClickListener {
                    // Answering no leads to asking for written feedback, and answering yes leads
                    // to asking for a store rating.
                    controller.state.accept(AskFeedback(controller))
                }
            }

            view.findViewById<TextView>(R.id.positiveButton).apply {
                setText(R.string.app_feedback_yes)
                setOnClickListener {
                    controller.state.accept(AskRating(controller))
                }
            }
        }

        class AskFeedback(private val controller: FeedbackSlateController) : FeedbackSlateState() {

            override fun updateView(view: View) {
                view.visibility = View.VISIBLE

                view.findViewById<TextView>(R.id.message).setText(R.string.app_feedback_some_feedback)

                view.findViewById<TextView>(R.id.negativeButton).apply {
                    setText(R.string.app_feedback_no_thanks)
                    setOnClickListener { controller.noThanks() }
                }

                view.findViewById<TextView>(R.id.positiveButton).apply {
                    setText(R.string.app_feedback_ok_sure)
                    setOnClickListener {
                        // The cast assumes the hosting activity is a MyDataActivity and throws
                        // ClassCastException under any other activity.
                        val activity = it.findActivity() as MyDataActivity
                        activity.showScreenItem(FeedbackScreenItem())
                        // After the feedback screen is opened, this calls the same controller
                        // method as the No thanks button.
                        controller.noThanks()
                    }
                }
            }
        }

        class AskRating(private val controller: FeedbackSlateController) : FeedbackSlateState() {

            override fun updateView(view: View) {
                view.visibility = View.VISIBLE

                view.findViewById<TextView>(R.id.message).setText(R.string.app_feedback_how_about_rating_google_play)

                view.findViewById<TextView>(R.id.negativeButton).apply {
                    setText(R.string.app_feedback_no_thanks)
                    setOnClickListener { controller.noThanks() }
                }

                view.findViewById<TextView>(R.id.positiveButton).apply {
                    setText(R.string.app_feedback_ok_sure)
                    setOnClickListener {
                        MiscMethods.openAppRating(it.findActivity())
                        // The rating screen is opened first, then the controller is told the user
                        // rated.
                        controller.rated()
                    }
                }
            }
        }
    }
}
