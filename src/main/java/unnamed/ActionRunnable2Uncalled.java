/*
 * Runs one of many small tasks, chosen by kind, with target and argument cast to whatever that
 * kind expects. A kind, its target and its argument must be built to match, because a mismatch
 * only surfaces inside run() as ClassCastException. Most cases hand a result back to a fragment,
 * view, activity or controller and stop. The billing case instead reports purchases over the
 * network with blocking retries and posts failures to the wrapper's main handler, while the
 * credential cases only forward their two values to controller methods.
 */
package unnamed;

import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.misc.tracker.CrashReportHandler;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.TrafficStats;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialUnsupportedException;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.Purchase;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.core.DatabaseRepair;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.model.SpcProductType;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.json.JSONObject;

/**
 * Cases of ActionRunnable2.run() that nothing in the tree creates (kind 26 only NodeKeyUncalled,
 * kinds 1 and 2 only LoginDetailsView, which nothing creates, for the left-out unnamed.AccountFragment,
 * kinds 5 and 6 only BillingClientWrapper, the left-out second copy of license.BillingWrapper): the
 * logins-list relayout and link-state apply (1, 2), the accessibility-unlock finish (0), activity relaunch (3), guarded task (4), the billing copy's purchase
 * report and listener relay (5, 6), the ZXing scan result (7), the master-password change step (8),
 * the sync failure relay (9), the export/import list search refresh (the default,
 * 29: only SearchTextWatcher, part of the left-out second copy unnamed.EximItemsBaseFragment), androidx.credentials play-services controller relays (12-25), the
 * incompatible-database dialog (26), the repair result (27) and the view-operation finish (28, with its
 * constructor). They need classes that are not in the tree and stand aside from ActionRunnable2 here.
 */
