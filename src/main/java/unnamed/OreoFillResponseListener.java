/*
 * Callback run once an item has been unlocked. It marks the activity's unlock result and builds
 * autofill datasets for the request's entries from the chosen login. It then hands them to a
 * FillResponseTask on the activity's UI thread.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;

/**
 * Builds the fill response datasets for the unlocked item and hands them to the UI thread.
 */
public final class OreoFillResponseListener implements ActionListener
{
	public final OreoUnlockActivity activity;
	public final FillRequest2 request;
	public final boolean forceShow;

	public OreoFillResponseListener(OreoUnlockActivity activity, FillRequest2 request, boolean forceShow)
	{
		this.activity = activity;
		this.request = request;
		this.forceShow = forceShow;
	}

	@Override
	public void onAction(AccountBase secureEntry, AccountLogin item)
	{
		int i = OreoUnlockActivity.RESULT_NONE;
		SpLog.logInfo("OreoUnlockActivity:  sendGetAll - sendFillResponse");
		activity.unlockResult = true;
		// The datasets come from the request's entries paired with a RequestSet that wraps the
		// unlocked login.
		ArrayList datasets = activity.autofillHelper.buildDatasets(request.entries, new RequestSet(item));
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise. The task gets the request, the datasets, a false flag and forceShow.
		activity.runOnUiThread(new FillResponseTask(activity, request, datasets, false, forceShow));
	}
}
