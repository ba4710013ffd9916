/*
 * Contract for prompt back ends: the builder, starting authentication, cancelling, and reporting
 * night mode.
 */
package com.cyvatro.biometric.impl;

public interface IBiometricPromptImpl {
	BiometricPromptCompat.Builder getBuilder();

	void authenticate(BiometricPromptCompat.Result result);

	boolean cancelAuthenticateBecauseOnPause();

	boolean isNightMode();

	void cancelAuthenticate();
}
