package com.cyvatro.android.spsl;

import android.app.Application;

import com.cyvatro.android.core.data.SpItemManager;

import unnamed.Provider3;
import unnamed.ValueProvider;

/**
 * Provider for SharedItemManager; every get() builds a new instance.
 */
public final class SharedItemManager_Factory implements Provider3 {
	private final Provider3 applicationProvider;
	private final Provider3 spAppManagerProvider;
	private final Provider3 spItemManagerProvider;

	/**
	 * Private; instances are created through create().
	 */
	private SharedItemManager_Factory(Provider3 applicationProvider,
									  Provider3 spAppManagerProvider,
									  Provider3 spItemManagerProvider) {

		this.applicationProvider = applicationProvider;
		this.spAppManagerProvider = spAppManagerProvider;
		this.spItemManagerProvider = spItemManagerProvider;
	}

	@Override
	public SharedItemManager get() {
		// The application and item manager are resolved on each call, but the app-manager provider
		// itself is passed as the ValueProvider, not its value.
		return newInstance((Application) applicationProvider.get(),
				spAppManagerProvider,
				(SpItemManager) spItemManagerProvider.get());
	}

	public static SharedItemManager_Factory create(Provider3 applicationProvider,
												   Provider3 spAppManagerProvider,
												   Provider3 spItemManagerProvider) {
		return new SharedItemManager_Factory(applicationProvider,
				spAppManagerProvider,
				spItemManagerProvider);
	}

	/**
	 * Builds a manager directly from already resolved dependencies, bypassing the providers.
	 */
	public static SharedItemManager newInstance(Application application,
												ValueProvider spAppManager,
												SpItemManager spItemManager) {
		return new SharedItemManager(application, spAppManager, spItemManager);
	}
}
