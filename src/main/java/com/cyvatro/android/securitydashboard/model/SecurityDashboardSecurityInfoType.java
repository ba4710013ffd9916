/*
 * Declares six constants, ignored through expired, with no fields or behavior.
 */
package com.cyvatro.android.securitydashboard.model;

public enum SecurityDashboardSecurityInfoType {
    ignored,
    compromised,
    breached,
    weak,
    reused,
    expired;

    SecurityDashboardSecurityInfoType() {
    }
}
