/*
 * Stateless screen item type for the dashboard's critical insight list.
 */
package com.cyvatro.android.securitydashboard.model

class SecurityDashboardCriticalInsightListScreenItem : AnySecurityDashboardScreenItem
