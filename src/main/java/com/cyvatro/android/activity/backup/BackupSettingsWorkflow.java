/*
 * Decides from stored settings whether to open BackupAllowActivity so the user is asked about
 * backup; checkBackupSettings checks the unlock count, the backup flag and shouldAskForPermission
 * in turn, and reports whether it started the screen.
 */
package com.cyvatro.android.activity.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BackupSettingsWorkflow {
    @Inject SettingsPref settingsPref;

    @Inject
    public BackupSettingsWorkflow() {
    }

    /**
     * Needs API level 24 (N) or higher and the backup-asked flag still unset.
     */
    public final boolean shouldAskForPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !settingsPref.isBackupWasAsked();
    }

    public boolean checkBackupSettings(final Context rootContext) {
        // An unlock count of 2 returns false here, while 3 moves on to the other checks.
        if (settingsPref.getUnlockNumber() < 3)
            return false;

        if (settingsPref.isBackupEnabled() && shouldAskForPermission()) {
            SpLog.log(this.getClass().getName() + "Start enable backup Activity");

            if (rootContext != null) {
                Intent intent = new Intent(rootContext, BackupAllowActivity.class);

                SpLog.log(this.getClass().getName() + "call EnableBackupActivity");
                rootContext.startActivity(intent);

                return true;
            } else {
                SpLog.log(this.getClass().getName() + "rootContext = null");
            }
        }

        return false;
    }
}
