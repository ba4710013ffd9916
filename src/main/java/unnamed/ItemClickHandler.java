/*
 * Turns a tap on a list row into a callback on a web account: the click dismisses the owning
 * dialog, then hands the tapped row's item to a dispatcher. The three untyped fields carry the
 * dialog, the adapter and the dispatcher, and are cast back to those types when a click arrives.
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

public final class ItemClickHandler implements AdapterView.OnItemClickListener {

	/**
	 * Selects the behaviour in onItemClick; the switch below has only a default branch.
	 */
	public final int mode;
	public final Object owner;
	public final Object context;
	public final Object payload;

	public ItemClickHandler(Object owner, Object context, Object payload, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.context = context;
		this.payload = payload;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		final int mode = this.mode;
		final Object payload = this.payload;
		final Object context = this.context;
		final Object owner = this.owner;
		switch (mode) {
			// Any mode other than 0 and 1, which stand in ItemClickHandlerUncalled, lands here. The dialog is dismissed before the callback
			// runs, so the callback sees it already closed.
			default: {
				// The casts need owner to be an SPDialog, context a MixedItemAdapter and payload a
				// CallbackDispatcher, or a ClassCastException is thrown.
				SPDialog dialog = (SPDialog) owner;
				MixedItemAdapter adapter = (MixedItemAdapter) context;
				CallbackDispatcher dispatcher = (CallbackDispatcher) payload;
				dialog.dismiss();
				// The row item is looked up by position and cast to AccountWeb.
				dispatcher.invoke((AccountWeb) adapter.getItem(position));
				break;
			}
		}
	}
}
