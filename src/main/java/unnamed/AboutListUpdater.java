/*
 * Applies the license items loaded in the background to the about fragment, but only while the
 * fragment still owns that load, keeps the same root view and sits in the same live activity. The
 * fragment's loadOperation field is shared state: it is cleared once the matching operation
 * reports back, so a superseded callback changes nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.cyvatro.android.activity.preferences.AboutFragment;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.logging.SpLog;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.function.BiConsumer;

/**
 * Updates about list after loading them in the background.
 * Checks if about fragment is visible and not dismissed so we won't crash.
 */
public final class AboutListUpdater implements BiConsumer {
	public final AboutFragment fragment;
	public final BackgroundOperation operation;
	public final View view;
	public final Activity activity;

	public AboutListUpdater(AboutFragment fragment, BackgroundOperation operation, View view, Activity activity) {
		this.fragment = fragment;
		this.operation = operation;
		this.view = view;
		this.activity = activity;
	}

	@Override
	public final void accept(Object result, Object failure) {
		List items = (List) result;
		Exception exception = (Exception) failure;
		if (fragment.loadOperation != operation) {
			return;
		}
		fragment.loadOperation = null;

		if (fragment.rootView != view) {
			return;
		}

		Activity fragmentActivity = fragment.getActivity();
		if (fragmentActivity != activity || activity.isFinishing() || activity.isDestroyed()) {
			return;
		}

		if (fragment.licenseAdapter == null) {
			return;
		}

		if (fragment.licenseItems == null) {
			return;
		}

		// Cancellation is expected when a load is abandoned, so only other failures are logged;
		// either way the list keeps its previous items.
		if (exception != null) {
			if (!(exception instanceof CancellationException)) {
				SpLog.logException(exception);
			}
			return;
		}

		fragment.licenseItems.clear();
		fragment.licenseItems.addAll(items);
		fragment.licenseAdapter.notifyDataSetChanged();
	}
}
