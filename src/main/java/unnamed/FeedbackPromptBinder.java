/*
 * Fills a shared prompt container with one of three two-button prompts chosen by feedbackType.
 * Type 1 asks for a rating, 0 asks for feedback, and any other value asks whether the user enjoys
 * the app. Each branch shows the container and sets the message and both button labels. It then
 * attaches a listener built with this binder: 0 for the negative button, 1 for the positive one.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class FeedbackPromptBinder extends FeedbackItemRule {
    /**
     * Fixed at construction. It selects which prompt bindView draws and which listener type
     * handles the answers.
     */
    public final int feedbackType;
    /**
     * Manager passed in. The constructor dereferences it first, so a null manager fails at
     * construction with NullPointerException.
     */
    public final RatingPromptManager owner;

    public FeedbackPromptBinder(RatingPromptManager manager, int feedbackType) {
        super();
        this.feedbackType = feedbackType;
        manager.getClass();
        owner = manager;
    }

    @Override
    public final void bindView(View container) {
        // The default branch sits between the cases, but it still covers every value other than 0
        // and 1.
        switch (feedbackType) {
            case 1:
                container.setVisibility(View.VISIBLE);

                // Message textView.
                TextView messageTextView = (TextView)container.findViewById(ViewIds.message);
                // The rating prompt reuses the same message and button views as the other prompts,
                // changing only texts and listener type.
                messageTextView.setText(StringResourceIds.app_feedback_how_about_rating_google_play);

                // Deny button.
                final TextView denyButton = (TextView)container.findViewById(ViewIds.negativeButton);
                denyButton.setText(StringResourceIds.app_feedback_no_thanks);
                denyButton.setOnClickListener(new RateAnswerListener(this, 0));

                // Button confirm.
                final TextView btnConfirm = (TextView)container.findViewById(ViewIds.positiveButton);
                btnConfirm.setText(StringResourceIds.app_feedback_ok_sure);
                btnConfirm.setOnClickListener(new RateAnswerListener(this, 1));
                return;

            default:
                container.setVisibility(View.VISIBLE);

                // Message textView.
                TextView messageTv = (TextView)container.findViewById(ViewIds.message);
                // The enjoying message is a format string filled with the app name; both strings
                // are read from the container's context.
                messageTv.setText(container.getContext().
                        getString(StringResourceIds.app_feedback_enjoying_sp, container.getContext().
                                getString(StringResourceIds.app_name)));

                // Deny button.
                final TextView denyButton2 = (TextView)container.findViewById(ViewIds.negativeButton);
                denyButton2.setText(StringResourceIds.app_feedback_not_really);
                denyButton2.setOnClickListener(new EnjoyingAnswerListener(this, 0));

                // Button confirm.
                final TextView btnConfirm2 = (TextView)container.findViewById(ViewIds.positiveButton);
                btnConfirm2.setText(StringResourceIds.app_feedback_yes);
                btnConfirm2.setOnClickListener(new EnjoyingAnswerListener(this, 1));

                return;

            case 0:
                container.setVisibility(View.VISIBLE);

                // Message textView.
                TextView messageFeedbackTv = (TextView)container.findViewById(ViewIds.message);
                messageFeedbackTv.setText(StringResourceIds.app_feedback_some_feedback);

                // Deny button.
                final TextView denyButton3 = (TextView)container.findViewById(ViewIds.negativeButton);
                denyButton3.setText(StringResourceIds.app_feedback_no_thanks);
                denyButton3.setOnClickListener(new FeedbackAnswerListener(this, 0));

                // Button confirm.
                final TextView btnConfirm3 = (TextView)container.findViewById(ViewIds.positiveButton);
                btnConfirm3.setText(StringResourceIds.app_feedback_ok_sure);
                btnConfirm3.setOnClickListener(new FeedbackAnswerListener(this, 1));
                return;
        }
    }
}
