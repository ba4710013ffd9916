/*
 * Contract for a session-based conversion engine whose objects are all addressed by opaque long
 * handles. createSession yields the handle every session method takes. The create*DataSource
 * factories build handles from whole in-memory text, from callbacks or from a session;
 * setActiveSourceDataSource and setActiveTargetDataSource attach these handles and freeDataSource
 * releases them. startExecution yields a long, and the operation methods take a long token for
 * stepping, cancelling, progress, convert and freeOperation. Because every handle is a plain long,
 * the compiler cannot catch a session passed where a data source or token is expected.
 */
package com.cyvatro.android.spexim.api.ifc;

import com.cyvatro.android.core.jni.JniLoggingCallback;

import java.util.List;

public interface SpeximJniApi
{
    void setActiveSourceId(long session, int activeSourceId);

    void setActiveTargetId(long session, int activeTargetId);

    void setSourceFilePath(long session, String sourceFilePath);

    void setTargetFilePath(long session, String targetFilePath);

    EximSourceInfo getActiveSource(long session);

    EximSourceInfo getActiveTarget(long session);

    List<EximSourceInfo> getAvailableSources(long session, int flags);

    List<EximSourceInfo> getAvailableTargets(long session, int flags);

    void setFilterString(long session, String filter);

    String getFilterString(long session);

    long discoverItems(long session);

    int getStatusValue(long session, long discoveredItem);

    String getItemPreviewLoginPassword(long session, long discoveredItem);

    String getItemPreviewAccountComment(long session, long discoveredItem);

    int getSelectedValue(long session, long discoveredItem);

    void setSelected(long session, long discoveredItem, boolean selected);

    int getSessionStageValue(long session);

    /**
     * mask and discoveredItem are passed as given; the implementing class names them stage and
     * continuation.
     */
    List<EximItemPreview> getDiscoveredItems(long session, int mask, long discoveredItem);

    long startExecution(long session);

    void requestOperationCancel(long token);

    boolean stepOperation(long token);

    /**
     * Takes both the session and an operation token, two callbacks and an opaque context, and
     * returns the eight-category SpeximConvertResult.
     */
    SpeximConvertResult convert(long session, long token, String charsetHint, SpeximProgressCallback progressCb, SpeximLogCallback logCb, Object context);

    EximProgress getOperationProgress(long token);

    void freeOperation(long token);

    void freeItemPreview(long item);

    long createBitDefenderDataSource(String xmlData);

    long createBitwardenDataSource(String jsonData);

    long createChromeDataSource(String csvData);

    long createCxfDataSourceFromJson(String jsonData);

    /**
     * Takes no input text, only a callback whose signature accepts a JSON string and the context.
     */
    long createCxfExportDataSourceToMemory(SpeximCxfExportJsonCallback callback, Object context);

    long createDashlaneDataSource(String jsonData);

    long createFirefoxDataSource(String jsonData);

    long createKasperskyDataSource(String txtData);

    long createKeePassDataSource(String csvData);

    long createLastPassDataSource(String csvData);

    long createMediatorDataSource(SpeximGetConvertedDataCallback getCallback, SpeximSetConvertedDataCallback setCallback, Object context);

    long createOnePassDataSource(String txtData);

    long createOsxDataSource(String csvData);

    long createRoboformDataSource(String csvData);

    long createSpdbDataSource(long session);

    long createSticky6XmlDataSource(String xmlData);

    void freeDataSource(long dataSource);

    String getDataSourceName(long dataSource);

    long createSession();

    void destroySession(long session);

    void resetSession(long session);

    void setActiveSourceDataSource(long session, long dataSource);

    void setActiveTargetDataSource(long session, long dataSource);

    void registerLogHandler(JniLoggingCallback callback);

    void unregisterLogHandler();
}
