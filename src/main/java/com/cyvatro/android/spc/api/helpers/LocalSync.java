/*
 * Shows the pairing dialogs and runs blocking file-over-socket exchanges with devices found by
 * Discovery. confirmAuth parks the calling thread until a PIN-entry dialog on the UI thread sets
 * shared flags through approval, cancel, a 25-second timeout or an error. pinGenerated shows the
 * local PIN without blocking, and keeps it in the pinDialog field. sendPacket frames a request
 * file as a little-endian length plus body, writes the reply into a response file, retries for up
 * to 30 seconds, then dismisses that PIN dialog. Each dialog path holds a Discovery visibility
 * block while the dialog is up.
 */
package com.cyvatro.android.spc.api.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.spc.api.ifc.SpcJniApiInitCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.localsync.discovery.DiscoveredDevice;
import io.reactivex.disposables.Disposable;
import unnamed.EditTextUtils;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds2;
import unnamed.LocalSyncEndpoint;
import com.cyvatro.localsync.discovery.Discovery;
import com.cyvatro.android.misc.SPDialog;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class LocalSync {
    /**
     * Written on the UI thread by __pinGeneratedDL; sendPacket dismisses it and clears it once its
     * retry loop ends.
     */
    private SPDialog pinDialog = null;
    /**
     * Buffer size for each send and each receive (32 MiB, allocated per attempt); it does not
     * limit the message length, because the copy loops repeat until the framed length is reached.
     */
    final int PACKET_SIZE = 32 * 1024 * 1024;

    /**
     * Decodes at most the first 400 bytes as UTF-8 for logging and cuts the text at an embedded
     * "SQLite format 3" header. For example, a preview with the marker at character 120 returns
     * only the first 120 characters. Without the marker the whole preview is returned.
     */
    private String __getMsgHeader(ByteArrayOutputStream stream) {
        byte[] bytes = stream.toByteArray();

        int len = Math.min(bytes.length, 400);
        byte[] subarray = Arrays.copyOf(bytes, len);

        String preview = new String(subarray, StandardCharsets.UTF_8);

        int at = preview.indexOf("SQLite format 3");
        if(at >= 0) {
            return preview.substring(0, at);
        }

        return preview;
    }

    /**
     * Blocks the caller until the user answers, so it must run off the UI thread: there
     * runOnUiThread would run the dialog code inline and the polling loop would then freeze the
     * thread that has to handle the dialog. It returns a container holding the typed PIN only when
     * the user approved.
     */
    public SpcJniApiInitCallback.ConfirmAuthContainer confirmAuth(String senderName) {
        // Visibility stays blocked during the whole wait and is released on both return paths.
        Disposable unregister = Discovery.getInstance().blockVisibility();

        Activity act = CyvaTroApp.getInstance().dialogContextProvider.activity;

        if(act == null) {
            Log.e("SpLog", "Should show pinGenerated but no activity started");
            unregister.dispose();
            return new SpcJniApiInitCallback.ConfirmAuthContainer();
        }

        SpLog.logDebug("LocalSync.confirmAuth: start, senderName=" + senderName);

        MiscMethods.SimpleWrap<Boolean> done = new MiscMethods.SimpleWrap<>(false);
        MiscMethods.SimpleWrap<String> pinRes = new MiscMethods.SimpleWrap<>("");
        MiscMethods.SimpleWrap<Boolean> approved = new MiscMethods.SimpleWrap<>(false);

        act.runOnUiThread(() -> __confirmAuthDL(act, pinRes, approved, done));

        // Polls every 50 ms. done is set by approve, cancel, timeout or a failure while building
        // the dialog. An interrupt is only logged, so it does not end the wait.
        while(!done.value) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                SpLog.logException(e);
            }
        }

        // An approval with an empty field still yields a container built with the empty string.
        SpcJniApiInitCallback.ConfirmAuthContainer result = approved.value ? new SpcJniApiInitCallback.ConfirmAuthContainer(pinRes.value) : new SpcJniApiInitCallback.ConfirmAuthContainer();
        SpLog.logDebug("LocalSync.confirmAuth: finish, approved=" + approved.value);

        unregister.dispose();
        return result;
    }

    /**
     * Builds and shows the PIN-entry dialog on the UI thread and starts its countdown; it reports
     * back only through the three wrappers.
     */
    private void __confirmAuthDL(Activity act, MiscMethods.SimpleWrap<String> pinRes, MiscMethods.SimpleWrap<Boolean> approved, MiscMethods.SimpleWrap<Boolean> done) {
        try {
            LayoutInflater inflater = LayoutInflater.from(MiscMethods.getThemedContext(act));
            View initView = inflater.inflate(LayoutIds2.pin_dialog, null);
            SPDialog dialog = new SPDialog(act);
            EditText pin = initView.findViewById(ViewIds.pinEditText);
            pin.setInputType(InputType.TYPE_CLASS_NUMBER);
            pin.setRawInputType(InputType.TYPE_CLASS_PHONE);

            AssetsFontTextView timeoutDesc = new AssetsFontTextView(act);
            timeoutDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            timeoutDesc.setTextColor(Color.RED);
            timeoutDesc.setMovementMethod(LinkMovementMethod.getInstance());

            int SECONDS = 25;

            timeoutDesc.setText(act.getString(StringResourceIds.remains_X_sec, SECONDS));

            dialog.setMessage(act.getString(StringResourceIds.pin_auth));
            dialog.addWidgetView(timeoutDesc);
            dialog.setTitle(act.getString(StringResourceIds.pin));

            // done is assigned last, so the loop in confirmAuth stops only after pinRes and
            // approved have been written.
            Runnable approve = () -> {
                dialog.dismiss();
                pinRes.value = pin.getText().toString();
                approved.value = true;
                SpLog.logDebug("LocalSync.confirmAuth: user approved pairing dialog");
                done.value = true;
            };
            EditTextUtils.selectAllPasswordText(pin, false);
            pin.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // The IME done key approves when KeyboardUtils.onEditorKey accepts the event; other
            // keys fall through to default handling.
            pin.setOnEditorActionListener((v, actionId, event) -> {
                if (KeyboardUtils.onEditorKey(v, actionId, event)) {
                    approve.run();
                    return true;
                }
                return false;
            });

            dialog.positiveButtonText = act.getString(StringResourceIds.ok);
            dialog.positiveButtonOnClickListener = v -> approve.run();
            // Cancelling (for example with back) reports a decline with an empty PIN.
            dialog.setOnCancelListener(di -> {
                pinRes.value = "";
                approved.value = false;
                SpLog.logDebug("LocalSync.confirmAuth: user cancelled pairing dialog");
                done.value = true;
            });

            dialog.addWidgetView(initView);
            dialog.show();


            // counts down the remaining seconds and closes the dialog as declined on timeout
            BackgroundOperation.fromCallable(new Callable<Void>() {
                // Kept as a field of the anonymous Callable so the posted UI runnable can read the
                // changing value. The runnable reads it when it runs, not when it was posted.
                int time = SECONDS;
                @Override
                public Void call() {
                    try {
                        while (time > 0) {
                            --time;
                            act.runOnUiThread(() -> {
                                timeoutDesc.setText(act.getString(StringResourceIds.remains_X_sec, time));
                                timeoutDesc.invalidate();
                            });
                            Thread.sleep(1000);
                        }

                        // If the user already approved or cancelled, the dialog is no longer
                        // showing and the earlier result stands.
                        if (dialog.isShowing()) {
                            pinRes.value = "";
                            approved.value = false;
                            Log.w("SpLog", "LocalSync.confirmAuth: pairing dialog timed out");
                            done.value = true;
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        SpLog.logException(e);
                    }
                    return null;
                }
            }).execute(ContextCompat.getMainExecutor(act), (result, e) -> {
                if (e != null) {
                    SpLog.logException(e);
                }
            });
        } catch(Throwable th) {
            done.value = true;
            SpLog.logException(th);
        }
    }

    /**
     * Returns right away. The visibility block taken here is released only when the PIN dialog is
     * dismissed. With no activity it returns before taking the block.
     */
    public void pinGenerated(String pinStr) {
        Activity act = CyvaTroApp.getInstance().dialogContextProvider.activity;
        if(act == null) {
            Log.e("SpLog", "Should show pinGenerated but no activity started");
            return;
        }

        SpLog.logDebug("LocalSync.pinGenerated: showing PIN dialog");
        Disposable handle = Discovery.getInstance().blockVisibility();
        act.runOnUiThread(() -> __pinGeneratedDL(act, pinStr, handle));
    }

    private void __pinGeneratedDL(Activity act, String pinStr, Disposable handle) {
        pinDialog = new SPDialog(act);
        pinDialog.setStyle(3);
        pinDialog.setTitle(act.getString(StringResourceIds.pin));
        // The medium font covers the last pinStr.length() characters, so the formatted string must
        // end with the PIN. With a 6-digit PIN, everything before the final 6 characters uses the
        // regular font.
        SpannableString string = new SpannableString(act.getString(StringResourceIds.pin_generate, pinStr));
        string.setSpan(new AssetsFontSpan(act, "fonts/Roboto-Regular.ttf"), 0, string.length() - pinStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AssetsFontSpan(act, "fonts/Roboto-Medium.ttf"), string.length() - pinStr.length(), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Stored for when the message view is created; it is also applied directly if that view
        // already exists.
        pinDialog.messageSpan = string;
        TextView messageView = pinDialog.messageView;
        if (messageView != null) {
            messageView.setText(string);
        }
        // Dismissal, including the one at the end of sendPacket, disposes the visibility block.
        pinDialog.onDismissListener = di -> __onPinDialogDismissed(handle, di);

        pinDialog.show();
    }

    private static void __onPinDialogDismissed(Disposable handle, DialogInterface dialogInterface) {
        SpLog.logDebug("LocalSync.pinGenerated: PIN dialog dismissed");
        handle.dispose();
    }

    // blocking
    public void sendPacket(String deviceID, String reqFile, String respFile) {
        // Each attempt reads the request file, connects to one endpoint of the device, writes the
        // framed request, then reads the framed reply into respFile; any exception ends the
        // attempt.
        Discovery ls = Discovery.getInstance();

        // An unknown device returns at once, with no retry and no PIN-dialog cleanup.
        if (!ls.isAlreadyFound(deviceID)) {
            SpLog.logDebug("LocalSync.sendPacket: device not found in discovery cache, deviceID=" + deviceID);
            return;
        }

        // Start time for the 30 s budget shared by all attempts; it is also reported in failure
        // logs.
        long start = System.currentTimeMillis();
        // Updated before each stage so a failure log names the stage that threw.
        String lastPhase = "init";

        boolean succeeded = false;
        int endpointRetryCount = 0;
        do {
            try {
                lastPhase = "prepare request";
                SpLog.logDebug("LocalSync.sendPacket: start deviceID=" + deviceID + ", req=" + reqFile + ", resp=" + respFile);

                File req = new File(reqFile);

                // The whole request is read into memory only for the log preview; it is opened
                // again below for sending.
                ByteArrayOutputStream readReqOS = new ByteArrayOutputStream();
                FileInputStream requestFIS = new FileInputStream(req);
                MiscMethods.fastCopy(requestFIS, readReqOS);
                requestFIS.close();
                Discovery.show("SocketRequest: " + __getMsgHeader(readReqOS));

                File resp = new File(respFile);

                DiscoveredDevice targetDevice;
                try {
                    targetDevice = ls.getDeviceByUid(deviceID);
                } catch (Exception e) {
                    throw e;
                }

                // Like the other early returns inside the loop, this ends the call without
                // retrying and without dismissing pinDialog.
                if (targetDevice == null) {
                    Log.e("SpLog", "LocalSync.sendPacket: device disappeared from cache, deviceID=" + deviceID);
                    return;
                }

                Socket socket;

                try {
                    lastPhase = "connect socket";
                    List<LocalSyncEndpoint> endpoints = targetDevice.getEndpoints();
                    if (endpoints.isEmpty()) {
                        Log.e("SpLog", "LocalSync.sendPacket: device has no endpoints, deviceID=" + deviceID);
                        return;
                    }

                    // endpointRetryCount rises once per failed attempt, so the endpoints take
                    // turns: with two endpoints the attempts use 0, 1, 0, 1.
                    int idx = endpointRetryCount % endpoints.size();
                    LocalSyncEndpoint endpoint = endpoints.get(idx);

                    SpLog.logDebug("LocalSync.sendPacket: connecting to " + endpoint.ip + ":" + endpoint.port
                            + " (" + (endpointRetryCount + 1) + "/" + endpoints.size() + ")");

                    socket = new Socket(endpoint.ip, endpoint.port, true);
                    // A read that stalls for 30 s throws, which counts as a failed attempt.
                    socket.setSoTimeout(30_000);

                    SpLog.logDebug("LocalSync.sendPacket: connected to " + endpoint.ip + ":" + endpoint.port);

                    OutputStream utputStream;
                    lastPhase = "write request";
                    utputStream = socket.getOutputStream();

                    DataOutputStream outputStream;
                    outputStream = new DataOutputStream(utputStream);
                    // The length is narrowed to int, so the 4-byte prefix limits a request to int
                    // range.
                    int reqLen = (int) req.length();
                    SpLog.logInfo("LocalSync.sendPacket(): Full length1: BE: " + reqLen + ">> LE:" + Discovery.big2little(reqLen));
                    FileInputStream requestFile = new FileInputStream(req);

                    // the length prefix goes out in little-endian byte order
                    outputStream.writeInt(Discovery.big2little(reqLen));

                    byte[] outputBuffer = new byte[PACKET_SIZE];
                    int len;
                    int sum = 0;
                    // read may return less than a full buffer; the loop copies until the counted
                    // bytes reach reqLen or the file ends.
                    do {
                        len = requestFile.read(outputBuffer);
                        sum += len;
                        if (len < 0) {
                            break;
                        }
                        outputStream.write(outputBuffer, 0, len);
                    } while (sum < reqLen);

                    outputStream.flush();
                    SpLog.logDebug("LocalSync.sendPacket: request body sent, bytes=" + sum);
                    requestFile.close();

                    // The response file is recreated empty so no bytes from an earlier attempt
                    // remain.
                    if (resp.exists()) {
                        resp.delete();
                    }
                    resp.createNewFile();
                    OutputStream respOS = new FileOutputStream(resp);

                    lastPhase = "read response header";
                    SpLog.logDebug("LocalSync.sendPacket: waiting for response header from deviceID=" + deviceID);
                    InputStream inputStream = socket.getInputStream();

                    DataInputStream dataInputStream = new DataInputStream(inputStream);
                    sum = 0;
                    // readInt decodes big-endian, so the raw prefix goes through
                    // Discovery.little2big to get the length the peer sent in little-endian order.
                    int rawLen = dataInputStream.readInt();
                    int inputBufferLen = Discovery.little2big(rawLen);
                    SpLog.logInfo("LocalSync.sendPacket(): Full length2: BE: " + inputBufferLen + ">> LE:" + rawLen);
                    lastPhase = "read response body";
                    byte[] inputBuffer = new byte[PACKET_SIZE];

                    // Copies until the announced length is reached or the peer closes the stream;
                    // each read may be short.
                    do {
                        len = dataInputStream.read(inputBuffer);
                        sum += len;
                        if (len < 0) {
                            break;
                        }
                        respOS.write(inputBuffer, 0, len);
                    } while (sum < inputBufferLen);

                    SpLog.logDebug("LocalSync.sendPacket: response body received, bytes=" + sum);
                    // Closing the socket's input stream also closes the socket, before the
                    // explicit close below.
                    dataInputStream.close();
                    respOS.close();

                    // The response is read back from disk only for the log preview.
                    ByteArrayOutputStream readRespOS = new ByteArrayOutputStream();
                    FileInputStream readRespFIS = new FileInputStream(resp);
                    MiscMethods.fastCopy(readRespFIS, readRespOS);
                    readRespFIS.close();
                    Discovery.show("SocketResponse: " + __getMsgHeader(readRespOS));

                    socket.close();
                    succeeded = true;
                    SpLog.logDebug("LocalSync.sendPacket: completed successfully for deviceID=" + deviceID);
                } catch (Exception e) {
                    throw e;
                }
            } catch (Exception ex) {
                SpLog.logError("LocalSync.sendPacket failed in phase=" + lastPhase + ", deviceID=" + deviceID
                    + ", elapsedMs=" + (System.currentTimeMillis() - start), ex);
                SpLog.logException(ex);
                endpointRetryCount += 1;
            }

            // Waits 6 s before the next attempt, even when the budget is already spent.
            if (!succeeded) {
                try {
                    Thread.sleep(6_000);
                } catch (Exception e) {
                    SpLog.logException(e);
                }
            }
        } while (!succeeded && (System.currentTimeMillis() - start) <= 30_000L);

        if (!succeeded) {
            Log.e("SpLog", "LocalSync.sendPacket: giving up after timeout, deviceID=" + deviceID
                    + ", totalElapsedMs=" + (System.currentTimeMillis() - start));
        }

        // Runs after success or timeout, closing any PIN dialog from pinGenerated, which in turn
        // releases its visibility block.
        if (pinDialog != null && pinDialog.isShowing()) {
            pinDialog.dismiss();
            pinDialog = null;
        }
    }
}
