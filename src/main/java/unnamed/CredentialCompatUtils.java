/*
 * Each method makes exactly one platform call on its argument and returns that call's result, or
 * nothing. Callers can thus reach WindowInsets.getRoundedCorner, OutcomeReceiver.onResult/onError
 * and the ContentInfo.Builder setters through plain static methods. The class holds no state, and
 * no method checks its arguments or catches exceptions.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import androidx.credentials.exceptions.ClearCredentialUnknownException;
import androidx.credentials.exceptions.CreateCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.provider.BeginCreateCredentialResponse;
import androidx.credentials.provider.BeginGetCredentialResponse;

/**
 * Static wrappers around platform calls on WindowInsets, OutcomeReceiver and
 * ContentInfo.Builder.
 */
public abstract class CredentialCompatUtils {

  /**
   * The platform returns null when the display reports no rounded corner at that position.
   */
  public static RoundedCorner getTopRightCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
  }

  /**
   * The receiver is raw, so any error object is passed on unchanged to onError.
   */
  public static void reportGetCredentialUnknownError(
      OutcomeReceiver callback,
      GetCredentialUnknownException error) {
    callback.onError(error);
  }

  public static void completeBeginGetCredential(
      OutcomeReceiver callback,
      BeginGetCredentialResponse result) {
    callback.onResult(result);
  }

  /**
   * source is passed as given to the ContentInfo.Builder constructor.
   */
  public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
    return new ContentInfo.Builder(clip, source);
  }

  public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
  }

  public static void reportClearCredentialError(
      OutcomeReceiver callback,
      ClearCredentialUnknownException error) {
    callback.onError(error);
  }

  public static void reportCreateCredentialError(
      OutcomeReceiver callback,
      CreateCredentialUnknownException error) {
    callback.onError(error);
  }

  public static void reportGetCredentialError(
      OutcomeReceiver callback,
      GetCredentialUnknownException error) {
    callback.onError(error);
  }

  public static void completeBeginCreateCredential(
      OutcomeReceiver callback,
      BeginCreateCredentialResponse result) {
    callback.onResult(result);
  }

  public static void deliverBeginGetCredential(
      OutcomeReceiver callback,
      BeginGetCredentialResponse result) {
    callback.onResult(result);
  }

  /**
   * Used when the result type is not one of the specific credential responses above.
   */
  public static void completeWithResult(OutcomeReceiver callback, Object result) {
    callback.onResult(result);
  }

  public static void completeWithError(OutcomeReceiver callback, Throwable error) {
    callback.onError(error);
  }

  /**
   * Void cannot be instantiated, so v is always null and onResult receives null.
   */
  public static void completeVoid(OutcomeReceiver callback, Void v) {
    callback.onResult(v);
  }

  /**
   * The setters change the builder in place; the builder each one returns is discarded.
   */
  public static void applyFlags(ContentInfo.Builder builder, int flags) {
    builder.setFlags(flags);
  }

  public static void applyLinkUri(ContentInfo.Builder builder, android.net.Uri uri) {
    builder.setLinkUri(uri);
  }

  public static void applyExtras(ContentInfo.Builder builder, android.os.Bundle extras) {
    builder.setExtras(extras);
  }
}
