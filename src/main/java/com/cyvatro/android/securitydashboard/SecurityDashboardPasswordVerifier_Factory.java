/*
 * Creates SecurityDashboardPasswordVerifier objects through constructor injection. The verifier's
 * single dependency, a SecurityDashboardManager, is fetched from its provider on every get() call.
 */
package com.cyvatro.android.securitydashboard;

import dagger.internal.Provider;

public final class SecurityDashboardPasswordVerifier_Factory implements Provider<SecurityDashboardPasswordVerifier> {
  public final Provider<SecurityDashboardManager> securityDashboardManagerProvider;

  public SecurityDashboardPasswordVerifier_Factory(
      Provider<SecurityDashboardManager> securityDashboardManagerProvider) {
    this.securityDashboardManagerProvider = securityDashboardManagerProvider;
  }

  @Override
  public SecurityDashboardPasswordVerifier get() {
    // A new verifier is built on each call. Whether verifiers share one manager depends on how
    // securityDashboardManagerProvider is scoped, not on this factory.
    return newInstance(securityDashboardManagerProvider.get());
  }

  public static SecurityDashboardPasswordVerifier_Factory create(
      Provider<SecurityDashboardManager> securityDashboardManagerProvider) {
    return new SecurityDashboardPasswordVerifier_Factory(securityDashboardManagerProvider);
  }

  public static SecurityDashboardPasswordVerifier newInstance(
      SecurityDashboardManager securityDashboardManager) {
    return new SecurityDashboardPasswordVerifier(securityDashboardManager);
  }
}
