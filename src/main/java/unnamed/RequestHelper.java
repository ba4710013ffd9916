/*
 * Reports purchases to a backend over HTTP, and also relays reactive stream signals, choosing its
 * behavior by kind. On the purchase path, reportPurchase asks buildPurchaseUrl for a URL filled
 * from a string resource, fetches it with httpGet, and turns the JSON "status" field into an int
 * code. On the stream path, each callback switches on kind. Kind 26 sends signals to the Observer
 * in second, 27 to the Subscriber2 in second, and the rest pass each value through the Function in
 * second and on to the Observer in first.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

import android.content.Context;

import com.cyvatro.android.core.SpEndpoints;
import com.cyvatro.android.logging.SpLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One holder whose two fields change role with kind. For example, kind 18 reports a purchase, and
 * 26, 27 and the other kinds relay stream events. A method meant for one kind casts the fields and
 * throws ClassCastException on an instance of another kind.
 */
public final class RequestHelper implements
        Observer,
        Subscriber2 {
  // the meaning of first and second depends on kind
  public final int kind;
  public Object first;
  public Object second;

  public RequestHelper(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  /**
   * Lines are joined with no separator, so a body "a\nb" comes back as "ab". The body is logged in
   * full before it is returned.
   */
  public static String httpGet(String url) throws IOException {
    // send http get request and return server response
    HttpURLConnection connection = FileCopier.openConnection(30000, url);
    connection.setRequestMethod("GET");
    connection.connect();
    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
    final StringBuilder builder = new StringBuilder();
    while (true) {
      String line = reader.readLine();
      if (line == null) break;
      builder.append(line);
    }
    reader.close();
    SpLog.logInfo("Received response: " + builder);
    return builder.toString();
  }

  /**
   * Needs first to be a Context and second a String. Values fill the resource's format by
   * position, so its placeholders must take the eleven params in the order 0 to 10. Each call
   * makes a new random UUID, so repeated reports of one order still get distinct ids. An exception
   * is logged here and thrown again, and reportPurchase logs it a second time.
   */
  public String buildPurchaseUrl(String productId, String orderId, long purchaseTime, String purchaseToken, String signature) throws UnsupportedEncodingException {
    Object[] params = new Object[11];
    Context context = (Context) this.first;
    try {
      String format = context.getString(StringResourceIds.purchase_backend_url);
      String uuid = UUID.randomUUID().toString();
      // The endpoint goes in unencoded, unlike the other values, which URLEncoder escapes, so a
      // space becomes "+".
      params[0] = SpEndpoints.getInstance().getBackendEndpoint();
      params[1] = URLEncoder.encode(uuid, "UTF-8");
      params[2] = URLEncoder.encode(productId, "UTF-8");
      params[3] = URLEncoder.encode(orderId, "UTF-8");
      params[4] = String.valueOf(purchaseTime);
      params[5] = URLEncoder.encode(purchaseToken, "UTF-8");
      params[6] = URLEncoder.encode(signature, "UTF-8");
      params[7] = URLEncoder.encode((String) this.second, "UTF-8");
      params[8] = URLEncoder.encode("Android", "UTF-8");
      params[9] = URLEncoder.encode("GooglePlay", "UTF-8");
      // The locale's toString form, such as "en_US", is what gets sent.
      params[10] = URLEncoder.encode(context.getResources().getConfiguration().locale.toString(), "UTF-8");
      String url = String.format(format, params);
      SpLog.logInfo("Report purchase url: ".concat(url));
      return url;
    } catch (Exception e) {
      SpLog.logError("Failed to generate purchase url", e);
      throw e;
    }
  }

  /**
   * Returns 1 when the status matches "OK" in any case, 3 when the request fails, and 2 when the
   * URL can't be built or the status is anything else. For example, {"status":"ok"} gives 1,
   * {"status":"DENIED"} gives 2, and a body that isn't JSON gives 2.
   */
  public int reportPurchase(String productId, String orderId, long purchaseTime, String purchaseToken, String signature) {
    String failedStatus = "";
    SpLog.logInfo("Begin report purchase");
    String url;
    try {
      url = buildPurchaseUrl(productId, orderId, purchaseTime, purchaseToken, signature);
    } catch (Exception e) {
      SpLog.logError("Failed to generate purchase url", e);
      return 2;
    }
    String response;
    try {
      response = httpGet(url);
    } catch (Exception e) {
      SpLog.logError("Failed to send purchase request", e);
      return 3;
    }
    String status;
    try {
      status = new JSONObject(response).getString("status");
    } catch (JSONException e) {
      SpLog.logError("Failed to parse response", e);
      // An empty status can never equal "OK", so bad JSON falls through to code 2 instead of
      // throwing.
      status = "";
    }
    if (status.equalsIgnoreCase("OK")) {
      SpLog.logInfo("Report purchase success");
      return 1;
    }
    StringBuilder builder = new StringBuilder("Report purchase failed with status: ");
    // The response is parsed again only to log the failing status, which stays "" when the parse
    // fails.
    try {
      failedStatus = new JSONObject(response).getString("status");
    } catch (JSONException e) {
      SpLog.logError("Failed to parse response", e);
    }
    SpLog.logInfo(builder.append(failedStatus).toString());
    return 2;
  }

  /**
   * Kind 26 stores the handle once in first. Every other kind forwards it to the downstream
   * observer in first. Kind 27 stands aside in RequestHelperUncalled.
   */
  @Override
  public void onSubscribe(Disposable handle) {
    switch (this.kind) {
      case 26: {
        DisposableHelper.setOnce((AtomicReference) this.first, handle);
        return;
      }
      default: {
        ((Observer) this.first).onSubscribe(handle);
        return;
      }
    }
  }

  @Override
  public void onNext(Object value) {
    switch (this.kind) {
      case 26:
        ((Observer) this.second).onNext(value);
        return;
      case 27:
        ((Subscriber2) this.second).onNext(value);
        return;
      default: {
        // The mapper may not return null. Any throwable it raises goes to onError, except the ones
        // Exceptions.throwIfFatal treats as fatal, which it throws again.
        Object mapped;
        try {
          mapped = ((Function) this.second).apply(value);
          ObjectHelper.requireNonNull(mapped, "The mapper function returned a null value.");
        } catch (Throwable e) {
          Exceptions.throwIfFatal(e);
          onError(e);
          return;
        }
        ((Observer) this.first).onNext(mapped);
        return;
      }
    }
  }

  @Override
  public void onComplete() {
    switch (this.kind) {
      case 26:
        ((Observer) this.second).onComplete();
        return;
      case 27:
        ((Subscriber2) this.second).onComplete();
        return;
      default:
        ((Observer) this.first).onComplete();
        return;
    }
  }

  /**
   * Errors go to the same target that onNext uses for each kind, so a mapper failure in the
   * default kind reaches the Observer in first.
   */
  @Override
  public void onError(Throwable e) {
    switch (this.kind) {
      case 26:
        ((Observer) this.second).onError(e);
        return;
      case 27:
        ((Subscriber2) this.second).onError(e);
        return;
      default:
        ((Observer) this.first).onError(e);
        return;
    }
  }
}
