/*
 * Requests one camera preview frame in two stages chosen by mode. Mode 0 checks that the session
 * is open and enqueues a mode 1 copy on session.cameraThread. Mode 1 attaches the callback to the
 * controller's one-shot preview callback.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

public final class PreviewRequestRunnable implements Runnable {
    public final int mode;
    public final CameraSession owner;
    public final TaggedWrapper callback;

    public PreviewRequestRunnable(CameraSession cameraSession, TaggedWrapper taggedWrapper, int i) {
        this.mode = i;
        this.owner = cameraSession;
        this.callback = taggedWrapper;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TaggedWrapper taggedWrapper = this.callback;
        CameraSession session = this.owner;
        switch (i) {
            case 0:
                // A closed session only logs a message and drops the request.
                if (!session.open) {
                    Log.d("d20", "Camera is closed, not requesting preview");
                    return;
                } else {
                    session.cameraThread.enqueue(new PreviewRequestRunnable(session, taggedWrapper, 1));
                    return;
                }
            default:
                CameraController cameraController = session.controller;
                Camera camera = cameraController.camera;
                // Without a camera or an active preview, the request is dropped silently.
                if (camera != null && cameraController.previewing) {
                    OneShotPreviewCallback previewCallback = cameraController.previewCallback;
                    // The controller's single OneShotPreviewCallback is reused, so each request
                    // overwrites the callback that the previous request set.
                    previewCallback.callback = taggedWrapper;
                    camera.setOneShotPreviewCallback(previewCallback);
                    return;
                }
                return;
        }
    }
}
