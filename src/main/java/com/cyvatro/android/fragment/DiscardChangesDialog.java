/*
 * Asks whether unsaved changes should be saved or discarded, and delivers the answer as an RxJava
 * Single. The builder lambda creates an SPDialog in which the Save button, the Discard button and
 * the cancel listener each dismiss with one DiscardChangesDialogResult.
 */
package com.cyvatro.android.fragment;

import android.app.Activity;

import com.cyvatro.android.R;
import com.cyvatro.android.dialogs.RxDialogLegacyKt;
import com.cyvatro.android.misc.SPDialog;

import io.reactivex.Single;

public class DiscardChangesDialog {

  public static Single<DiscardChangesDialogResult> discardChangesDialog(Activity context) {
    return RxDialogLegacyKt.simpleActivityDialog(
            context,
            (ctx, callback) -> {
              SPDialog spDialog = new SPDialog(ctx);
              spDialog.setTitle(ctx.getString(R.string.unsaved_changes_title));
              spDialog.setMessage(ctx.getString(R.string.unsaved_changes_text));
              // positive, negative, neutral
              spDialog.setButtonOrders(1, 2, 3);
              spDialog.setPositiveButton(ctx.getString(R.string.save), it -> callback.dismissWithResult(DiscardChangesDialogResult.SAVE));
              spDialog.setNegativeButton(ctx.getString(R.string.discard), it -> callback.dismissWithResult(DiscardChangesDialogResult.DISCARD));
              // Cancelling the dialog instead of pressing a button yields CANCEL, so callers can
              // tell "keep editing" apart from either choice.
              spDialog.setOnCancelListener(dialog -> callback.dismissWithResult(DiscardChangesDialogResult.CANCEL));
              return spDialog;
            });
  }

  /**
   * Lists the three possible outcomes of the dialog, one for each way it can close.
   */
  public enum DiscardChangesDialogResult {
    SAVE,
    DISCARD,
    CANCEL
  }
}
