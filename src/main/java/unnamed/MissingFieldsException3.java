/*
 * Unchecked exception for missing required fields or bad parcel reads, with constructors for
 * default text, custom text, a cause, or parcel position.
 */
package unnamed;

import android.os.Parcel;

public final class MissingFieldsException3 extends RuntimeException {
  public MissingFieldsException3() {
    super("Message was missing required fields.  (Lite runtime could not determine which" +
        " fields were missing).");
  }

  /**
   * Carries neither a message nor a cause.
   */
  public MissingFieldsException3(int ignored) {}

  public MissingFieldsException3(String explanation) {
    super(explanation);
  }

  public MissingFieldsException3(String message, Throwable cause) {
    super(message, cause);
  }

  public MissingFieldsException3(Throwable cause) {
    super(cause);
  }

  public MissingFieldsException3(String message, Parcel parcel) {
    // For example, "Bad" at position 4 in a 16-byte parcel yields "Bad Parcel: pos=4 size=16".
    super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
  }
}
