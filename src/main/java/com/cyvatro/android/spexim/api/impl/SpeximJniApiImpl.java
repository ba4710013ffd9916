/*
 * Binds SpeximJniApi to native code. Every method is declared native, so the class keeps no Java
 * state and each call goes directly to a function in a native library. The JVM must have loaded
 * and linked that library, or the call throws UnsatisfiedLinkError. Nothing in this class loads
 * the library, so loading has to happen before the first call. Handles, strings, callbacks and
 * context objects cross the boundary as given, with no Java-side checks on null or on whether a
 * handle is still live.
 */
package com.cyvatro.android.spexim.api.impl;

import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.spexim.api.ifc.EximItemPreview;
import com.cyvatro.android.spexim.api.ifc.EximProgress;
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo;
import com.cyvatro.android.spexim.api.ifc.SpeximConvertResult;
import com.cyvatro.android.spexim.api.ifc.SpeximCxfExportJsonCallback;
import com.cyvatro.android.spexim.api.ifc.SpeximGetConvertedDataCallback;
import com.cyvatro.android.spexim.api.ifc.SpeximJniApi;
import com.cyvatro.android.spexim.api.ifc.SpeximLogCallback;
import com.cyvatro.android.spexim.api.ifc.SpeximProgressCallback;
import com.cyvatro.android.spexim.api.ifc.SpeximSetConvertedDataCallback;

import java.util.List;

public class SpeximJniApiImpl
implements SpeximJniApi
{
    /**
     * Selects by int id, whereas setActiveSourceDataSource and setActiveTargetDataSource further
     * down select by data-source handle.
     */
    @Override
    public native void setActiveSourceId(long session, int activeSourceId);

    @Override
    public native void setActiveTargetId(long session, int activeTargetId);

    @Override
    public native void setSourceFilePath(long session, String sourceFilePath);

    @Override
    public native void setTargetFilePath(long session, String targetFilePath);

    @Override
    public native EximSourceInfo getActiveSource(long session);

    @Override
    public native EximSourceInfo getActiveTarget(long session);

    /**
     * flags is forwarded untouched, and the List is constructed on the native side.
     */
    @Override
    public native List<EximSourceInfo> getAvailableSources(long session, int flags);

    @Override
    public native List<EximSourceInfo> getAvailableTargets(long session, int flags);

    @Override
    public native void setFilterString(long session, String filter);

    @Override
    public native String getFilterString(long session);

    @Override
    public native long discoverItems(long session);

    @Override
    public native int getStatusValue(long session, long discoveredItem);

    @Override
    public native String getItemPreviewLoginPassword(long session, long discoveredItem);

    @Override
    public native String getItemPreviewAccountComment(long session, long discoveredItem);

    @Override
    public native int getSelectedValue(long session, long discoveredItem);

    /**
     * The third parameter is the one the interface calls selected; only the name differs.
     */
    @Override
    public native void setSelected(long session, long discoveredItem, boolean selectedItem);

    @Override
    public native int getSessionStageValue(long session);

    /**
     * stage and continuation take the interface's mask and discoveredItem positions.
     */
    @Override
    public native List<EximItemPreview> getDiscoveredItems(long session, int stage, long continuation);

    /**
     * Returns a long, the type every operation method below takes as operation.
     */
    @Override
    public native long startExecution(long session);

    @Override
    public native void requestOperationCancel(long operation);

    @Override
    public native boolean stepOperation(long operation);

    /**
     * userData is opaque to this class and is handed to native code unchanged, alongside the two
     * callbacks.
     */
    @Override
    public native SpeximConvertResult convert(long session, long operation, String charsetHint, SpeximProgressCallback progressCallback, SpeximLogCallback logCallback, Object userData);

    @Override
    public native EximProgress getOperationProgress(long operation);

    @Override
    public native void freeOperation(long operation);

    @Override
    public native void freeItemPreview(long itemPreview);

    /**
     * The factories taking a String receive the whole input in memory rather than a file path.
     * File paths have their own setters, setSourceFilePath and setTargetFilePath.
     */
    @Override
    public native long createBitDefenderDataSource(String data);

    @Override
    public native long createBitwardenDataSource(String data);

    @Override
    public native long createChromeDataSource(String data);

    @Override
    public native long createCxfDataSourceFromJson(String json);

    /**
     * Takes no input text; callback and userData are handed to native code in its place.
     */
    @Override
    public native long createCxfExportDataSourceToMemory(SpeximCxfExportJsonCallback callback, Object userData);

    @Override
    public native long createDashlaneDataSource(String data);

    @Override
    public native long createFirefoxDataSource(String data);

    @Override
    public native long createKasperskyDataSource(String data);

    @Override
    public native long createKeePassDataSource(String data);

    @Override
    public native long createLastPassDataSource(String data);

    /**
     * Takes a pair of callbacks plus a context and no input text.
     */
    @Override
    public native long createMediatorDataSource(SpeximGetConvertedDataCallback getCallback, SpeximSetConvertedDataCallback setCallback, Object context);

    @Override
    public native long createOnePassDataSource(String data);

    @Override
    public native long createOsxDataSource(String data);

    @Override
    public native long createRoboformDataSource(String data);

    /**
     * Built from a session handle rather than from text.
     */
    @Override
    public native long createSpdbDataSource(long session);

    @Override
    public native long createSticky6XmlDataSource(String data);

    @Override
    public native void freeDataSource(long dataSource);

    @Override
    public native String getDataSourceName(long dataSource);

    /**
     * The returned long is the session argument for every session method in this class.
     */
    @Override
    public native long createSession();

    @Override
    public native void destroySession(long session);

    @Override
    public native void resetSession(long session);

    @Override
    public native void setActiveSourceDataSource(long session, long dataSource);

    @Override
    public native void setActiveTargetDataSource(long session, long dataSource);

    /**
     * Neither this call nor unregisterLogHandler takes a session handle, so the handler is not
     * tied to one session.
     */
    @Override
    public native void registerLogHandler(JniLoggingCallback callback);

    @Override
    public native void unregisterLogHandler();
}
