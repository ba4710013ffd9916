/*
 * A callback that receives log messages from native code; JniLogger implements it.
 */
package com.cyvatro.android.core.jni;

public interface JniLoggingCallback {
    void onJniLog(String msg);
}
