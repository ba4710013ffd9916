/*
 * Applies developer switches from an Intent: each recognised extra acts independently, and the
 * Intent's data URI names a server. When a database file exists, switching servers takes two
 * passes: the intent is marked restarted and handed to clearApplicationDataAndRestart, and a pass
 * that sees that flag, or finds no database, stores the name.
 */
package com.cyvatro.android.activity.frw;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.AppUtils;
import com.cyvatro.android.misc.ExportUtils;
import com.cyvatro.android.misc.tracker.CrashReportHandler;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.io.File;

import javax.inject.Inject;

public class DeveloperTools {

    /**
     * Static, so the name written below is visible across the process, not just to this instance.
     */
    public static String billingServerName = "";

    @Inject
    Application context;

    @Inject
    AppUtils appUtils;

    @Inject
    ExportUtils exportUtils;

    @Inject
    SettingsPref settingsPref;

    @Inject
    SpcManager spcManager;

    @Inject
    public DeveloperTools() {
    }

    public void processDeveloperIntent(Intent intent) throws SpcException {
        String logPath = intent.getStringExtra("log_path");
        // Only whether log_path is non-empty matters; the path itself is never read here.
        if (!TextUtils.isEmpty(logPath)) {
            CrashReportHandler.setupCrashHandler();
        }

        if (intent.getStringExtra("export_database") != null) {
            exportUtils.databaseExport(context);
        }

        if (intent.getBooleanExtra("consistency_check", false)) {
            settingsPref.getCheckConsistencyPreference().set(true);
        }
        if (intent.getBooleanExtra("traffic_monitor", false)) {
            settingsPref.getTrafficMonitorPreference().set(true);
        }
        if (intent.getBooleanExtra("switch_favicon_loading_mode", false)) {
            // Toggles, so sending the flag twice restores the previous mode.
            settingsPref.getFaviconLoadingPreference().set(!settingsPref.getFaviconLoadingPreference().get());
        }

        String serverName = null;
        if (intent.getData() != null) {
            serverName = intent.getData().toString();
        }
        if (serverName != null) {
            // Example: the intent has data, the database exists and there is no flag, so
            // restarted=true is added and data is cleared; the same intent with the flag then
            // skips to setting the server name.
            if ((new File(SPDBManager.getPath(context)).exists())
                    && !intent.getBooleanExtra("restarted", false)) {
                intent.putExtra("restarted", true);
                appUtils.clearApplicationDataAndRestart(intent, false);
            } else {
                spcManager.setServerName(serverName);
                DeveloperTools.billingServerName = serverName;
            }
        }
    }
}
