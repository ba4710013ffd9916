/*
 * Holds the integer return codes of the native layer as constants from 0 through 7 and maps each
 * one to a printable name.
 */
package com.cyvatro.android.spsl.api.ifc;

public class SpslRet {
  /**
   * The private constructor keeps the class constant-only.
   */
  private SpslRet() {}

  public static final int OK = 0;
  public static final int FALSE = 1;
  public static final int FAIL = 2;
  public static final int INVALID_PARAM = 3;
  public static final int NOACCESS = 4;
  public static final int BUFFER_TOO_SMALL = 5;
  public static final int CONNECTION_FAIL = 6;
  public static final int STATUS = 7;

  public static String getDescription(int ret) {
    switch (ret) {
      case OK:
      return "OK";

      case FALSE:
      return "FALSE";

      case FAIL:
      return "FAIL";

      case INVALID_PARAM:
      return "INVALID_PARM";

      case NOACCESS:
      return "NOACCESS";

      case BUFFER_TOO_SMALL:
      return "BUFFER_TOO_SMALL";

      case CONNECTION_FAIL:
      return "CONNECTION_FAIL";

      case STATUS:
      return "STATUS";

      // Any code outside 0 to 7 falls here; for example, 9 yields "UNKNOWN '9'".
      default:
      return "UNKNOWN '" + ret + "'";
    }
  }
}
