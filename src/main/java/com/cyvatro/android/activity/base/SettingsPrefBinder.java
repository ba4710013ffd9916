/*
 * Assigns a SettingsPref to an SpActivity's package-private field so subclasses in other packages
 * can set it.
 */
package com.cyvatro.android.activity.base;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class SettingsPrefBinder implements MembersInjector {
    public static void bindSettingsPref(final SpActivity spActivity, final SettingsPref settingsPref) {
        spActivity.settingsPref = settingsPref;
    }
}
