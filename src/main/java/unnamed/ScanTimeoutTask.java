/*
 * A Runnable that acts on a BarcodeScannerController's activity, either closing it or returning a
 * canceled scan result flagged as a timeout.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Mode 0 finishes the activity after inactivity; any other mode returns a scan timeout result.
 */
public final class ScanTimeoutTask implements Runnable {
  public final int mode;
  public final BarcodeScannerController captureActivity;

  public ScanTimeoutTask(BarcodeScannerController activity, int mode) {
    this.mode = mode;
    this.captureActivity = activity;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        Log.d("z20", "Finishing due to inactivity");
        captureActivity.activity.finish();
        return;
      }
      default: {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("TIMEOUT", true);
        // The result is set before onTimeout so it is already in place when the controller reacts.
        captureActivity.activity.setResult(Activity.RESULT_CANCELED, intent);
        captureActivity.onTimeout();
      }
    }
  }
}
