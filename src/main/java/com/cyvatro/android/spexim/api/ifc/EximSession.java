/*
 * Drives one native conversion session from Java. A source and target are chosen either by id or
 * by handing over an EximSource. discoverItems and startExecution return EximOperation handles,
 * and discovered items come back as EximItemPreview objects whose handles are then used for
 * selection, status and preview lookups. Each public call except isClosed and close checks this
 * session's handle, and item-taking methods also require the item to be open.
 */
package com.cyvatro.android.spexim.api.ifc;

import java.util.List;
import java.util.Objects;

import unnamed.ErrorLog;

/**
 * Owns one native session handle. close destroys it once; later calls make requireNativeHandle
 * throw IllegalStateException.
 */
public final class EximSession implements AutoCloseable {
    private final SpeximJniApi jniApi;
    private long nativeHandle;

    public EximSession(SpeximJniApi jniApi, long nativeHandle) {
        this.jniApi = jniApi;
        this.nativeHandle = nativeHandle;
    }

    /**
     * Once closed, ErrorLog.illegalState throws IllegalStateException; the return after it is not reached.
     */
    private long requireNativeHandle() {
        if (nativeHandle == 0L) {
            ErrorLog.illegalState("The Exim session has already been closed.");
            return 0L;
        }
        return nativeHandle;
    }

    /**
     * The source handle is read before the session is checked, so a closed or already adopted
     * source fails first; markAdopted runs only after the native call returns, so if that call
     * throws, the caller still owns and must close the source.
     */
    public void setActiveSource(EximSource source) {
        Objects.requireNonNull(source, "source");
        long sourceHandle = source.requireNativeHandle();
        jniApi.setActiveSourceDataSource(requireNativeHandle(), sourceHandle);
        source.markAdopted();
    }

    public void setActiveTarget(EximSource target) {
        Objects.requireNonNull(target, "target");
        long targetHandle = target.requireNativeHandle();
        jniApi.setActiveTargetDataSource(requireNativeHandle(), targetHandle);
        target.markAdopted();
    }

    /**
     * Selects by id only; no EximSource is involved, and any code, including one that fromValue
     * created for an unknown value, is sent as its raw int.
     */
    public void setActiveSource(EximSourceId sourceId) {
        Objects.requireNonNull(sourceId, "sourceId");
        jniApi.setActiveSourceId(requireNativeHandle(), sourceId.getValue());
    }

    public void setActiveTarget(EximSourceId targetId) {
        Objects.requireNonNull(targetId, "targetId");
        jniApi.setActiveTargetId(requireNativeHandle(), targetId.getValue());
    }

    public void setSelected(EximItemPreview item, boolean selected) {
        Objects.requireNonNull(item, "item");
        // Arguments evaluate left to right, so the session is checked before the item, the reverse
        // of setActiveSource.
        jniApi.setSelected(requireNativeHandle(), item.requireNativeHandle(), selected);
    }

    public EximSelection getSelected(EximItemPreview item) {
        Objects.requireNonNull(item, "item");
        // The native int goes through EximSelection.fromValue, so codes outside 0 to 2 end in
        // ErrorLog.fail.
        return EximSelection.fromValue(jniApi.getSelectedValue(requireNativeHandle(), item.requireNativeHandle()));
    }

    public void setFilterString(String filter) {
        jniApi.setFilterString(requireNativeHandle(), filter);
    }

    public String getFilterString() {
        return jniApi.getFilterString(requireNativeHandle());
    }

    public void setSourceFilePath(String sourcePath) {
        jniApi.setSourceFilePath(requireNativeHandle(), sourcePath);
    }

    public void setTargetFilePath(String targetPath) {
        jniApi.setTargetFilePath(requireNativeHandle(), targetPath);
    }

    public EximSourceInfo getActiveSource() {
        return jniApi.getActiveSource(requireNativeHandle());
    }

    public EximSourceInfo getActiveTarget() {
        return jniApi.getActiveTarget(requireNativeHandle());
    }

    public List<EximSourceInfo> getAvailableSources(EximPlatform platform) {
        Objects.requireNonNull(platform, "platform");
        return jniApi.getAvailableSources(requireNativeHandle(), platform.getValue());
    }

    public List<EximSourceInfo> getAvailableTargets(EximPlatform platform) {
        Objects.requireNonNull(platform, "platform");
        return jniApi.getAvailableTargets(requireNativeHandle(), platform.getValue());
    }

    public List<EximItemPreview> getDiscoveredItems(EximItemsScope scope) {
        return getDiscoveredItems(scope, null);
    }

    public List<EximItemPreview> getDiscoveredItems(EximItemsScope scope, EximItemPreview parentItem) {
        Objects.requireNonNull(scope, "scope");
        // A null parent is sent as 0, the same value that marks a closed handle elsewhere in this
        // package.
        long parentHandle = parentItem == null ? 0 : parentItem.requireNativeHandle();
        return jniApi.getDiscoveredItems(requireNativeHandle(), scope.getValue(), parentHandle);
    }

    public EximOperation discoverItems() {
        // The operation shares this jniApi but has its own handle, which only EximOperation.close
        // frees on the Java side; closing the session does not close it.
        return new EximOperation(jniApi, jniApi.discoverItems(requireNativeHandle()));
    }

    public EximOperation startExecution() {
        return new EximOperation(jniApi, jniApi.startExecution(requireNativeHandle()));
    }

    public EximItemStatus getStatus(EximItemPreview item) {
        Objects.requireNonNull(item, "item");
        return EximItemStatus.fromValue(jniApi.getStatusValue(requireNativeHandle(), item.requireNativeHandle()));
    }

    public String getPreviewLoginPassword(EximItemPreview item) {
        Objects.requireNonNull(item, "item");
        return jniApi.getItemPreviewLoginPassword(requireNativeHandle(), item.requireNativeHandle());
    }

    public String getPreviewAccountComment(EximItemPreview item) {
        Objects.requireNonNull(item, "item");
        return jniApi.getItemPreviewAccountComment(requireNativeHandle(), item.requireNativeHandle());
    }

    public EximStage getStage() {
        // Stage codes outside 0 to 5 end in ErrorLog.fail.
        return EximStage.fromValue(jniApi.getSessionStageValue(requireNativeHandle()));
    }

    public void reset() {
        jniApi.resetSession(requireNativeHandle());
    }

    public boolean isClosed() {
        return nativeHandle == 0L;
    }

    @Override
    public void close() {
        if (nativeHandle == 0L) {
            return;
        }

        jniApi.destroySession(nativeHandle);
        nativeHandle = 0L;
    }
}
