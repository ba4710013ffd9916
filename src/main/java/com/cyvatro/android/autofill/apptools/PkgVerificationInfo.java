/*
 * Declares an empty abstract type with no members.
 */
package com.cyvatro.android.autofill.apptools;

public abstract class PkgVerificationInfo {
}
