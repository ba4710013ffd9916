/*
 * Hosts a feedback form in a screen with its own toolbar. onAttach builds a FeedbackController,
 * sets its device, client and manager from the injected component, and fetches the rating and menu
 * helpers. onCreateView then wires the toolbar's send menu to sendFeedback. Sending passes the
 * typed text and the activity to the controller, and only on success is a confirmation dialog
 * shown and the activity finished. onAttach must run before onCreateView, because menu tinting
 * uses menuIconsHelper.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

class FeedbackInputFragment : BaseFragment(), ContentHost {

  lateinit var feedbackInputView: TextView

  private lateinit var toolbar: Toolbar

  /**
   * getScreenItem returns this as-is, so it must be assigned before that call or the lateinit
   * access throws.
   */
  lateinit var screenItem: FeedbackScreenItem

  lateinit var feedbackViewModel: RatingPromptManager

  lateinit var menuIconsHelper: MenuIconsHelper

  lateinit var feedbackController: FeedbackController

  // Lifecycle

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val component = Injector.getComponent(context)
    // The collaborators are assigned as properties after construction, so the controller is
    // complete only once the three assignments below have run.
    val controller = FeedbackController('\u0000', 5)
    val appModule = component.appModule
    controller.device = component.device.get()
    controller.feedbackClient = FeedbackClient(appModule.context)
    controller.spcManager = component.spcManager.get()
    feedbackController = controller
    feedbackViewModel = component.ratingPromptManager.get()
    menuIconsHelper = component.menuIconsHelper.get()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    // Inflated with no parent, so the root's layout params are not resolved against a container.
    // The fragment attaches the returned view itself.
    val view = inflater.inflate(LayoutIds2.fragment_feedback_input_with_toolbar, null)

    toolbar = view.findViewById(ViewIds.toolbar_actionbar)
    ToolbarUtils.setTitleRes(toolbar, StringResourceIds.app_feedback_form_title)
    ToolbarUtils.setNavigationClosing(toolbar, activity)
    toolbar.inflateMenu(MenuRes.feedback_send)
    menuIconsHelper.tintMenuIcons(toolbar.menu, requireContext())

    // The listener returns sendFeedback's result, so a menu click counts as handled only when the
    // feedback was sent.
    toolbar.setOnMenuItemClickListener { sendFeedback() }

    feedbackInputView = view.findViewById(ViewIds.feedbackInput)

    return view
  }

  // Logic

  fun getToolbar(): Toolbar = toolbar

  /**
   * Returns the controller's verdict. On false the form stays open and the typed text is kept, so
   * the user can retry.
   */
  private fun sendFeedback(): Boolean {
    val isFeedbackSent = feedbackController.sendFeedback(feedbackInputView.text.toString(), requireActivity())

    if (isFeedbackSent) {
      feedbackViewModel.showFeedbackSentDialog(requireActivity())
      requireActivity().finish()
    }

    return isFeedbackSent
  }

  override fun getScreenItem(): HostContainer {
    return screenItem
  }
}
