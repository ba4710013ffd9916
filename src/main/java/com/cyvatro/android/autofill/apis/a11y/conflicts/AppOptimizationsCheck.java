/*
 * Passes check signals on to the secure-startup record. accept() pushes a Unit through a publish
 * relay, and each subscription made by startTracking() then has FixA11yConflicts store the current
 * encryption state, but only while the legacy autofill engine is off. A publish relay keeps no
 * history, so signals sent before startTracking() are dropped.
 */
package com.cyvatro.android.autofill.apis.a11y.conflicts;

import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import kotlin.Unit;

@Singleton
public class AppOptimizationsCheck {

    /**
     * A Provider rather than an instance, so FixA11yConflicts is resolved only when a signal
     * actually needs it.
     */
    @Inject
    Provider<FixA11yConflicts> fixA11yConflicts;

    public final PublishRelay<Unit> checkRelay = PublishRelay.create();

    @Inject
    public AppOptimizationsCheck() {
    }

    public final PublishRelay<Unit> getCheckRelay() {
        return checkRelay;
    }

    public void accept() {
        getCheckRelay().accept(Unit.INSTANCE);
    }

    public void startTracking(AutofillManager autofillManager) {
        // Every call adds another subscriber, so tracking twice runs the update twice per signal.
        getCheckRelay().subscribe(u -> {
            if (!autofillManager.isAutofillEngineEnabled(AutofillType.LEGACY_AUTOFILL)) {
                fixA11yConflicts.get().updateSecureStartup();
            }
        });
    }
}
