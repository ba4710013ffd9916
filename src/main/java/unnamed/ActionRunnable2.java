/*
 * Runs one deferred action chosen by an integer kind: kind 10 shows an error toast on a
 * MyDataActivity, and kind 11 runs a clear command and then a second command whose output it
 * appends, redacted, to the current log file. While it copies, the kind-11 path publishes its
 * process, reader, writer and stream in CrashReportHandler's shared fields under LOG_THREAD_LOCK.
 * Afterwards it closes them, resets those fields and only then reports itself stopped. Any other
 * kind does nothing.
 */
package unnamed;

import com.cyvatro.android.formats.Formats;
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
 * Runnable that performs one of several deferred actions, selected by {@code kind},
 * on the stored target and argument.
 */
public final class ActionRunnable2 implements Runnable {
    /** Selects the branch in run(); it must match the types stored in target and argument. */
    public final int kind;
    /**
     * Receiver of the action: a MyDataActivity for kind 10, or the String[] clear command for kind
     * 11.
     */
    public final Object target;
    /**
     * Payload of the action: the toast message for kind 10, or the String[] command whose output
     * is copied for kind 11.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them; a mismatch between kind and the stored types
     * only shows up as a ClassCastException when run() casts them.
     */
    public ActionRunnable2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Kinds other than 10 and 11 match no case and return without doing anything.
        switch (kind) {
            case 10:
                // Shows the argument string as an error-styled toast on the activity.
                SpDialogs.showToast((MyDataActivity) this.target, (String) this.argument, false, SpDialogs.ToastStyle.ERROR);
                return;
            case 11: {
                String[] clearCmd = (String[]) this.target;
                String[] logCmd = (String[]) this.argument;
                Process process = null;
                BufferedReader reader = null;
                FileOutputStream stream = null;
                BufferedWriter writer = null;
                try {
                    // isRunning keeps the copy loop running; clearing it from another thread ends
                    // the loop after the next line is read.
                    CrashReportHandler.isStopped = false;
                    CrashReportHandler.isRunning = true;
                    try {
                        // Waiting here makes the clear command finish before the copy command
                        // starts; if it fails, the failure is only logged and the copy still goes
                        // ahead.
                        Runtime.getRuntime().exec(clearCmd).waitFor();
                        SpLog.logInfo("Log cleared");
                    } catch (IOException | InterruptedException ex) {
                        SpLog.logException(ex);
                    }
                    process = Runtime.getRuntime().exec(logCmd);
                    // Reads the command's standard output as UTF-8 through a 1024-character
                    // buffer.
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"), 1024);
                    writer = null;
                    stream = null;
                    File logDir = new File(CyvaTroApp.logDirectoryPath);
                    if (!logDir.exists()) {
                        logDir.mkdirs();
                    }
                    // The file for the current logging name is kept if it already exists and
                    // appended to, because the stream is opened with append set to true.
                    File logFile = new File(logDir, Formats.INSTANCE.getCurrentLoggingFileName());
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                    stream = new FileOutputStream(logFile, true);
                    writer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));
                    // The notice block is written and flushed ahead of any copied lines, once each
                    // time the copy starts.
                    writer.write("********\n");
                    writer.write("* The Sticky Password Log may contain information about records in the database.\n");
                    writer.write("* For example, the titles or URLs of some of your Accounts may be mentioned in this\n");
                    writer.write("* log file. However it will never mention your passwords or login names.\n");
                    writer.write("* When providing log information, feel free to edit the file to remove anything\n");
                    writer.write("* you do not want to send us.\n");
                    writer.write("********\n");
                    writer.flush();
                    // Publishing the handles under LOG_THREAD_LOCK lets other code reach the
                    // running process and streams while this loop owns them.
                    synchronized (CrashReportHandler.LOG_THREAD_LOCK) {
                        CrashReportHandler.logProcess = process;
                        CrashReportHandler.logReader = reader;
                        CrashReportHandler.logWriter = writer;
                        CrashReportHandler.logFileOutputStream = stream;
                    }
                    // Copy the log output to the file, redacting every line not tagged SpDebug
                    ComponentAdapter redactor = new ComponentAdapter(6);
                    while (CrashReportHandler.isRunning && !Thread.currentThread().isInterrupted()) {
                        String line = reader.readLine();
                        // A null line means the command's output has ended, which ends the copy
                        // just as clearing isRunning does.
                        if (line == null) {
                            break;
                        }
                        if (!line.contains("SpDebug")) {
                            line = redactor.redactSensitive(line);
                        }
                        // Lines that are empty or null after redaction are dropped, and each
                        // written line is flushed at once so the file holds it without waiting for
                        // the buffer to fill.
                        if (!TextUtils.isEmpty(line)) {
                            writer.write(line);
                            writer.newLine();
                            writer.flush();
                        }
                    }
                } catch (Throwable error) {
                    // A failure anywhere in the copy is logged and then falls through to the
                    // normal cleanup below; cleanup happens here, before rethrowing, only when
                    // logging the failure itself throws.
                    try {
                        SpLog.logException(error);
                    } catch (Throwable logError) {
                        CrashReportHandler.isRunning = false;
                        // Any handle not yet opened when the failure occurred is still null when
                        // it is passed here.
                        CrashReportHandler.cleanupLogThreadResources(writer, reader, stream, process);
                        synchronized (CrashReportHandler.LOG_THREAD_LOCK) {
                            CrashReportHandler.logProcess = null;
                            CrashReportHandler.logReader = null;
                            CrashReportHandler.logWriter = null;
                            CrashReportHandler.logFileOutputStream = null;
                            CrashReportHandler.logThread = null;
                        }
                        CrashReportHandler.isStopped = true;
                        throw logError;
                    }
                }
                // Runs both after the loop ends and after a logged failure, so in either case the
                // handles are released and the shared fields are reset.
                CrashReportHandler.isRunning = false;
                CrashReportHandler.cleanupLogThreadResources(writer, reader, stream, process);
                synchronized (CrashReportHandler.LOG_THREAD_LOCK) {
                    CrashReportHandler.logProcess = null;
                    CrashReportHandler.logReader = null;
                    CrashReportHandler.logWriter = null;
                    CrashReportHandler.logFileOutputStream = null;
                    CrashReportHandler.logThread = null;
                }
                // isStopped is set last, so once it reads true, the handles are closed and the
                // shared fields are cleared.
                CrashReportHandler.isStopped = true;
                return;
            }
        }
    }
}