public class ActionRunnable2Uncalled implements Runnable {
    /**
     * Fixed at construction, so one instance always runs the same case, however often it is run.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable2Uncalled(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always builds kind 28, where target is the list of pending operations and argument is the
     * operation to finish.
     */
    public ActionRunnable2Uncalled(ArrayList target, ViewOperation argument, OperationController extra) {
        this.kind = 28;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Used only by kind 7; declared here so each run starts with no image path and segment
        // numbering at 0.
        String imagePath = null;
        int segmentIndex = 0;
        // The default label sits before case 0 but still only catches kinds that no case names, so
        // any unknown kind treats target as a fragment and argument as a string.
        switch (this.kind) {
            case 1: {
                AccountFragment fragment = (AccountFragment) this.target;
                RecyclerView recyclerView = (RecyclerView) this.argument;
                // The layout is requested only if the fragment still holds this same view; a view
                // replaced since posting is left alone.
                if (fragment.loginsRecyclerView == recyclerView) {
                    recyclerView.requestLayout();
                }
                return;
            }
            case 2: {
                LoginDetailsView view = (LoginDetailsView) this.target;
                // The state is read when the task runs, not when it was posted, so the view gets
                // the newest value stored in the reference.
                OperationState state = (OperationState) ((AtomicReference) this.argument).get();
                // Both flags are set before refresh, so refresh sees the pair from one state
                // object.
                view.pendingChangeFlag = state.pendingChange;
                view.saveNeededFlag = state.saveNeeded;
                view.refresh();
                return;
            }
            default: {
                EximItemsBaseFragment fragment = (EximItemsBaseFragment) this.target;
                String value = (String) this.argument;
                // The value is passed on only while the fragment is active and still loading;
                // otherwise it is dropped.
                if (fragment.isActive() && fragment.isLoading()) {
                    // The fragment's checks happen now, on this thread, while the hand-off runs
                    // later on the main thread, so the fragment may have changed by then.
                    SourceUtils.runOnMainThread(new MainThreadRunnable(11, fragment, value));
                    return;
                }
                return;
            }
            case 0: {
                A11yUiActivity activity = (A11yUiActivity) this.target;
                ManifestRef manifestRef = (ManifestRef) this.argument;
                // The result is set before the activity finishes, so anything reading unlockResult
                // during teardown already sees the unlock.
                activity.unlockResult = Boolean.TRUE;
                activity.finishAndRemoveTask();
                // finishAndRemoveTask only schedules teardown, so the activity is still alive when
                // the static consumer is told.
                A11yUiActivity.permissionLockB.accept(new ResultAction(1, manifestRef));
                return;
            }
            case 3: {
                Intent[] intents = (Intent[]) this.target;
                Context context = (Context) this.argument;
                // If the activities cannot be started from the current foreground activity, the
                // restriction is recorded in preferences so later launches can take it into
                // account.
                if (!ActivityLauncher.tryStartActivities(CyvaTroApp.getInstance().dialogContextProvider.activity, intents)) {
                    // apply writes the flag asynchronously, so this runnable does not wait for
                    // storage.
                    KeyParameters.getPreferences(context).edit().putBoolean("activityLaunchRestrictionDetected", true).apply();
                }
                return;
            }
            case 4: {
                TaskGuard guard = (TaskGuard) this.target;
                Runnable task = (Runnable) this.argument;
                // The guard is released even when the task throws, so a failing task cannot hold
                // it.
                try {
                    task.run();
                    // Returning inside try still runs finally, so release happens once per run
                    // whether the task returns or throws.
                    return;
                } finally {
                    guard.release();
                }
            }
            case 5: {
                BillingWrapper wrapper = (BillingWrapper) this.target;
                // The handler is read once, and every failure outcome of this batch is posted to
                // it as kind 6.
                Handler handler = wrapper.mainHandler;
                // Purchases are handled one at a time on this thread, so two purchases that each
                // fail three times block it for about 12 s.
                for (Purchase purchase : (ArrayList<Purchase>) this.argument) {
                    JSONObject purchaseData = purchase.c;
                    JSONObject orderData = purchase.c;
                    // A purchase is reported only when its purchaseState is not 4; a missing field
                    // reads as 1, so such a purchase is still reported. State 4 gives status 2,
                    // which this loop skips.
                    int status = purchaseData.optInt("purchaseState", 1) != 4 ? 1 : 2;
                    if (status == 1) {
                        try {
                            // Network traffic from this thread is tagged with the thread id until
                            // the tag is cleared in the finally block.
                            TrafficStats.setThreadStatsTag(android.os.Process.myTid());
                            status = 2;
                            // Up to three attempts, waiting longer after each retryable failure
                            for (int attempt = 1; attempt < 4; attempt++) {
                                RequestHelper helper = new RequestHelper(18, wrapper.application, wrapper.productId);
                                try {
                                    String orderId = orderData.optString("orderId");
                                    // An empty orderId is sent as null rather than as an empty
                                    // string.
                                    if (TextUtils.isEmpty(orderId)) {
                                        orderId = null;
                                    }
                                    // The token falls back from "token" to "purchaseToken" when
                                    // the first is absent, a missing purchaseTime is sent as 0,
                                    // and the price is always the 1-year product's.
                                    status = helper.reportPurchase(orderId, orderData.optString("token", orderData.optString("purchaseToken")),
                                            orderData.optLong("purchaseTime"), wrapper.getPrice(SpcProductType.SPC_PRODUCT_1Year),
                                            (String) purchase.a().get(0));
                                } catch (BillingException ex) {
                                    SpLog.logError("BillingWrapper: report purchase failed", ex);
                                    // Status 3 marks a failed report and is the only status that
                                    // leads to another attempt.
                                    status = 3;
                                }
                                // Example: results 3, 3, then 1 succeed on the third attempt after
                                // waits of 1 s and 2 s.
                                if (status != 3) {
                                    break;
                                }
                                try {
                                    // The waits are 1000, 2000 and 3000 ms, so a purchase that
                                    // fails three times blocks this thread for about 6 s.
                                    Thread.sleep(attempt * 1000);
                                } catch (InterruptedException e) {
                                    // An interrupted wait is only logged, and the loop moves
                                    // straight on to the next attempt.
                                    SpLog.logError("BillingWrapper: retry sleep interrupted", e);
                                }
                            }
                            // Only a successful report consumes the purchase; any other outcome is
                            // passed to the main thread as kind 6 with the status.
                            if (status == 1) {
                                wrapper.consumePurchase(purchase);
                            } else {
                                PostPurchaseCoordinator result = new PostPurchaseCoordinator(status);
                                handler.post(new ActionRunnable2(6, wrapper, result));
                            }
                        } catch (Exception e) {
                            SpLog.logError("BillingWrapper: Error reporting purchase:", e);
                            // Any unexpected error is handled as status 2, the same as a purchase
                            // that was not reported.
                            PostPurchaseCoordinator result = new PostPurchaseCoordinator(2);
                            handler.post(new ActionRunnable2(6, wrapper, result));
                        } finally {
                            TrafficStats.clearThreadStatsTag();
                        }
                    }
                }
                return;
            }
            case 6: {
                BillingWrapper wrapper = (BillingWrapper) this.target;
                Callback2 callback = (Callback2) this.argument;
                Wrapper2 pending = wrapper.pendingPurchases;
                // With no pending purchases the callback is not called at all, so it never
                // receives an empty result.
                if (pending != null) {
                    callback.onResult(pending);
                    return;
                }
                return;
            }
            case 7: {
                MultiTypeWrapper multiWrapper = (MultiTypeWrapper) this.target;
                ScanOutcome response = (ScanOutcome) this.argument;
                // Text and format come straight from the decoded result; format must be non-null
                // for the toString call below.
                DecodedBarcode rawResult = response.decoded;
                BarcodeScannerController controller = (BarcodeScannerController) multiWrapper.target;
                Activity activity = controller.activity;
                // The frame is turned into a JPEG file only when the caller asked for the barcode
                // image.
                if (controller.returnBarcodeImage) {
                    CameraFrame frameData = response.frame;
                    BitReader plane = frameData.plane;
                    int rotation = frameData.rotation;
                    // The rectangle covers the whole frame, so the JPEG keeps every pixel.
                    Rect rect = new Rect(0, 0, plane.width, plane.height);
                    YuvImage image = new YuvImage(plane.data, frameData.imageFormat, plane.width, plane.height, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 90 applies only to this in-memory step; the saved file is encoded
                    // again at 100 from the decoded bitmap.
                    image.compressToJpeg(rect, 90, stream);
                    byte[] jpegBytes = stream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves each side, so a 1280x720 frame decodes to 640x360
                    // and uses a quarter of the memory.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        // Example: a rotation of 90 turns a 640x360 bitmap into one of 360x640
                        // once applied below.
                        matrix.postRotate(rotation);
                        // Rotating after decoding makes the saved image upright to match the
                        // frame's rotation.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // createTempFile adds a random part between the prefix and the suffix, so
                        // each scan gets its own file in the cache directory.
                        File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fileStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
                        fileStream.close();
                        // The path is set only after the file is written and closed; after an
                        // IOException it stays null and no image path extra is sent.
                        imagePath = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("z20", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                // 524288 is Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET.
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", rawResult.text);
                intent.putExtra("SCAN_RESULT_FORMAT", rawResult.format.toString());
                byte[] rawBytes = rawResult.rawBytes;
                // A byte array is added only when it holds at least one byte.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map metadata = rawResult.metadata;
                if (metadata != null) {
                    BarcodeMetadataKey upcKey = BarcodeMetadataKey.UPC_EAN_EXTENSION;
                    if (metadata.containsKey(upcKey)) {
                        // The extension is sent as its toString text, whatever type the metadata
                        // holds.
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(upcKey).toString());
                    }
                    Number number = (Number) metadata.get(BarcodeMetadataKey.ORIENTATION);
                    if (number != null) {
                        // Only the integer part of the orientation is kept, so 90.0 becomes 90.
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String ecLevel = (String) metadata.get(BarcodeMetadataKey.ERROR_CORRECTION_LEVEL);
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
                    }
                    Iterable segments = (Iterable) metadata.get(BarcodeMetadataKey.BYTE_SEGMENTS);
                    if (segments != null) {
                        for (byte[] segment : (Iterable<byte[]>) segments) {
                            // Segments get numbered keys starting at 0, for example _0, _1 and _2
                            // for three segments.
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, segment);
                            segmentIndex++;
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                // -1 is Activity.RESULT_OK; the result must be set before the controller finishes
                // the activity.
                activity.setResult(-1, intent);
                controller.closeAndFinish();
                return;
            }
            case 8: {
                ChangePasswordHandler host = (ChangePasswordHandler) this.target;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) this.argument;
                // The helper and the confirmed password are read from the activity when this runs,
                // not when it was posted.
                ChangeMasterPasswordActivity activity = host.activity;
                SyncManager passwordHelper = activity.syncManager;
                XString confirmedPassword = activity.confirmedPassword;
                SequenceCallback callback = new SequenceCallback(activity, sequence, 1);
                // These getClass calls throw NullPointerException at this point if either value is
                // null, before the vault operation starts.
                passwordHelper.getClass();
                confirmedPassword.getClass();
                // The callback wraps the same sequence that is passed to the operation, so both
                // work on one wait-screen sequence.
                SyncManager.runVaultOperation(passwordHelper, activity, sequence, new StorageTypeSupplier(passwordHelper, 0), confirmedPassword, 0,
                        new DispatchLambda(callback, 7), 232);
                return;
            }
            case 9: {
                Activity activity = (Activity) this.target;
                Callback callback = (Callback) this.argument;
                // The failure callback is delivered on the activity's UI thread when possible.
                AutofillUtils.runOnUiThreadOrDirect(activity, new FailureRunnable(callback, 0));
                return;
            }
            // Each case from 12 to 25 only forwards its two values to one static method of the
            // named controller; the casts must match the types that kind was built with.
            case 12:
                CreateDigitalCredentialController.c((CreateDigitalCredentialController) this.target, (CreateCredentialResponse) this.argument);
                return;
            case 13:
                CreatePasswordCredentialController.j((CreatePasswordCredentialController) this.target, (CreateCredentialResponse) this.argument);
                return;
            case 14:
                CreatePublicKeyCredentialController.f((CredentialManagerCallback) this.target, (CreateCredentialException) this.argument);
                return;
            case 15:
                CreatePublicKeyCredentialController.e((CreatePublicKeyCredentialController) this.target, (CreateCredentialResponse) this.argument);
                return;
            case 16:
                CredentialProviderBeginSignInController.l((CredentialProviderBeginSignInController) this.target, (GetCredentialUnknownException) this.argument);
                return;
            case 17:
                CredentialProviderBeginSignInController.f((CredentialProviderBeginSignInController) this.target, (GetCredentialResponse) this.argument);
                return;
            case 18:
                CredentialProviderBeginSignInController.m((CredentialProviderBeginSignInController) this.target, (Holder) this.argument);
                return;
            case 19:
                CredentialProviderController.a((CredentialManagerCallback) this.target, this.argument);
                return;
            case 20:
                CredentialProviderCreatePasswordController.g((CredentialProviderCreatePasswordController) this.target, (CreateCredentialResponse) this.argument);
                return;
            case 21:
                CredentialProviderCreatePublicKeyCredentialController.j((CredentialProviderCreatePublicKeyCredentialController) this.target, (CreateCredentialResponse) this.argument);
                return;
            case 22:
                CredentialProviderGetSignInIntentController.q((CredentialProviderGetSignInIntentController) this.target, (GetCredentialUnknownException) this.argument);
                return;
            case 23:
                CredentialProviderGetSignInIntentController.o((CredentialProviderGetSignInIntentController) this.target, (Holder) this.argument);
                return;
            case 24:
                CredentialProviderGetSignInIntentController.u((CredentialProviderGetSignInIntentController) this.target, (GetCredentialResponse) this.argument);
                return;
            case 25:
                CredentialProviderGetSignInIntentController.h((CredentialProviderGetSignInIntentController) this.target, (GetCredentialUnsupportedException) this.argument);
                return;
            case 26: {
                Object[] args = new Object[1];
                Activity activity = (Activity) this.target;
                Runnable action = (Runnable) this.argument;
                SPDialog dialog = new SPDialog(activity);
                dialog.useSPIcon = false;
                dialog.setStyle(2);
                dialog.setTitle(activity.getString(StringResourceIds.error));
                int db_ver_incompatible = StringResourceIds.db_ver_incompatible;
                // The app name is the single format argument of the incompatibility message.
                args[0] = activity.getString(StringResourceIds.app_name);
                dialog.setMessage(activity.getString(db_ver_incompatible, args));
                String string = activity.getResources().getString(StringResourceIds.install_from_store);
                ActivityClickListener listener = new ActivityClickListener(activity, 0);
                dialog.positiveButtonText = string;
                // Only a positive button is configured, and it gets the activity's click listener.
                dialog.positiveButtonOnClickListener = listener;
                // Dismissing the dialog runs the given action, whichever way it is dismissed.
                dialog.onDismissListener = new DismissListener(action, 1);
                // show returns at once, and the action runs later from the dismiss listener.
                dialog.show();
                return;
            }
            case 27:
                // The array is passed by reference, so notifyResult sees whatever was written into
                // it before this runs.
                DatabaseRepair.notifyResult((Consumer) this.target, (boolean[]) this.argument);
                return;
            case 28: {
                ArrayList list = (ArrayList) this.target;
                ViewOperation item = (ViewOperation) this.argument;
                // Only the first run for an item removes it and applies its final state; a later
                // run for an item already removed does nothing.
                if (list.contains(item)) {
                    list.remove(item);
                    View view = item.owner.view;
                    int position = item.finalState;
                    view.getClass();
                    // The state applied is the one recorded on the item, not one read from the
                    // view.
                    StringUtils3.applyState(position, view);
                    return;
                }
                return;
            }
        }
    }
}
