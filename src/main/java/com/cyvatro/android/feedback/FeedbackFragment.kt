/*
 * Shows a feedback input screen with a send action in its toolbar. Tapping send cuts the text to
 * the send controller's limit and posts it through FeedbackSendController. On success it shows a
 * toast, navigates back and marks the slate as rated. Dependencies are injected in onAttach, so
 * they are ready before onCreateView uses menuIconsHelper.
 */
package com.cyvatro.android.feedback

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cyvatro.android.R
import com.cyvatro.android.activity.mydata.MenuIconsHelper
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.misc.ScreenItemOwnerFragment
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.misc.ToolbarUtils
import javax.inject.Inject

class FeedbackFragment
	: Fragment(), ScreenItemOwnerFragment<FeedbackScreenItem> {
	
	@Inject
	lateinit var feedbackSendController: FeedbackSendController
	@Inject
	lateinit var feedbackSlateController: FeedbackSlateController
	@Inject
	lateinit var menuIconsHelper: MenuIconsHelper

	override lateinit var screenItem: FeedbackScreenItem
	lateinit var toolbar: Toolbar
	lateinit var feedbackInput: TextView

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Injection happens here so the lateinit controllers and helper exist before onCreateView
		// or any send tap uses them.
		context.getAppInjector().inject(this)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.fragment_feedback_input_with_toolbar, null).also {
			toolbar = it.findViewById(R.id.toolbar_actionbar)
			ToolbarUtils.setTitleWithFont(toolbar, R.string.app_feedback_form_title)
			ToolbarUtils.setBackNav(toolbar, activity)
			toolbar.inflateMenu(R.menu.feedback_send)
			menuIconsHelper.handleMenuIcons(toolbar.menu, requireActivity())
			// Returning false leaves the click unconsumed, but the send still runs first when the
			// item is menu_send.
			toolbar.setOnMenuItemClickListener { menuItem ->
				if (menuItem.itemId == R.id.menu_send)
					// The host activity must be a MyDataActivity, because this cast is unchecked.
					submitFeedback(activity as MyDataActivity)
				false
			}

			feedbackInput = it.findViewById(R.id.feedbackInput)
		}

	fun submitFeedback(activity: MyDataActivity) {
		// The text is cut to maxMessageSymbols before the blank check, so 3000 characters become
		// the first 2500. Input that is only whitespace sends nothing.
		val feedbackText = feedbackInput.text.toString().take(feedbackSendController.maxMessageSymbols)
		if (feedbackText.isBlank()) {
			return
		}

		feedbackSendController.sendFeedback(feedbackText)
			.subscribe({
				// This runs only in the success callback. Errors are logged and leave the screen
				// open.
				SpDialogs.showToast(activity, activity.getString(R.string.app_feedback_sent_message), true, SpDialogs.ToastStyle.SUCCESS)
				activity.navigateBack()

				// Marks feedback as rated so that FeedbackSlateController stops offering the
				// slate.
				feedbackSlateController.rated()
			}, {
				Log.e("app", "submitFeedback error:", it)
			})
	}
}
