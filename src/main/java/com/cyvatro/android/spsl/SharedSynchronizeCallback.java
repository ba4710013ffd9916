/*
 * Answers the native sync layer's request for a replacement name for a conflicting web account. It
 * loads the account by id, appends an underscore and a localized suffix, and returns that name. If
 * an activity is available, it also tells the user about the rename on the UI thread; the returned
 * name is the same whether or not the alert could be shown.
 */
package com.cyvatro.android.spsl;

import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spsl.api.ifc.SpslException;
import com.cyvatro.android.spsl.api.ifc.SpslJniApi;

import com.cyvatro.android.model.SPItem;
import unnamed.StringResourceIds;

class SharedSynchronizeCallback implements SpslJniApi.SpslSynchronizeCallback {

	private final Application context;

	public SharedSynchronizeCallback(Application context) {
		this.context = context;
	}
	
	@Override
	public String onGetNewAccountInfo(long webItemID, long syncGroup) throws SpslException {
		SPItem accountInfo = CyvaTroApp.getInstance().getSpAppManager().getSpdbManager().loadWebAccount(webItemID);
		// A null or empty name counts as not found, and the SpslException with code 2 goes back to
		// the native caller instead of a name.
		if(TextUtils.isEmpty(accountInfo.getName())) {
			throw new SpslException(2, "Web Account ID " + webItemID + " has not been found");
		}
		
		// The suffix is resolved through the application context, so it works without an activity;
		// for example name "Bank" with suffix "new" yields "Bank_new".
		final String newName = accountInfo.getName() + '_' + context.getResources().getString(StringResourceIds.sharing_conflict_new_name_suffix);
		final Activity activity = CyvaTroApp.getInstance().dialogContextProvider.activity;
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The new name is formatted into the message so the user sees the exact name
					// that will be returned.
					SpDialogs.showAlert(2, activity.getResources().getString(StringResourceIds.sharing_limited_rights), activity.getResources().getString(StringResourceIds.sharing_1001_uimessage, newName), activity, null);
				}
			});
		} else {
			SpLog.logException(new SpUnexpectedStateException("Activity not available"));
		}
		return newName;
	}
}
