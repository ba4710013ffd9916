/*
 * Verifies the stored account through SpcManager and reports the outcome to SpcConnectResult as
 * onSuccess or onFail. The static spcConnect entry points build a one-shot SpcConnection and start
 * the loop in spcConnect, which retries pending results, shows alerts for errors and, for a
 * reconnect-needed result, runs ReconnectSpcDialogs to collect new credentials. A successful
 * dialog stores those credentials and re-enters spcConnect, inside the given operation sequence's
 * session when one was supplied.
 */
package com.cyvatro.android.spc;

import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.SpUnlockCredentials;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.dialogs.LegacyAndroidDialogScreenFlow;
import com.cyvatro.android.unlocklibhelper.ReconnectSpcDialogs;

import unnamed.AppComponents;
import com.cyvatro.android.SPDBManager;
import unnamed.StringResourceIds;

public class SpcConnection {

   private final SpcManager spcManager;
   private final SpAppManager spAppManager;
   private final SpcConnectResult spcConnectResult;
   private final VaultOperationWithWaitScreen.Sequence operations;
   private final Activity activity;

   public interface SpcConnectResult {
      void onSuccess();
      void onFail();
   }

   public static void spcConnect(Activity activity, SpcConnectResult spcConnectResult, VaultOperationWithWaitScreen.Sequence operations) {
      SpcConnection spcConnection = new SpcConnection(activity, spcConnectResult, operations);
      spcConnection.spcConnect();
   }

   /**
    * Without an operation sequence, a successful reconnect updates credentials and retries
    * directly in the dialog callback.
    */
   public static void spcConnect(Activity activity, SpcConnectResult spcConnectResult) {
      spcConnect(activity, spcConnectResult, null);
   }

   private SpcConnection(Activity activity, SpcConnectResult spcConnectResult, VaultOperationWithWaitScreen.Sequence operations) {
      this.activity = activity;
      this.spAppManager = AppComponents.from(activity).spAppManagerProvider.get();
      this.spcManager = AppComponents.from(activity).spcManagerProvider.get();
      this.spcConnectResult = spcConnectResult;
      this.operations = operations;
   }

   private void showReconnectDialog() {

      final SpUnlockManager spUnlockManager =
            new SpUnlockManager(spAppManager, spcManager, new SPDBManager(activity), new LegacyAndroidDialogScreenFlow(activity));


      SpCredentials ssc = spAppManager.getSpCredentials();
      SpUnlockCredentials suc = spUnlockManager.getSpUnlockCredentials();
      // Fills the unlock credentials from the stored credentials before the dialog runs.
      suc.setFromSpCredentials(ssc);

      final ReconnectSpcDialogs spcReconnectDialog = new ReconnectSpcDialogs(activity, spUnlockManager, new ReconnectSpcDialogs.ResultCallback() {
         @Override
         public void onSuccess(SpUnlockCredentials unlockCredentials) {
            if (operations != null) {
               // The credential update and the retry run inside the session, so both happen as one
               // step of the supplied sequence.
               operations.runSession(() -> {
                  spAppManager.updateSpCredentials(unlockCredentials);
                  spcConnect();
               });
            } else {
               // Here the unlock manager's credentials are used rather than the callback argument,
               // and nothing is written when no credentials are stored yet.
               if (spAppManager.getSpCredentials() != null) { // Update only credentials that are already stored
                  spAppManager.updateSpCredentials(spUnlockManager.getSpUnlockCredentials());
               }
               spcConnect();
            }
         }

         @Override
         public void onFailed() {
            spcConnectResult.onFail();
         }
      });
      try {
         SpLog.logInfo("ReconnectSpcDialogs.start");
         spcReconnectDialog.start();
      } catch (SpUnlockException e) {
         SpLog.logException(e);
         spcConnectResult.onFail();
      }
   }

   private void showUnexpectedError() {
      SpDialogs.showAlert(2, activity.getString(StringResourceIds.error), activity.getString(StringResourceIds.unexpected_error_try_again), activity, false);
   }

   private void spcConnect() {
      // Counts pending results; the loop ends on success or through a return in one of the handled
      // cases.
      int maxPendingTries = 0;
      while (true) {
         try {
            verifyReconnectAccount();
            spcConnectResult.onSuccess();
            break;
         } catch (SpcException e) {
            SpLog.logException(e);

            switch (e.getSpcRet()) {
               case 1:
                  // Pending: retry a few times after a short wait
                  if (++maxPendingTries > 3) {
                     SpLog.logInfo("SPC_CONNECT: Max PENDING retries reached");
                     SpDialogs.showAlertForSpcException(e, activity);
                     spcConnectResult.onFail();
                     return;
                  }
                  try {
                     Thread.sleep(1000);
                  } catch (InterruptedException ee) {
                     SpLog.logException(ee);
                     spcConnectResult.onFail();
                     return;
                  }
                  continue;
               case 5:
               case 6:
                  SpDialogs.showAlertForSpcException(e, activity);
                  spcConnectResult.onFail();
                  return;
               case 8:
                  showReconnectDialog();
                  return;
            }
            // Reached only when getSpcRet is none of 1, 5, 6 or 8; the last SPC code then decides,
            // and the default case makes every remaining path return.
            switch (e.getLastSpcCode()) {
               case 1001:
                  showReconnectDialog();
                  return;
               // Code 0 is logged as an unexpected state and shown as a generic error instead of
               // the exception's own alert.
               case 0:
                  SpLog.logException(new SpUnexpectedStateException("spcConnect", e));
                  showUnexpectedError();
                  spcConnectResult.onFail();
                  return;
               default:
                  SpDialogs.showAlertForSpcException(e, activity);
                  spcConnectResult.onFail();
                  return;
            }
         }

      }
   }

   private void verifyReconnectAccount() throws SpcException {
      final SpCredentials ssc = spAppManager.getSpCredentials();
      // Reads username and master password from the stored credentials, so credentials must be
      // stored before connecting.
      spcManager.verifyReconnectAccount(ssc.getUsername(), ssc.getMasterPassword());
   }
}
