/*
 * Background step that runs behind a wait screen after an unlock. If the unlock id is still
 * current, it raises the stored unlock count and asks billing to check pending purchases.
 * Cancellation, error and normal completion each end in UnlockController.completeUnlock with the
 * same view and id, so the unlock is completed whichever way the task ends.
 */
package unnamed;

import android.util.Log;

import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.core.async.WaitScreenSession;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;

public final class PostUnlockTask extends BackgroundOperationWithWaitScreen
{

	public final UnlockController owner;

	public final long unlockId;

	public final SpUnlockJniApiViewUnlock unlockView;

	@Override
	public final Object doInBackground(Object[] aobj)
	{
		UnlockController owner = this.owner;
		// A stale unlock id skips all preparation but still returns null, so onPostExecute
		// completes the unlock as usual.
		if (owner.unlockState.isCurrentUnlock(unlockId))
		{
			PostUnlockActions postUnlockActions = (PostUnlockActions)owner.postUnlockActions.get();
			SpLog.logInfo("PostUnlockActions preparation start");
			SettingsPref settingsPref = postUnlockActions.settingsPref;
			// The counter rises by one for each current unlock and is written before the billing
			// check, so a billing failure does not undo it.
			settingsPref.setUnlockNumber(settingsPref.getUnlockNumber() + 1);
			try
			{
				if (false)
				{
					throw (BillingException)null;
				}
				postUnlockActions.billingManager.getBillingWrapper().checkPendingPurchases();
			}
			catch (BillingException billingException)
			{
				// A BillingException is logged and swallowed, so preparation still runs to its
				// end.
				Log.e("SpLog", "Unexpected problem with checking for pending purchases");
			}
			SpLog.logInfo("PostUnlockActions preparation finished");
		}
		return null;
	}

	@Override
	public final void onCancelled()
	{
		UnlockController.completeUnlock(owner, unlockView, unlockId);
	}

	@Override
	public final void onError(Exception exception)
	{
		SpLog.logError("PostUnlockActions preparation failed", exception);
		UnlockController.completeUnlock(owner, unlockView, unlockId);
	}

	@Override
	public final void onPostExecute(Object obj)
	{
		UnlockController.completeUnlock(owner, unlockView, unlockId);
	}

	public PostUnlockTask(UnlockController unlockcontroller, WaitScreenSession waitscreensession, long l, SpUnlockJniApiViewUnlock spunlockjniapiviewunlock)
	{
		super(waitscreensession);
		owner = unlockcontroller;
		unlockId = l;
		unlockView = spunlockjniapiviewunlock;
	}
}
