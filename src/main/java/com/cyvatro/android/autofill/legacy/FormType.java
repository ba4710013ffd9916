/*
 * Categories a detected form can be classified as, from non-login to identity variants.
 */
package com.cyvatro.android.autofill.legacy;

public enum FormType {
    UNKNOWN, NOT_LOGIN, ACCOUNT_LOGIN, ACCOUNT_LOGIN_1_STEP, IDENTITY, IDENTITY_CC, IDENTITY_BA, IDENTITY_CC_BA
}
