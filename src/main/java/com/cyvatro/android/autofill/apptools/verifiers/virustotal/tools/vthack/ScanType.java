/*
 * Kinds of lookup, each carrying the path segment that goes into the request URL.
 */
package com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.vthack;

public enum  ScanType {
    FILE("files"), URL("urls");

    public final String type;

    ScanType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
