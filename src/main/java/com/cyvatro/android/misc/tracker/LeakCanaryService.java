/*
 * Declares a service whose onBind always returns null, so clients cannot bind to it.
 */
package com.cyvatro.android.misc.tracker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LeakCanaryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
