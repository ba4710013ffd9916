/*
 * Named option that pairs a non-empty key with a value and an OptionCallback; equality and hash
 * depend only on the key. The of() factory builds one with the shared DEFAULT_CONVERTER.
 */
package unnamed;

import android.text.TextUtils;

public final class Option<T> {

  public static final DefaultOptionCallback DEFAULT_CONVERTER = new DefaultOptionCallback(0);
  public final String key;
  public final T value;
  public final OptionCallback callback;
  /**
   * Volatile, so a value written here by one thread is visible to threads reading it afterwards.
   */
  public volatile byte[] cachedBytes;

  public Option(String key, T value, OptionCallback callback) {
    if (TextUtils.isEmpty(key)) {
      // fail does not return normally
      ErrorLog.fail("Must not be null or empty");
      throw null;
    } else {
      this.key = key;
      this.value = value;
      this.callback = callback;
    }
  }

  /**
   * Takes the value first and the key second, the reverse of the constructor's order.
   */
  public static <T> Option<T> of(T defaultValue, String key) {
    return new Option(key, defaultValue, DEFAULT_CONVERTER);
  }

  /**
   * Two options with the same key are equal even if their values or callbacks differ.
   */
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option)o;
      return this.key.equals(other.key);
    } else {
      return false;
    }
  }

  public int hashCode() {
    return this.key.hashCode();
  }

  public String toString() {
    return StringUtils5.appendAndBuild(new StringBuilder("Option{key='"), this.key, "'}");
  }
}
