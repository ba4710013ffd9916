/*
 * Declares no fields or methods.
 */
package com.cyvatro.android.spunlock.api.ifc;

public class SpUnlockJniApiMasterPasswordSuccessfullyChangedCallback {

}
