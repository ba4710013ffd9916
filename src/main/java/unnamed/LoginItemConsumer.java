/*
 * Forwards each accepted AccountLogin to the holder's callback, which is cast to
 * CallbackDispatcher at call time.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;

public final class LoginItemConsumer implements androidx.core.util.Consumer {
	public final CallbackHolder owner;

	public LoginItemConsumer(CallbackHolder holder) {
		this.owner = holder;
	}

	@Override
	public void accept(Object obj) {
		AccountLogin loginItem = (AccountLogin) obj;
		CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.owner.callback;
		// A null login throws NullPointerException here, before the dispatcher is invoked.
		loginItem.getClass();
		callbackDispatcher.invoke(loginItem);
	}
}
