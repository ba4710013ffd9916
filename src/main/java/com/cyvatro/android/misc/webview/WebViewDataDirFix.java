package com.cyvatro.android.misc.webview;

import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import com.cyvatro.android.logging.SpLog;

public class WebViewDataDirFix {

    public static String DataDirectorySuffix = "WebViewDir_pid";

    /**
     * From Android P, WebView data cannot be shared between processes, so each process gets its
     * own suffix based on its process name. This must run before any WebView is created. Once one exists, an
     * IllegalStateException is thrown and ignored.
     */
    public static void setDataDir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                SpLog.logError("WebViewDataDirFix: set dir - " + DataDirectorySuffix + " - " + Process.myPid());
                WebView.setDataDirectorySuffix(DataDirectorySuffix + Application.getProcessName());
            } catch (IllegalStateException ignored) {
            } catch (Throwable t) {
                SpLog.logException(t);
            }
        }
    }

}
