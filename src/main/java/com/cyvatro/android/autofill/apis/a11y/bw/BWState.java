/*
 * Two-value enum holding either an ALLOWED or a DECLINED outcome.
 */
package com.cyvatro.android.autofill.apis.a11y.bw;

public enum BWState{
    ALLOWED, DECLINED
}
