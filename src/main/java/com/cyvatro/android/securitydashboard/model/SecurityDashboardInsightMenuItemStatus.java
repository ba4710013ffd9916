/*
 * Declares three status constants, on, none and off, with no other state.
 */
package com.cyvatro.android.securitydashboard.model;

public enum SecurityDashboardInsightMenuItemStatus {
    on,
    none,
    off;

    SecurityDashboardInsightMenuItemStatus() {
    }
}
