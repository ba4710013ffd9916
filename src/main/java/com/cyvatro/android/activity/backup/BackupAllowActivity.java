/*
 * Shows a screen with two buttons, one to choose external backup storage and one to skip it, each
 * handled by a BackupAllowClickListener given index 0 or 1. An activity result launcher for
 * starting another activity is registered when the object is built and released in onDestroy.
 * Dependencies come from the app component in onCreate, after the protected base class has set
 * itself up.
 */
package com.cyvatro.android.activity.backup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.BackupAllowClickListener;
import unnamed.LayoutIds2;
import unnamed.SwitchCallback;
import unnamed.ViewIds;
import unnamed.VisibilityPropagation;

public class BackupAllowActivity extends SpProtectedActivity {

    public static final int UNSET = 0;

    public SettingsPref settingsPref;
    public SpAppManager spAppManager;
    public ActivityResultLauncher<Intent> externalStorageLauncher;

    public BackupAllowActivity() {
        // Registration happens in the constructor because AndroidX only accepts
        // registerForActivityResult before the activity reaches STARTED; registering later would
        // throw.
        externalStorageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SwitchCallback(this, 12));
    }

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(this);
        // Writes the base class's package-private settingsPref; the public field assigned below is
        // a separate field of this class.
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get());
        this.settingsPref = appComponent.settingsPrefProvider.get();
        this.spAppManager = appComponent.spAppManagerProvider.get();

        setContentView(LayoutIds2.activity_backup_allow);

        ((TextView)findViewById(ViewIds.chooseExternalBackupStorageButton)).setOnClickListener(new BackupAllowClickListener(this, 0));
        ((TextView)findViewById(ViewIds.skipExternalBackupButton)).setOnClickListener(new BackupAllowClickListener(this, 1));

        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);
    }

    @Override public final void onDestroy() {
        super.onDestroy();

        if (this.externalStorageLauncher != null) {
            this.externalStorageLauncher.unregister();
            // Cleared after unregistering so a later call finds null and does not unregister
            // again.
            this.externalStorageLauncher = null;
        }
    }
}
