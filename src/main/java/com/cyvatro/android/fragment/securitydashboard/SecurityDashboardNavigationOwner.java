/*
 * Lets an activity expose its security dashboard navigation to the static lookup.
 */
package com.cyvatro.android.fragment.securitydashboard;

public interface SecurityDashboardNavigationOwner {
    SecurityDashboardNavigation getSecurityDashboardNavigation();
}
