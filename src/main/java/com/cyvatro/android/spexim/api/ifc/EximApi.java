/*
 * Entry point that turns native handles from one SpeximJniApi into Java wrappers: each
 * create...Source method asks the JNI layer for a data-source handle and wraps it in an
 * EximSource, createSession wraps a session handle in an EximSession, and convert runs a direct
 * conversion between two wrapped sources. Every wrapper receives this same jniApi, so later name
 * lookups, frees, adoption and session calls all go through the instance chosen at construction.
 * The log handler methods only forward to that instance.
 */
package com.cyvatro.android.spexim.api.ifc;

import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.spexim.api.impl.SpeximJniApiImpl;

import java.util.Objects;

public final class EximApi {
    /**
     * Shared with every EximSource and EximSession built here, so their native calls and frees use
     * this one instance.
     */
    private final SpeximJniApi jniApi;

    public EximApi() {
        this(new SpeximJniApiImpl());
    }

    public EximApi(SpeximJniApi jniApi) {
        // Rejected up front so a null backend fails here rather than on the first native call.
        this.jniApi = Objects.requireNonNull(jniApi, "jniApi");
    }

    public void registerLogHandler(JniLoggingCallback callback) {
        jniApi.registerLogHandler(callback);
    }

    public void unregisterLogHandler() {
        jniApi.unregisterLogHandler();
    }

    /**
     * Converts directly between two sources without a session. Neither source is marked adopted,
     * so the caller still owns and closes both. A source that is already closed makes its
     * requireNativeHandle throw IllegalStateException.
     */
    public SpeximConvertResult convert(
            EximSource from,
            EximSource to,
            String format,
            SpeximProgressCallback progressCallback,
            SpeximLogCallback logCallback,
            Object context) {
        // Null checks come before requireNativeHandle so a null argument gives a
        // NullPointerException naming from or to; from is then validated before to, and format,
        // both callbacks and context pass through unchecked.
        Objects.requireNonNull(from, "from");
        Objects.requireNonNull(to, "to");
        return jniApi.convert(
                from.requireNativeHandle(),
                to.requireNativeHandle(),
                format,
                progressCallback,
                logCallback,
                context);
    }

    public EximSource createBitDefenderSource(String pathOrUri) {
        // Each file-based factory passes pathOrUri unchecked and wraps whatever handle comes back;
        // if the native side returns 0, the new EximSource already reports isClosed and its
        // requireNativeHandle goes to ErrorLog.illegalState.
        return new EximSource(jniApi, jniApi.createBitDefenderDataSource(pathOrUri));
    }

    public EximSource createBitwardenSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createBitwardenDataSource(pathOrUri));
    }

    public EximSource createChromeSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createChromeDataSource(pathOrUri));
    }

    public EximSource createCxfExportTarget(SpeximCxfExportJsonCallback callback) {
        return createCxfExportTarget(callback, null);
    }

    public EximSource createCxfExportTarget(SpeximCxfExportJsonCallback callback, Object context) {
        // Only the callback is required; context may be null and is handed to the native layer
        // along with it.
        return new EximSource(jniApi, jniApi.createCxfExportDataSourceToMemory(
                Objects.requireNonNull(callback, "callback"), context));
    }

    public EximSource createCxfSourceFromJson(String json) {
        return new EximSource(jniApi, jniApi.createCxfDataSourceFromJson(json));
    }

    public EximSource createDashlaneSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createDashlaneDataSource(pathOrUri));
    }

    public EximSource createFirefoxSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createFirefoxDataSource(pathOrUri));
    }

    public EximSource createKasperskySource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createKasperskyDataSource(pathOrUri));
    }

    public EximSource createKeePassSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createKeePassDataSource(pathOrUri));
    }

    public EximSource createLastPassSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createLastPassDataSource(pathOrUri));
    }

    public EximSource createMediatorSource(
            SpeximGetConvertedDataCallback getCallback,
            SpeximSetConvertedDataCallback setCallback,
            Object context) {
        // Unlike the export target, neither mediator callback is null-checked here.
        return new EximSource(jniApi, jniApi.createMediatorDataSource(getCallback, setCallback, context));
    }

    public EximSource createOnePassSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createOnePassDataSource(pathOrUri));
    }

    public EximSource createOsxSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createOsxDataSource(pathOrUri));
    }

    public EximSource createRoboformSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createRoboformDataSource(pathOrUri));
    }

    /**
     * Takes an existing native handle rather than a path; EximSource.close frees only the returned
     * data-source handle, never spdbHandle.
     */
    public EximSource createSpdbSource(long spdbHandle) {
        return new EximSource(jniApi, jniApi.createSpdbDataSource(spdbHandle));
    }

    public EximSource createSticky6XmlSource(String pathOrUri) {
        return new EximSource(jniApi, jniApi.createSticky6XmlDataSource(pathOrUri));
    }

    public EximSession createSession() {
        return new EximSession(jniApi, jniApi.createSession());
    }
}
