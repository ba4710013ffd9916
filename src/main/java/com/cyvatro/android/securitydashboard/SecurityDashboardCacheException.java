/*
 * Checked exception carrying no state; only the implicit no-argument constructor exists.
 */
package com.cyvatro.android.securitydashboard;

public class SecurityDashboardCacheException extends Exception {
}
