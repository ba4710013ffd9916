/*
 * Provider that builds a new SharedItemManager on every get(). The application and item manager
 * are read from their providers at that moment, while the app-manager provider itself is handed
 * through. Instances are obtained only through the static create method because the constructor is
 * private, and newInstance builds a manager directly from already-resolved values.
 */
package com.cyvatro.android.spsl;

import android.app.Application;

import com.cyvatro.android.core.data.SpItemManager;

import dagger.internal.Provider;

/**
 * Raw Provider types mean the casts in get() are unchecked, so a provider yielding the wrong type
 * fails with ClassCastException only when get() runs.
 */
public final class SharedItemManager_Factory implements Provider {
	private final Provider applicationProvider;
	private final Provider spAppManagerProvider;
	private final Provider spItemManagerProvider;

	private SharedItemManager_Factory(Provider applicationProvider,
									  Provider spAppManagerProvider,
									  Provider spItemManagerProvider) {

		this.applicationProvider = applicationProvider;
		this.spAppManagerProvider = spAppManagerProvider;
		this.spItemManagerProvider = spItemManagerProvider;
	}

	@Override
	public SharedItemManager get() {
		// The application and item manager are resolved on each call, but the app-manager provider
		// itself is passed as the Provider, not its value.
		return newInstance((Application) applicationProvider.get(),
				spAppManagerProvider,
				(SpItemManager) spItemManagerProvider.get());
	}

	/**
	 * Stores the three providers without calling them, so nothing is resolved until get() is
	 * invoked.
	 */
	public static SharedItemManager_Factory create(Provider applicationProvider,
												   Provider spAppManagerProvider,
												   Provider spItemManagerProvider) {
		return new SharedItemManager_Factory(applicationProvider,
				spAppManagerProvider,
				spItemManagerProvider);
	}

	/**
	 * Shared by get() and by callers that already hold the resolved application and item manager.
	 */
	public static SharedItemManager newInstance(Application application,
												Provider spAppManager,
												SpItemManager spItemManager) {
		return new SharedItemManager(application, spAppManager, spItemManager);
	}
}
