/*
 * Opens a FeedbackDialogFragment with a title and three callbacks. It adapts the
 * FNFeedbackCallback and Runnable arguments into the lambdas that setParams takes, and shows the
 * dialog under the tag feedbackDialog.
 */
package com.cyvatro.android.feedback

import androidx.fragment.app.FragmentActivity
import com.cyvatro.android.fragment.feedback.FeedbackDialogFragment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeedbackManager
@Inject
constructor(
) {
	// A single-method interface, so callers can pass a lambda that receives the star rating.
	fun interface FNFeedbackCallback {
		fun run(starRating: Int)
	}
	
	fun showFeedbackDialog(
		activity: FragmentActivity,
		title: String,
		feedbackSuccessCallback: FNFeedbackCallback,
		closeCallback: Runnable,
		doNotAskAgainCallback: Runnable
	) {
		FeedbackDialogFragment().run {
			setParams(
				title,
				{ closeCallback.run() },
				{ doNotAskAgainCallback.run() },
				{ rate -> feedbackSuccessCallback.run(rate) }
			)
			show(activity.supportFragmentManager, "feedbackDialog")
		}
	}
}
