/*
 * Binds every SpslJniApi operation to a native method. No Java logic runs here, so behaviour,
 * threading and error reporting all come from the native library. A call made before a library
 * exporting the matching JNI symbols is loaded throws UnsatisfiedLinkError.
 */
package com.cyvatro.android.spsl.api.impl;

import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.spsl.api.ifc.SpslJniApi;

public class SpslJniApiImpl implements SpslJniApi {
  @Override
  public native void initialize(JniLoggingCallback jniLogger, SpslSpdbGetHandleCallback spdbHandleCallback);

  @Override
  public native void spslFinalize();

  @Override
  public native boolean checkSyncRequired();

  @Override
  public native void synchronize();

  @Override
  public native void unlockSharedUser();

  @Override
  public native void removeSharedData(long id);

  @Override
  public native String enumerateSharedItems(
          SpslEnumerateItemsCallback enumerateCallback,
          String title,
          String description);

  /**
   * Native code must build the returned GetLastStatusCont itself, so that class's (int, String)
   * constructor has to stay as declared.
   */
  @Override
  public native GetLastStatusCont getLastStatus();

  @Override
  public native void enumerateSharedUsers(SpslEnumerateUsersCallback enumerateUsersCallback, String id);

  @Override
  public native void sharedItemAccept(String ids[]);

  @Override
  public native void sharedItemReject(String ids[]);

  @Override
  public native String enumerateWebSharedItems(
          SpslEnumerateWebItemsCallback enumerateCallback,
          String title,
          String description);

  @Override
  public native String getSharedItemIdByLogin(long idLogin);

  @Override
  public native GetLoginIdBySharedItemResponse getLoginIdBySharedItem(String id);

  @Override
  public native void registerUiMessageCallback(SpslUiMessageCallback callback);

  @Override
  public native void unregisterUiMessageCallback();
}
