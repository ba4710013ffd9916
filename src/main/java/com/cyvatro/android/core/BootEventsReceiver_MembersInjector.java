/*
 * Dagger members injector for BootEventsReceiver. injectMembers gets one value from each of three
 * raw providers and assigns it through the static inject methods. The receiver also calls these
 * methods directly with values it takes from the component, and each provider result is cast to
 * its field type.
 */
package com.cyvatro.android.core;

import android.app.AlarmManager;

import com.cyvatro.android.core.preferences.SettingsPref;

import com.cyvatro.android.autofill.AutofillManager;
import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BootEventsReceiver_MembersInjector implements MembersInjector {
    private final Provider alarmManagerProvider;

    private final Provider autofillManagerProvider;

    private final Provider settingsPrefProvider;

    /**
     * Private, so instances come only from create.
     */
    private BootEventsReceiver_MembersInjector(Provider alarmManagerProvider, Provider autofillManagerProvider, Provider settingsPrefProvider) {
        this.alarmManagerProvider = alarmManagerProvider;
        this.autofillManagerProvider = autofillManagerProvider;
        this.settingsPrefProvider = settingsPrefProvider;
    }

    public static MembersInjector create(Provider alarmManagerProvider, Provider autofillManagerProvider, Provider settingsPrefProvider) {
        return new BootEventsReceiver_MembersInjector(alarmManagerProvider, autofillManagerProvider, settingsPrefProvider);
    }

    /**
     * The Object overload casts and delegates, so passing any other type throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((BootEventsReceiver) instance);
    }

    public void injectMembers(BootEventsReceiver instance) {
        injectAlarmManager(instance, (AlarmManager) alarmManagerProvider.get());
        injectAutofillManager(instance, (AutofillManager) autofillManagerProvider.get());
        injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
    }

    /**
     * The static setters write the package-visible fields directly and use no provider, so they
     * work without an injector instance.
     */
    public static void injectAlarmManager(BootEventsReceiver instance, AlarmManager alarmManager) {
        instance.alarmManager = alarmManager;
    }

    public static void injectAutofillManager(BootEventsReceiver instance, AutofillManager autofillManager) {
        instance.autofillManager = autofillManager;
    }

    public static void injectSettingsPref(BootEventsReceiver instance, SettingsPref settingsPref) {
        instance.settingsPref = settingsPref;
    }
}
