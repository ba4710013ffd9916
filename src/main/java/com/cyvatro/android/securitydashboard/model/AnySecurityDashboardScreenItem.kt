/*
 * Common ScreenItem subtype implemented by the security dashboard screen item classes.
 */
package com.cyvatro.android.securitydashboard.model

import com.cyvatro.android.misc.ScreenItem

interface AnySecurityDashboardScreenItem : ScreenItem
