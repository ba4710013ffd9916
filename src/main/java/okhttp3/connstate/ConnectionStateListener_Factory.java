/*
 * Supplies ConnectionStateListener instances built from a provided Application, with static
 * helpers to make the factory or an instance directly; get constructs a new listener on every call
 * and keeps none itself.
 */
package okhttp3.connstate;

import android.app.Application;

import javax.inject.Provider;

public final class ConnectionStateListener_Factory implements Provider<ConnectionStateListener> {
    private final Provider<Application> contextProvider;

    public ConnectionStateListener_Factory(Provider<Application> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public ConnectionStateListener get() {
        return newInstance(this.contextProvider.get());
    }

    public static ConnectionStateListener_Factory create(Provider<Application> contextProvider) {
        return new ConnectionStateListener_Factory(contextProvider);
    }

    public static ConnectionStateListener newInstance(Application context) {
        return new ConnectionStateListener(context);
    }
}
