/*
 * Receives exported JSON text plus the caller's context object and returns nothing.
 */
package com.cyvatro.android.spexim.api.ifc;

@FunctionalInterface
public interface SpeximCxfExportJsonCallback {
    void callback(String json, Object context);
}
