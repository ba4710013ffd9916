/*
 * Scan result that defaults to ScanState.NOT_EXISTS and isSafe false; only isSafe can change.
 */
package com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.vthack

data class VTResponse(val state: ScanState = ScanState.NOT_EXISTS,
                      var isSafe: Boolean = false)
