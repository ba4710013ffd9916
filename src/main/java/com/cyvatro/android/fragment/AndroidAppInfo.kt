/*
 * Describes an installed app. Leaving out packageName while resolveInfo is null throws
 * NullPointerException.
 */
package com.cyvatro.android.fragment

import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

data class AndroidAppInfo(
  val name: String,
  val icon: Drawable?,
  val resolveInfo: ResolveInfo?,
  val packageName: String = resolveInfo!!.activityInfo.applicationInfo.packageName
)
