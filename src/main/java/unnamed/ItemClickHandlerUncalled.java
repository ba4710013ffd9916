/*
 * Handles a list tap by mode and casts owner, context and payload to the types that mode expects.
 * Mode 0 takes the tapped login from the adapter and subscribes two tasks on the launcher, tied to
 * the activity's lifecycle. Mode 1 finds the tapped device, closes the binding's dialog and shows
 * a toast. When the session is idle, it also runs a device sync and its result handler in the
 * session's sequence.
 */
package unnamed;

import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.spc.api.ifc.SpcException;
import java.util.ArrayList;

/**
 * The cases moved aside from ItemClickHandler.onItemClick(): mode 1, a tap on a device of the
 * unnamed local sync's device list (second copy of sync.LocalSync), created only by its device
 * search (DispatchRunnable6Uncalled); mode 0, a tap on a login of an app account, created only by
 * AutofillLauncher (second copy of apps.AndroidAppLauncher).
 */
public final class ItemClickHandlerUncalled {
	public static void onItemClick(int mode, Object owner, Object context, Object payload, AdapterView parent, View view, int position, long id) {
		switch (mode) {
			case 0: {
				AutofillLauncher launcher = (AutofillLauncher) owner;
				Activity activity = (Activity) context;
				AccountApp account = (AccountApp) payload;
				// Reads the clicked row from the adapter itself, so the row and the item always
				// come from the same list.
				AccountLogin item = (AccountLogin) parent.getAdapter().getItem(position);
				// MultiTask (kind 1) and ExportImportTask (kind 0) get the same launcher,
				// activity, account and login, so both act on the tapped row.
				launcher.subscribeWithLifecycle(activity , account , new MultiTask(launcher, activity, account, item, 1), new ExportImportTask(launcher, activity, account, item, 0));
				break;
			}
			case 1: {
				MenuItemBinding binding = (MenuItemBinding) owner;
				Activity activity = (Activity) context;
				SyncSession session = (SyncSession) payload;

				// Indexes the binding's own list with the adapter position, so that list must hold
				// the same rows in the same order as the adapter.
				DeviceInfo deviceInfo = (DeviceInfo) ((ArrayList) binding.items).get(position);

				((SPDialog) binding.dialog).dismiss();
				// The dialog is dismissed and the message is shown before the idle check, so both
				// happen even when no sync starts.
				SpDialogs.showToast(activity, activity.getString(StringResourceIds.start_sync_with_devices, deviceInfo.deviceName), false, SpDialogs.ToastStyle.INFO);
				// Only the device id goes on to the sync; the name is used just for the toast.
				String deviceId = deviceInfo.id;
				// starts the sync only if none is running yet
				if (session.idle.compareAndSet(true, false)) {
					// The handler never sets idle back to true, so another sync can start only
					// after something else resets it.
					SyncManager manager = session.manager;
					// The session's fields are copied into locals, so the operation and the
					// handler are built from the same values.
					Activity sessionActivity = session.activity;
					VaultOperationWithWaitScreen.Sequence sequence = session.sequence;
					SyncCallback callback = session.callback;
					// One-element arrays act as shared mutable cells between the operation and the
					// result handler. They start as code -1, no error and not done.
					int[] resultCode = {-1};
					SpcException[] error = {null};
					boolean[] done = {false};
					// The operation and the handler share the three cells and the manager, so
					// whatever one writes into a cell the other sees.
					sequence.run(new SyncDeviceOperation(manager, done, resultCode, sessionActivity, deviceId, error, 1), new SyncResultHandler(manager, sequence, done, sessionActivity, callback, error, resultCode, 0));
				}
				break;
			}
		}
	}
}
