/*
 * Gives the native sharing layer a display label for a shared item that conflicts with an existing
 * one. When a dialog host activity is available, it also posts an alert to the user on the UI
 * thread. The label does not wait for the alert, so it is returned whether or not the dialog could
 * be shown.
 */
package com.cyvatro.android.spsl;

import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spsl.api.ifc.SpslJniApi;

import unnamed.StringResourceIds;

public class SharedItemAcceptCallback implements SpslJniApi.SpslAcceptCallback {
	private final Application context;

	public SharedItemAcceptCallback(Application context) {

		this.context = context;
	}

	@Override
	public String onGetConflictingItemDescription(String sharedItemID, String webName, String spdbWebName, String owner) {
		// Taken from the app-wide dialog context provider and may be null when no screen can host
		// a dialog; in that case the problem is only logged.
		final Activity activity = CyvaTroApp.getInstance().dialogContextProvider.activity;
		if(activity != null) {
			// Dialogs must be shown on the UI thread, so the alert is posted rather than shown
			// from the calling thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SpDialogs.showAlert(2, activity.getResources().getString(StringResourceIds.share_item), activity.getResources().getString(StringResourceIds.sharing_1002_uimessage), activity, null);
				}
			});
		} else {
			SpLog.logException(new SpUnexpectedStateException("Activity not available"));
		}

		// TextUtils.isEmpty also treats null as empty, so the fallback covers both; for example
		// webName "" with spdbWebName "Mail" and owner "owner1" gives "Mail (owner1)".
		return (TextUtils.isEmpty(webName)?spdbWebName:webName) + " (" + owner + ")";
	}
}
