/*
 * Exposes a sync method code and whether its setting is enabled.
 */
package com.cyvatro.android.sync

interface BrandSyncDetails {
  val syncMethod: Int
  val syncMethodSettingEnabled: Boolean
}
