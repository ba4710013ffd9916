/*
 * Forwards SurfaceView lifecycle events to a CameraPreview. A size change stores the new width and
 * height in the preview's x field and then calls its h method; destruction clears that field.
 */
package unnamed;

import android.util.Log;
import android.view.SurfaceHolder;

import com.journeyapps.barcodescanner.CameraPreview;

/**
 * Manage the callback functions for the SurfaceView.
 */
public final class CameraPreviewSurfaceCallback implements SurfaceHolder.Callback {

  public final CameraPreview cameraPreview;

  public CameraPreviewSurfaceCallback(CameraPreview cameraPreview) {
    this.cameraPreview = cameraPreview;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // A null holder is logged and ignored, leaving the previously stored size untouched.
    if (holder == null) {
      Log.e("CameraPreview", "*** WARNING *** surfaceChanged() gave us a null surface!");
      return;
    }
    cameraPreview.x = new Size(width, height);
    cameraPreview.h();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    cameraPreview.x = null;
  }
}
