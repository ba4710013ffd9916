/*
 * Supplies the stored sync method and always reports its setting as enabled. When the app is
 * unlocked and the account is free or expired, each read first sets the stored method to 0.
 */
package com.cyvatro.android.sync

import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spc.SpcManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StickySyncDetails @Inject constructor() : BrandSyncDetails {
  @Inject
  internal lateinit var spcManager: SpcManager
  @Inject
  internal lateinit var spAppManager: SpAppManager
  @Inject
  internal lateinit var settingsPref: SettingsPref

  override val syncMethodSettingEnabled: Boolean = true

  override val syncMethod: Int
    get() {
      // This getter writes the preference as a side effect, so the stored value is overwritten,
      // not just masked; while the app is locked, the stored value is returned unchanged.
      if (spAppManager.isUnlocked && spcManager.stickyAccountInfo.isFreeOrExpired) {
        SpLog.log("Switch sync method to NO_SYNC (stickyAccountInfo.isFreeOrExpired)")
        settingsPref.setSyncMethod(0)
      }
      return settingsPref.getSyncMethod()
    }
}
