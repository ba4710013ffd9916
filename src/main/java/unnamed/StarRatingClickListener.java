/*
 * Handles clicks in a feedback bottom sheet, where the stored int chooses an action rather than
 * being a star count. Codes 0 to 2 finish the sheet: 0 reports the chosen rating to the tracker, 2
 * fires the secondary callback, 1 just closes, and each then dismisses. Codes 3 to 6 and any other
 * value set dialog.selectedRating to a number from 1 to 5, paint that many leading stars yellow
 * and the rest plain, and enable the send button. The star views and send button are read from the
 * dialog on each click, so they must be set before any rating code is clicked.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import kotlin.jvm.internal.Intrinsics;

public final class StarRatingClickListener implements View.OnClickListener {
    /**
     * Action code, not a rating: 0, 1 and 2 close the sheet, 3 to 6 map to ratings 1 to 4, and any
     * other value maps to 5.
     */
    public final int rating;
    /**
     * Owning sheet whose views, callbacks and selectedRating this listener reads and writes.
     */
    public final FeedbackBottomSheet dialog;

    public StarRatingClickListener(FeedbackBottomSheet feedbackBottomSheet, int rating) {
        this.rating = rating;
        this.dialog = feedbackBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        int rating = this.rating;
        FeedbackBottomSheet dialog = this.dialog;
        // Cases 0 to 2 return after dismissing; the rating cases return without dismissing.
        switch (rating) {
            case 0:
                // Submits whatever selectedRating an earlier rating click stored; a null tracker
                // only skips the report.
                DispatchingCallback tracker = dialog.feedbackTracker;
                if (tracker != null) {
                    tracker.invoke(dialog.selectedRating);
                }
                // Dismissal happens whether or not a tracker is set.
                dialog.dismiss();
                return;

            case 1:
                // Closes without reporting anything.
                dialog.dismiss();
                return;

            case 2:
                DispatchCallable secondary = dialog.secondaryCallback;
                // A null secondaryCallback is skipped, and the sheet still closes.
                if (secondary != null) {
                    secondary.invoke();
                }
                dialog.dismiss();
                return;

            case 3:
                // Code 3 means one star: selectedRating becomes 1, only star1 turns yellow and
                // stars 2 to 5 are reset to plain, which undoes a previous higher choice.
                dialog.selectedRating = 1;
                ImageView star1 = dialog.star1;
                // Each view is a late-initialized Kotlin property; when it is null the Intrinsics
                // call throws, and the following throw null only satisfies the compiler and is
                // never reached.
                if (star1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star1");
                    throw null;
                }
                // Yellow is applied first, to the stars within the chosen count.
                star1.setImageResource(DrawableResources.ic_star_yellow);
                ImageView star2 = dialog.star2;
                if (star2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star2");
                    throw null;
                }
                // Stars after the chosen count are set back to ic_star so no yellow remains from
                // an earlier click.
                star2.setImageResource(DrawableResources.ic_star);
                ImageView star3 = dialog.star3;
                if (star3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star3");
                    throw null;
                }
                star3.setImageResource(DrawableResources.ic_star);
                ImageView star4 = dialog.star4;
                if (star4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star4");
                    throw null;
                }
                star4.setImageResource(DrawableResources.ic_star);
                ImageView star5 = dialog.star5;
                if (star5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star5");
                    throw null;
                }
                star5.setImageResource(DrawableResources.ic_star);
                View sendButton = dialog.sendButton;
                if (sendButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sendFeedbackButton");
                    throw null;
                }
                // A rating has now been chosen, so sending is enabled; no branch of this listener
                // disables it again.
                sendButton.setEnabled(true);
                return;

            case 4:
                // Code 4: rating 2, so star1 and star2 turn yellow and stars 3 to 5 become plain.
                dialog.selectedRating = 2;
                ImageView imageView = dialog.star1;
                // selectedRating is already updated before this check, so a missing star1 throws
                // with the new rating stored but no view repainted.
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star1");
                    throw null;
                }
                imageView.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView2 = dialog.star2;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star2");
                    throw null;
                }
                imageView2.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView3 = dialog.star3;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star3");
                    throw null;
                }
                // The first plain star marks where the chosen count ends; every later star is also
                // reset.
                imageView3.setImageResource(DrawableResources.ic_star);
                ImageView imageView5 = dialog.star4;
                if (imageView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star4");
                    throw null;
                }
                imageView5.setImageResource(DrawableResources.ic_star);
                ImageView imageView6 = dialog.star5;
                if (imageView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star5");
                    throw null;
                }
                imageView6.setImageResource(DrawableResources.ic_star);
                View sendButton2 = dialog.sendButton;
                if (sendButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sendFeedbackButton");
                    throw null;
                }
                sendButton2.setEnabled(true);
                return;

            case 5:
                // Code 5: rating 3, with stars 1 to 3 yellow and stars 4 and 5 plain.
                dialog.selectedRating = 3;
                ImageView imageView7 = dialog.star1;
                if (imageView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star1");
                    throw null;
                }
                imageView7.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView8 = dialog.star2;
                if (imageView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star2");
                    throw null;
                }
                imageView8.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView9 = dialog.star3;
                if (imageView9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star3");
                    throw null;
                }
                imageView9.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView11 = dialog.star4;
                if (imageView11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star4");
                    throw null;
                }
                // Resets star4 and star5 in case an earlier click had lit them.
                imageView11.setImageResource(DrawableResources.ic_star);
                ImageView imageView12 = dialog.star5;
                if (imageView12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star5");
                    throw null;
                }
                imageView12.setImageResource(DrawableResources.ic_star);
                View sendButton3 = dialog.sendButton;
                if (sendButton3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sendFeedbackButton");
                    throw null;
                }
                sendButton3.setEnabled(true);
                return;

            case 6:
                // Code 6: rating 4, with only star5 left plain.
                dialog.selectedRating = 4;
                ImageView imageView13 = dialog.star1;
                if (imageView13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star1");
                    throw null;
                }
                imageView13.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView14 = dialog.star2;
                if (imageView14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star2");
                    throw null;
                }
                imageView14.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView15 = dialog.star3;
                if (imageView15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star3");
                    throw null;
                }
                imageView15.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView16 = dialog.star4;
                if (imageView16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star4");
                    throw null;
                }
                imageView16.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView17 = dialog.star5;
                if (imageView17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star5");
                    throw null;
                }
                // The last star stays plain for rating 4; it turns yellow only in the default
                // branch.
                imageView17.setImageResource(DrawableResources.ic_star);
                View sendButton4 = dialog.sendButton;
                if (sendButton4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sendFeedbackButton");
                    throw null;
                }
                sendButton4.setEnabled(true);
                return;

            default:
                // Every other code, including 7 and above or any negative value, selects the full
                // rating of 5.
                dialog.selectedRating = 5;
                ImageView imageView18 = dialog.star1;
                if (imageView18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star1");
                    throw null;
                }
                // All five stars turn yellow, so nothing needs resetting in this branch.
                imageView18.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView19 = dialog.star2;
                if (imageView19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star2");
                    throw null;
                }
                imageView19.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView20 = dialog.star3;
                if (imageView20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star3");
                    throw null;
                }
                imageView20.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView21 = dialog.star4;
                if (imageView21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star4");
                    throw null;
                }
                imageView21.setImageResource(DrawableResources.ic_star_yellow);
                ImageView imageView22 = dialog.star5;
                if (imageView22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("star5");
                    throw null;
                }
                imageView22.setImageResource(DrawableResources.ic_star_yellow);
                View sendButton5 = dialog.sendButton;
                if (sendButton5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sendFeedbackButton");
                    throw null;
                }
                // Same enabling step as the other rating branches; this branch does not dismiss
                // the sheet.
                sendButton5.setEnabled(true);
                return;
        }
    }
}
