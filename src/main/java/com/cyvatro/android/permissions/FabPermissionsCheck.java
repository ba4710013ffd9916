/*
 * Starts the overlay permission check that gates the floating button; each call builds a new
 * OverlayPermissionsCheck for the given context and passes both callbacks straight through, so
 * that class decides which one runs and when.
 */
package com.cyvatro.android.permissions;

import android.content.Context;

import com.cyvatro.android.logging.SpLog;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the permission checks needed before showing the floating button
 */
@Singleton
public class FabPermissionsCheck {

	@Inject
	public FabPermissionsCheck() {
	}

	public void checkPermissions(Context context, Runnable onGranted, Runnable onDenied) {
		SpLog.log("FabPermissionsCheck: Starting permission check sequence");
		OverlayPermissionsCheck overlayPermissionsCheck = new OverlayPermissionsCheck(context);
		overlayPermissionsCheck.checkForPermissions(onGranted, onDenied);
	}

}
