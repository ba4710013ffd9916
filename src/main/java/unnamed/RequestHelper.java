package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpEndpoints;
import com.cyvatro.android.logging.SpLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import dagger.internal.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * One holder whose two fields change role with kind. For example, kind 6 is a polynomial (a field
 * and a coefficient array), 19 is a name-ordered registry, 22 is a digest cache with a digest
 * pool, and 26, 27 and the other kinds relay stream events. A method meant for one kind casts the
 * fields and throws ClassCastException on an instance of another kind.
 */
public final class RequestHelper implements
        Provider,
        ValueObserver,
        Subscriber2 {
  // the meaning of first and second depends on kind
  public final int kind;
  public Object first;
  public Object second;

  public RequestHelper(int kind, boolean flag) {
    this.kind = kind;
  }

  public RequestHelper(Object value, int kind) {
    this.kind = kind;
    switch (kind) {
      // Records the constructing thread together with the value.
      case 29: {
        this.first = value;
        this.second = Thread.currentThread();
        return;
      }
      // first collects the "name=value" strings from addParam. For kind 10, toString prints them
      // inside braces after the class name of second.
      default: {
        this.second = value;
        this.first = new ArrayList<>();
        return;
      }
    }
  }

  public RequestHelper(Activity activity, ActivityBinding binding, ActivityListener listener) {
    this.kind = 16;
    activity.getClass();
    this.first = binding;
    this.second = listener;
  }

  public RequestHelper(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  public RequestHelper(Mapper2 source) {
    this.kind = 0;
    this.first = new HashMap<>();
    this.second = source;
  }

  public RequestHelper(Context2 pool) {
    this.kind = 4;
    ElementHolder2 holder = new ElementHolder2(pool);
    this.second = new CounterHolder(1);
    this.first = holder;
  }

  /**
   * An empty coefficient array fails the argument check. A one-element array is kept as is, even
   * when it is {0}.
   */
  public RequestHelper(GaloisField field, int[] coefficients) {
    this.kind = 6;
    if (coefficients.length == 0) {
      ArgumentChecks.fail();
      throw null;
    }
    this.first = field;
    int length = coefficients.length;
    int start = 1;
    // Coefficients are stored highest degree first. Every other method relies on the first entry
    // being non-zero unless the polynomial is zero. Example: {0, 0, 3, 1} is trimmed to {3, 1},
    // which is 3x + 1. All zeros collapse to {0}.
    if (length > 1 && coefficients[0] == 0) {
      // skip leading zero coefficients
      for (; start < length && coefficients[start] == 0; start++) {}
      if (start == length) {
        this.second = new int[]{0};
      } else {
        int size = length - start;
        int[] trimmed = new int[size];
        this.second = trimmed;
        System.arraycopy(coefficients, start, trimmed, 0, size);
      }
    } else {
      // The caller's array is kept, not copied, so later changes to it alter this polynomial.
      this.second = coefficients;
    }
  }

  public RequestHelper(MapPair pair) {
    this.kind = 14;
    this.first = new HashMap<>(pair.firstMap);
    this.second = new HashMap<>(pair.secondMap);
  }

  public RequestHelper(Context context) {
    this.kind = 2;
    this.second = null;
    this.first = context;
  }

  public RequestHelper(Context context, View anchor, int style) {
    this.kind = 13;
    PopupMenuModel menu = new PopupMenuModel(context);
    this.first = menu;
    menu.callback = new Mapper2(this);
    PopupHelper popup = new PopupHelper(0, style, menu, context, anchor, false);
    this.second = popup;
    popup.gravity = 17;
    popup.dismissListener = new DismissHandler();
  }

  public RequestHelper(int kind) {
    this.kind = kind;
    switch (kind) {
      case 14: {
        this.first = new HashMap<>();
        this.second = new HashMap<>();
        return;
      }
      case 19: {
        this.second = new ArrayList<>();
        this.first = new HashMap<>();
        return;
      }
      case 22: {
        this.first = new BoundedCache(1000L);
        this.second = Factories.createPool(10, new Mapper2(13));
        return;
      }
      default: {
        this.first = new AtomicReference<>();
        this.second = new StateHolder(0);
        return;
      }
    }
  }

  /**
   * Accepts the text only when, after trimming, its length is within minLength..maxLength
   * inclusive and it is all digits. The cursor is then placed at the end. A null field or null or
   * empty text returns false and leaves the field untouched.
   */
  public static boolean setDigitsText(String text, int minLength, int maxLength, EditText field) {
    if (field != null && !TextUtils.isEmpty(text)) {
      String trimmed = text.trim();
      int length = trimmed.length();
      if (length >= minLength && length <= maxLength && TextUtils.isDigitsOnly(trimmed)) {
        field.setText(trimmed);
        field.setSelection(trimmed.length());
        return true;
      }
    }
    return false;
  }

  /**
   * Lines are joined without separators, so line breaks in the body are dropped. An HTTP error
   * status surfaces as an IOException from getInputStream.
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

  public int degree() {
    return ((int[]) this.second).length - 1;
  }

  public RequestHelper addPolys(RequestHelper other) {
    GaloisField field = (GaloisField) this.first;
    if (field.equals((GaloisField) other.first)) {
      // A zero operand returns the other instance itself, not a copy.
      if (isZero()) {
        return other;
      }
      if (other.isZero()) {
        return this;
      }
      int[] larger = (int[]) this.second;
      int[] smaller = (int[]) other.second;
      if (larger.length <= smaller.length) {
        int[] swap = smaller;
        smaller = larger;
        larger = swap;
      }
      int[] sum = new int[larger.length];
      // The shorter array is aligned at its low-degree end. Example: lengths 4 and 2 give offset
      // 2, so the two highest coefficients of the longer array are copied and only the last two
      // are summed.
      int offset = larger.length - smaller.length;
      System.arraycopy(larger, 0, sum, 0, offset);
      for (int i = offset; i < larger.length; i++) {
        sum[i] = field.add(smaller[i - offset], larger[i]);
      }
      // Leading coefficients that cancel leave zeros at the front, and the constructor trims them.
      return new RequestHelper(field, sum);
    }
    Preconditions2.requireFailed("ModulusPolys do not have same ModulusGF field");
    return null;
  }

  /**
   * Names keep their first-insertion order in second, which sets the order findImplementations
   * visits them in. Names are never removed.
   */
  public synchronized List getOrAddList(String name) {
    if (!((ArrayList) this.second).contains(name)) {
      ((ArrayList) this.second).add(name);
    }
    List list = (List) ((HashMap) this.first).get(name);
    if (list == null) {
      list = new ArrayList<>();
      ((HashMap) this.first).put(name, list);
    }
    return list;
  }

  /**
   * An entry matches when its source class is a supertype of dataClass and its target class is a
   * subtype of resourceClass. Each target class appears once, in first-match order.
   */
  public synchronized ArrayList findImplementations(Class dataClass, Class resourceClass) {
    ArrayList result = new ArrayList<>();
    for (String name : (ArrayList<String>) this.second) {
      List entries = (List) ((HashMap) this.first).get(name);
      if (entries == null) {
        continue;
      }
      for (ClassPairEntry entry : (List<ClassPairEntry>) entries) {
        if (entry.sourceClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(entry.targetClass)
          && !result.contains(entry.targetClass)) {
          result.add(entry.targetClass);
        }
      }
    }
    return result;
  }

  /**
   * Example: name "id" and value 5 add "id=5", and a null value adds "id=null".
   */
  public void addParam(Object value, String name) {
    int nameLength = name.length();
    String text = String.valueOf(value);
    int textLength = text.length();
    String entry = StringUtils5.appendAll(new StringBuilder(nameLength + 1 + textLength), name, "=", text);
    ((ArrayList) this.first).add(entry);
  }

  public String buildPurchaseUrl(String productId, String orderId, long purchaseTime, String purchaseToken, String signature) throws UnsupportedEncodingException {
    // The 11 values fill the placeholders of the purchase_backend_url format in this order, so any
    // change to the order or count must match that string. A new random identifier is made on
    // every call.
    Object[] params = new Object[11];
    Context context = (Context) this.first;
    try {
      String format = context.getString(StringResourceIds.purchase_backend_url);
      String uuid = UUID.randomUUID().toString();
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
      params[10] = URLEncoder.encode(context.getResources().getConfiguration().locale.toString(), "UTF-8");
      String url = String.format(format, params);
      SpLog.logInfo("Report purchase url: ".concat(url));
      return url;
    } catch (Exception e) {
      SpLog.logError("Failed to generate purchase url", e);
      throw e;
    }
  }

  public boolean isZero() {
    // This is correct only because the constructor trims leading zeros. A stored {0, 5} would not
    // count as zero.
    return ((int[]) this.second)[0] == 0;
  }

  /**
   * Multiplies every coefficient by the scalar in the field. A scalar of 0 returns the field's
   * zero polynomial, and 1 returns this same instance.
   */
  public RequestHelper pow(int scalar) {
    int[] coefficients = (int[]) this.second;
    GaloisField field = (GaloisField) this.first;
    if (scalar == 0) {
      return field.zero;
    }
    if (scalar == 1) {
      return this;
    }
    int length = coefficients.length;
    int[] product = new int[length];
    for (int i = 0; i < length; i++) {
      product[i] = field.multiply(coefficients[i], scalar);
    }
    return new RequestHelper(field, product);
  }

  public RequestHelper multiplyPolys(RequestHelper other) {
    GaloisField field = (GaloisField) this.first;
    if (field.equals((GaloisField) other.first)) {
      if (!isZero() && !other.isZero()) {
        int[] left = (int[]) this.second;
        int leftLength = left.length;
        int[] right = (int[]) other.second;
        int rightLength = right.length;
        // Degrees add, so lengths 2 and 3 (degrees 1 and 2) give a product of length 4 (degree 3).
        int[] product = new int[leftLength + rightLength - 1];
        for (int i = 0; i < leftLength; i++) {
          int coefficient = left[i];
          for (int j = 0; j < rightLength; j++) {
            int index = i + j;
            product[index] = field.add(product[index], field.multiply(coefficient, right[j]));
          }
        }
        return new RequestHelper(field, product);
      }
      // If either operand is zero, the result is the field's shared zero polynomial.
      return field.zero;
    }
    Preconditions2.requireFailed("ModulusPolys do not have same ModulusGF field");
    return null;
  }

  /**
   * The listener is unregistered only when both the holder and the listener exist. Both fields are
   * nulled either way, so a second call does nothing more.
   */
  public void clear() {
    ElementHolder2 holder = (ElementHolder2) this.second;
    if (holder != null) {
      CachedStream listener = (CachedStream) this.first;
      if (listener != null) {
        holder.unregister(listener);
      }
    }
    this.first = null;
    this.second = null;
  }

  /**
   * Registering again for the same class is allowed only when the two wrappers are equal in both
   * directions, and then the existing one is kept. A null wrapper fails the null check.
   */
  public void registerWrapper(WrapperSpec wrapper) throws GeneralSecurityException {
    HashMap wrappers = (HashMap) this.second;
    if (wrapper != null) {
      Class type = wrapper.primitiveClass();
      if (wrappers.containsKey(type)) {
        WrapperSpec existing = (WrapperSpec) wrappers.get(type);
        if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
          throw new GeneralSecurityException(MessageStrings.classMessage(type,
            "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"));
        }
        return;
      }
      wrappers.put(type, wrapper);
      return;
    }
    Checks.failNull("wrapper must be non-null");
  }

  /**
   * Returns 1 when the status is "OK" in any case. Returns 2 when the URL cannot be built or the
   * status is anything else, and 3 when the request itself fails. A response that is not JSON or
   * has no status counts as status "".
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
      status = "";
    }
    if (status.equalsIgnoreCase("OK")) {
      SpLog.logInfo("Report purchase success");
      return 1;
    }
    StringBuilder builder = new StringBuilder("Report purchase failed with status: ");
    // The response is parsed a second time only to log the status. A parse failure here leaves the
    // logged status empty.
    try {
      failedStatus = new JSONObject(response).getString("status");
    } catch (JSONException e) {
      SpLog.logError("Failed to parse response", e);
    }
    SpLog.logInfo(builder.append(failedStatus).toString());
    return 2;
  }

  public int evaluateAt(int point) {
    GaloisField field = (GaloisField) this.first;
    int[] coefficients = (int[]) this.second;
    int i = 0;
    if (point == 0) {
      return coefficient(0);
    }
    int j = 1;
    if (point == 1) {
      int length = coefficients.length;
      int sum = 0;
      for (; i < length; i++) {
        sum = field.add(sum, coefficients[i]);
      }
      return sum;
    }
    // Horner's rule, starting from the highest coefficient. For {2, 3} (2x + 3) at point 4 the
    // result is add(multiply(4, 2), 3). Points 0 and 1 take the shorter paths above.
    int result = coefficients[0];
    int length = coefficients.length;
    for (; j < length; j++) {
      result = field.add(field.multiply(point, result), coefficients[j]);
    }
    return result;
  }

  /**
   * clear() first unregisters any earlier listener, so at most one is registered per instance. The
   * field is held through a WeakReference so the listener does not keep the view alive.
   */
  public void attachDigitsListener(int minLength, int maxLength, EditText field) {
    clear();
    Context applicationContext = CyvaTroApp.getInstance().getApplicationContext();
    this.second = new ElementHolder2(applicationContext);
    WeakReference reference = new WeakReference<>(field);
    CachedStream listener = new CachedStream(this, reference, minLength, maxLength);
    this.first = listener;
    ((ElementHolder2) this.second).register(listener);
  }

  /**
   * Returns this minus other over the same field. A zero other returns this unchanged. A different
   * field fails the requirement and returns null.
   */
  public RequestHelper withMainField(RequestHelper other) {
    if (((GaloisField) this.first).equals((GaloisField) other.first)) {
      if (other.isZero()) {
        return this;
      }
      int[] coefficients = (int[]) other.second;
      int length = coefficients.length;
      int[] negated = new int[length];
      int i = 0;
      while (true) {
        GaloisField field = (GaloisField) other.first;
        if (i >= length) {
          return addPolys(new RequestHelper(field, negated));
        }
        int coefficient = coefficients[i];
        field.getClass();
        // This is the additive inverse modulo 929. A coefficient of 5 becomes 924, and the outer %
        // keeps 0 at 0 instead of 929. Adding the negated coefficients subtracts other from this.
        negated[i] = (929 - coefficient) % 929;
        i++;
      }
    }
    Preconditions2.requireFailed("ModulusPolys do not have same ModulusGF field");
    return null;
  }

  public CctBackendFactory getBackendFactory(String name) {
    if ((Map) this.second == null) {
      Context context = (Context) this.first;
      BaseBundle bundle;
      try {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
          Log.w("BackendRegistry", "Context has no PackageManager.");
          bundle = null;
        } else {
          ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
            TransportBackendDiscovery.class), 128);
          if (serviceInfo != null) {
            bundle = serviceInfo.metaData;
          } else {
            Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
            bundle = null;
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        Log.w("BackendRegistry", "Application info not found.");
        bundle = null;
      }
      Map backends;
      if (bundle == null) {
        Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
        backends = Collections.EMPTY_MAP;
      } else {
        HashMap found = new HashMap<>();
        for (String key : bundle.keySet()) {
          Object value = bundle.get(key);
          // Each key "backend:X" with value "a, b" maps the names a and b to the class name X.
          // substring(8) drops the 8-character "backend:" prefix. Blank parts are ignored. A name
          // listed under several keys keeps whichever key the bundle iterates last.
          if (value instanceof String && key.startsWith("backend:")) {
            String[] parts = ((String) value).split(",", -1);
            for (String part : parts) {
              String trimmed = part.trim();
              if (!trimmed.isEmpty()) {
                found.put(trimmed, key.substring(8));
              }
            }
          }
        }
        backends = found;
      }
      // The map is filled once and kept. This includes the empty map when metadata could not be
      // read, so later calls never query the package manager again.
      this.second = backends;
    }
    String className = (String) ((Map) this.second).get(name);
    if (className == null) {
      return null;
    }
    // The class must extend CctBackendFactory and have an accessible no-argument constructor. Any
    // reflection failure is logged and returns null, the same as an unknown name.
    try {
      return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
        .getDeclaredConstructor(null).newInstance(null);
    } catch (ClassNotFoundException e) {
      Log.w("BackendRegistry", "Class " + className + " is not found.", e);
    } catch (IllegalAccessException e) {
      Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
    } catch (InstantiationException e) {
      Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
    } catch (NoSuchMethodException e) {
      Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
    } catch (InvocationTargetException e) {
      Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
    }
    return null;
  }

  /**
   * Kinds 26 and 27 store the handle once in first. Every other kind forwards it to the downstream
   * observer in first.
   */
  @Override
  public void onSubscribe(DisposeHandle handle) {
    switch (this.kind) {
      case 26: {
        DisposeHelper.setOnce((EmitterSlot) this.first, handle);
        return;
      }
      default: {
        ((ValueObserver) this.first).onSubscribe(handle);
        return;
      }
    }
  }

  @Override
  public void onValue(Object value) {
    switch (this.kind) {
      case 26:
        ((ValueObserver) this.second).onValue(value);
        return;
      default: {
        Object mapped;
        try {
          mapped = ((MapperFunction) this.second).apply(value);
          NullChecks.requireNonNull(mapped, "The mapper function returned a null value.");
        } catch (Throwable e) {
          FatalErrors.throwIfFatal(e);
          onError(e);
          return;
        }
        ((ValueObserver) this.first).onValue(mapped);
        return;
      }
    }
  }

  /**
   * Degree counts from the end of the array. For {3, 0, 1}, coefficient(2) is 3 and coefficient(0)
   * is 1. A degree above degree() indexes out of bounds.
   */
  public int coefficient(int degree) {
    int[] coefficients = (int[]) this.second;
    return coefficients[coefficients.length - 1 - degree];
  }

  /**
   * Each call builds a new object from the two suppliers.
   */
  @Override
  public Object get() {
    switch (this.kind) {
      case 12: {
        PackageInfoSource source = new PackageInfoSource();
        source.application = (Application) ((ServiceSupplier) this.first).get();
        source.packageManager = (PackageManager) ((ContextServiceSupplier) this.second).get();
        return source;
      }
      default: {
        ObjectPool2 pool = new ObjectPool2(7);
        ViewModelKey key = new ViewModelKey(1);
        Object value = ((ValueProvider) this.first).get();
        ValueProvider provider = (ValueProvider) this.second;
        EventSource source = (EventSource) value;
        PayloadHolder payload = PayloadHolder.DEFAULT;
        return new EventStore(pool, key, payload, source, provider);
      }
    }
  }

  @Override
  public void onComplete() {
    ((Subscriber2) this.second).onComplete();
  }

  @Override
  public void onError(Throwable e) {
    switch (this.kind) {
      case 26:
        ((ValueObserver) this.second).onError(e);
        return;
      default:
        ((ValueObserver) this.first).onError(e);
        return;
    }
  }

  @Override
  public String toString() {
    int kind = this.kind;
    int i = 0;
    switch (kind) {
      // Prints the highest degree first and skips zero terms, so {3, 0, 1} prints "3x^2 + 1". A
      // coefficient of 1 is printed only for the constant term.
      case 6: {
        StringBuilder builder = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
          int coefficient = coefficient(degree);
          if (coefficient != 0) {
            if (coefficient < 0) {
              builder.append(" - ");
              coefficient = -coefficient;
            } else if (builder.length() > 0) {
              builder.append(" + ");
            }
            if (degree == 0 || coefficient != 1) {
              builder.append(coefficient);
            }
            if (degree != 0) {
              if (degree == 1) {
                builder.append('x');
              } else {
                builder.append("x^");
                builder.append(degree);
              }
            }
          }
        }
        return builder.toString();
      }
      case 10: {
        StringBuilder builder = new StringBuilder(100);
        builder.append(this.second.getClass().getSimpleName());
        builder.append('{');
        ArrayList params = (ArrayList) this.first;
        int size = params.size();
        for (; i < size; i++) {
          builder.append((String) params.get(i));
          if (i < size - 1) {
            builder.append(", ");
          }
        }
        return builder.append('}').toString();
      }
      case 15: {
        GoalVariable variable = (GoalVariable) this.first;
        String text = "[ ";
        if (variable != null) {
          // Prints the first nine strengths. With no variable the result is "[ ] null".
          for (; i < 9; i++) {
            text = StringUtils5.builderOf(text).append(((GoalVariable) this.first).strengths[i]).append(" ").toString();
          }
        }
        return MessageStrings.builderOf(text, "] ").append((GoalVariable) this.first).toString();
      }
      default:
        return super.toString();
    }
  }

}
