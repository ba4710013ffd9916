/*
 * Three states a scan lookup can report: no report, report still pending, or report ready.
 */
package com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.vthack;

public enum ScanState {
    NOT_EXISTS, IN_PROGRESS, READY;
}
