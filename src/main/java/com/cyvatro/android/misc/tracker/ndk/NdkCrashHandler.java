/*
 * Captures native crashes across two launches. installHandler moves any leftover report from
 * ndkcrash.txt to tmp_ndkcrash.txt. It then sets up NDCrash to write new reports to ndkcrash.txt
 * and starts a SingleFileObserver on that path. When a report has been written, the observer
 * schedules a relaunch and kills the process. checkForPendingCrash reads the staged
 * tmp_ndkcrash.txt, hands it to NdkStackParser, deletes it and records the result in
 * isNDKCrashDetected.
 */
package com.cyvatro.android.misc.tracker.ndk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;

import androidx.core.app.AlarmManagerCompat;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;

import java.io.File;

import ru.ivanarh.jndcrash.NDCrash;
import ru.ivanarh.jndcrash.NDCrashError;
import ru.ivanarh.jndcrash.NDCrashUnwinder;

public class NdkCrashHandler {


    /**
     * Set on each checkForPendingCrash call: true only when a non-empty staged report was found
     * and parsed.
     */
    public static boolean isNDKCrashDetected;

    /**
     * Kept in a static field so the observer stays reachable for as long as it watches the crash
     * file.
     */
    private static SingleFileObserver crashFileObserver;

    public static void checkForPendingCrash(Context context) {
        SpLog.logError("NdkCrashHandler.checkForPendingCrash");

            // Reads the copy staged by installHandler, not ndkcrash.txt, because the native
            // handler writes its reports to ndkcrash.txt.
            File crashFile = new File(context.getFilesDir().getAbsolutePath(), "tmp_ndkcrash.txt");


            if (crashFile.exists() && crashFile.length() > 0) {

                NdkStackParser.parseStacktraceFile(crashFile);
                // Deleted after parsing so the same report is not sent again on the next launch;
                // parseStacktraceFile catches its own errors, so deletion happens even when
                // parsing fails.
                crashFile.delete();
                isNDKCrashDetected = true;
            }else{
                isNDKCrashDetected = false;
            }
    }

    public static void installHandler(Context context) {

        SpLog.logError("NdkCrashHandler.installHandler");

        try {




            // Path handed to NDCrash as its report file and watched by the observer.
            File crashFile = new File(context.getFilesDir().getAbsolutePath(), "ndkcrash.txt");

            // The previous run's report is moved aside before NDCrash is set up on the same path,
            // so a new crash cannot overwrite it and the observer starts on an empty file.
            if (crashFile.exists() && crashFile.length() > 0) {
                try {
                    File tmpFile = new File(context.getFilesDir().getAbsolutePath(), "tmp_ndkcrash.txt");
                    tmpFile.delete();
                    MiscMethods.copy(crashFile, tmpFile);
                }catch (Throwable e){
                    SpLog.logException(e);
                }finally {
                    // ndkcrash.txt is removed even when the copy throws, so in that case the old
                    // report is dropped.
                    crashFile.delete();
                }
            }


            // Unwinders are tried in enum declaration order and the first that returns ok is kept.
            // error_not_supported moves on silently, while any other error is logged and the loop
            // still tries the next one.
            for (NDCrashUnwinder unwinder : NDCrashUnwinder.values()) {
                NDCrashError result = NDCrash.initializeInProcess(crashFile.getAbsolutePath(), unwinder);
                if (result == NDCrashError.ok) {
                    SpLog.log("NdkCrashHandler installed - " + unwinder.name());
                    crashFileObserver = new SingleFileObserver(context, crashFile);
                    crashFileObserver.startWatching();
                    return;
                } else if (result != NDCrashError.error_not_supported) {
                    SpLog.logException(new Exception("NdkCrashHandler installation failed with reason: " + result.name()));
                }
            }
            // Reached only when no unwinder returned ok.
            SpLog.logException(new Exception("NdkCrashHandler installation failed for unknown reason"));
        } catch (Throwable e) {

            SpLog.logException(e);
        }
    }

    private static class SingleFileObserver extends FileObserver {

        public final File file;
        public final Context context;
        /**
         * The previous event code, or -1 before any event has arrived.
         */
        public int lastEvent = -1;

        public SingleFileObserver(Context context, File file) {
            super(file.getAbsolutePath());
            this.file = file;
            this.context = context;
        }

        @Override
        public void onEvent(int event, String path) {
            SpLog.logError("NdkCrashHandler.crashFile event - " + event);
            // A crash report has been written once the file is closed after being created or modified
            if ((lastEvent == FileObserver.CREATE || lastEvent == FileObserver.MODIFY) && event == FileObserver.CLOSE_WRITE) {
                // An empty file after a close is not treated as a report.
                if (file.exists() && file.length() > 0) {
                    SpLog.logError("NdkCrashHandler.crashFile detected");
                    // Watching stops first, so later writes to the file cannot trigger a second
                    // restart.
                    stopWatching();
                    Intent restartIntent = context.getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName());
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent intent = PendingIntent.getActivity(
                            context, 0,
                            restartIntent, PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // The alarm fires 150 ms after now, even in idle mode, and relaunches the
                    // launch activity in a fresh task; it must be set before the process is killed
                    // on the next line.
                    AlarmManagerCompat.setExactAndAllowWhileIdle(manager, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 150, intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            }
            // Stored after the check, so each event is compared only with the one just before it.
            lastEvent = event;
        }
    }


}
