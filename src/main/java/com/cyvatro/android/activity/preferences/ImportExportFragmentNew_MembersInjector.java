/*
 * Static setters, one for each injected field of ImportExportFragmentNew, that assign dependencies
 * directly to the fragment's package-private fields; they must run before the fragment's click
 * listeners fire, since those listeners use the fields.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.misc.ExportUtils;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib;

import dagger.MembersInjector;

public abstract class ImportExportFragmentNew_MembersInjector implements MembersInjector<ImportExportFragmentNew> {
  /**
   * App utilities are injected but never read by the fragment's own code.
   */
  public static void injectAndroidAppUtils(ImportExportFragmentNew instance,
      AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectPermissionUtils(ImportExportFragmentNew instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }

  public static void injectSpAppManager(ImportExportFragmentNew instance,
      SpAppManager spAppManager) {
    // getSpCredentialsOrReport checks this field for null and logs a failed import when it is
    // missing.
    instance.spAppManager = spAppManager;
  }

  public static void injectPermissionRequestController(ImportExportFragmentNew instance,
      PermissionRequestController permissionRequestController) {
    // Gates both the import picker and the export task behind storage permission handling.
    instance.permissionRequestController = permissionRequestController;
  }

  /**
   * Used after every successful merge; a failed sync counts as a failed import attempt.
   */
  public static void injectSyncManager(ImportExportFragmentNew instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectExportUtils(ImportExportFragmentNew instance, ExportUtils exportUtils) {
    // Performs the export on the background task started from the export preference.
    instance.exportUtils = exportUtils;
  }

  public static void injectUnlockDatabaseDialogs(ImportExportFragmentNew instance,
      UnlockDatabaseDialogsNoUnlocklib unlockDatabaseDialogs) {
    // Used only after both stored passwords fail to open the import.
    instance.unlockDatabaseDialogs = unlockDatabaseDialogs;
  }

  public static void injectSharedItemManager(ImportExportFragmentNew instance,
      SharedItemManager sharedItemManager) {
    // Removes shared data from the temporary import copy before it is merged.
    instance.sharedItemManager = sharedItemManager;
  }
}
