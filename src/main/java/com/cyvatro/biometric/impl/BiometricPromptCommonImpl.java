/*
 * Common-dialog back end: it gives the superclass the builder and a BiometricPromptCompatDialog
 * created on the builder's context.
 */
package com.cyvatro.biometric.impl;

import com.cyvatro.biometric.impl.dialogs.BiometricPromptCompatDialog;

public class BiometricPromptCommonImpl extends AbstractBiometricPromptCompat {

	public BiometricPromptCommonImpl(BiometricPromptCompat.Builder builder) {
		super(builder, new BiometricPromptCompatDialog(builder.context));
	}

}
