/*
 * In-screen back end: it gives AbstractBiometricPromptCompat the builder and a
 * BiometricPromptInScreenDialog built from the builder's context.
 */
package com.cyvatro.biometric.impl;

import com.cyvatro.biometric.impl.dialogs.BiometricPromptInScreenDialog;

public class BiometricPromptInScreenImpl extends AbstractBiometricPromptCompat {
    public BiometricPromptInScreenImpl(BiometricPromptCompat.Builder builder) {
        super(builder, new BiometricPromptInScreenDialog(builder.context));
    }
}
