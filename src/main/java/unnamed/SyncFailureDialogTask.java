/*
 * On run, shows a sync-failure dialog that lets the user retry in one direction, skip, or cancel.
 * A syncDirection of 0 builds the variant with the upload_db button and err9113_msg message. Any
 * other value builds the one with download_db and err9109_msg. The positive button passes the
 * operation, listener, activity, sequence, vault key and confirmed flag on to a
 * SequenceClickListener. Skip and cancel pass only the listener, each with a mode number.
 */
package unnamed;

import com.cyvatro.android.sync.CloudSync;

import com.cyvatro.android.misc.SPDialog;

import android.app.Activity;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XString;

public final class SyncFailureDialogTask implements Runnable {
   public final int syncDirection;
   public final Activity activity;
   public final VaultOperationWithWaitScreen.Sequence sequence;
   public final CloudSync operation;
   public final XString vaultKey;
   public final boolean confirmed;
   public final CloudSync.CloudSyncResult listener;

   /**
    * Only stores the arguments; nothing is shown until run is called.
    */
   public SyncFailureDialogTask(int syncDirection, CloudSync operation, CloudSync.CloudSyncResult listener, Activity activity,
         VaultOperationWithWaitScreen.Sequence sequence, XString vaultKey, boolean confirmed) {
      this.syncDirection = syncDirection;
      this.activity = activity;
      this.sequence = sequence;
      this.operation = operation;
      this.vaultKey = vaultKey;
      this.confirmed = confirmed;
      this.listener = listener;
   }

   @Override
   public final void run() {
      // Only 0 is matched; every other direction goes to default.
      switch (this.syncDirection) {
         case 0:
            Activity uploadActivity = this.activity;
            SPDialog uploadDialog = new SPDialog(uploadActivity);
            uploadDialog.setStyle(1);
            uploadDialog.setTitle(uploadActivity.getString(StringResourceIds.sync_unsuccessful));
            uploadDialog.setMessage(uploadActivity.getString(StringResourceIds.err9113_msg));
            String uploadText = uploadActivity.getString(StringResourceIds.upload_db);
            // The retry listener gets mode 1 here and 0 in the download branch.
            SequenceClickListener uploadListener = new SequenceClickListener(1, this.operation, this.listener, uploadActivity, this.sequence, this.vaultKey, this.confirmed);
            uploadDialog.positiveButtonText = uploadText;
            uploadDialog.positiveButtonOnClickListener = uploadListener;
            String uploadSkipText = uploadActivity.getString(StringResourceIds.skip_sync);
            // Skip uses mode 1 here and cancel uses 0; the download branch swaps both numbers.
            SkipSyncListener uploadSkipListener = new SkipSyncListener(this.listener, 1);
            uploadDialog.neutralButtonText = uploadSkipText;
            uploadDialog.neutralButtonOnClickListener = uploadSkipListener;
            uploadDialog.buttonsOrientation = 1;
            CancelSyncListener uploadCancelListener = new CancelSyncListener(this.listener, 0);
            uploadDialog.setOnCancelListener(uploadCancelListener);
            uploadDialog.show();
            // The return keeps control out of default, which would build and show a second dialog.
            return;
         default:
            Activity downloadActivity = this.activity;
            SPDialog downloadDialog = new SPDialog(downloadActivity);
            downloadDialog.setStyle(1);
            downloadDialog.setTitle(downloadActivity.getString(StringResourceIds.sync_unsuccessful));
            downloadDialog.setMessage(downloadActivity.getString(StringResourceIds.err9109_msg));
            String downloadText = downloadActivity.getString(StringResourceIds.download_db);
            // Same build as the upload branch, with mode 0 for retry.
            SequenceClickListener downloadListener = new SequenceClickListener(0, this.operation, this.listener, downloadActivity, this.sequence, this.vaultKey, this.confirmed);
            downloadDialog.positiveButtonText = downloadText;
            downloadDialog.positiveButtonOnClickListener = downloadListener;
            String downloadSkipText = downloadActivity.getString(StringResourceIds.skip_sync);
            SkipSyncListener downloadSkipListener = new SkipSyncListener(this.listener, 0);
            downloadDialog.neutralButtonText = downloadSkipText;
            downloadDialog.neutralButtonOnClickListener = downloadSkipListener;
            downloadDialog.buttonsOrientation = 1;
            // Cancelling by back or outside touch gives the listener mode 1 here.
            CancelSyncListener downloadCancelListener = new CancelSyncListener(this.listener, 1);
            downloadDialog.setOnCancelListener(downloadCancelListener);
            downloadDialog.show();
      }
   }
}
