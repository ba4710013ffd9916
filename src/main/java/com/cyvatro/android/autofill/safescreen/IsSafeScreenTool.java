/*
 * Builds an IsSafeScreen result and logs it before returning it; the result is always created with
 * both the app flag and the URL flag false and an empty string, whatever arguments are passed.
 */
package com.cyvatro.android.autofill.safescreen;

import com.cyvatro.android.autofill.apptools.PkgVerificationInfo;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.logging.SpLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class IsSafeScreenTool {

  public static IsSafeScreen getIsSafeScreen(PkgVerificationInfo pkgVerificationInfo, UrlInfo urlInfo) {
    boolean isSafeApp = new AtomicBoolean(false).get();
    boolean isSafeUrl = new AtomicBoolean(false).get();
    IsSafeScreen isSafeScreen = new IsSafeScreen(isSafeApp, isSafeUrl, "");

    SpLog.log("IsSafeScreenTool: " + isSafeScreen);
    return isSafeScreen;
  }
}
