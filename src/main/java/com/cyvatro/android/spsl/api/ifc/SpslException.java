/*
 * Checked exception carrying a native return code, an error text and a secondary code, with
 * getMessage and toString both formatting them into a single line.
 */
package com.cyvatro.android.spsl.api.ifc;

public class SpslException extends Exception {
  private final int spslRet;
  private final String lastError;
  private int lastSpslCode;

  /**
   * This constructor leaves lastSpslCode at 0, so a caller cannot tell it apart from a reported
   * code of 0.
   */
  public SpslException(int spslRet, String lastError) {
    this.spslRet = spslRet;
    this.lastError = lastError;
  }

  public SpslException(int spslRet, String lastError, int lastSpslCode) {
    this.spslRet = spslRet;
    this.lastSpslCode = lastSpslCode;
    this.lastError = lastError;
  }

  public String getLastError() {
    return lastError;
  }

  public int getLastSpslCode() {
    return lastSpslCode;
  }

  @Override
  public String getMessage() {
    return "spslRet: " + spslRet
            + " lastError: " + lastError
            + " lastSPSLCode: " + lastSpslCode
            + " message: " + super.getMessage();
  }

  public int getSpslRet() {
    return spslRet;
  }

  /**
   * Example: spslRet 2, lastError "x" and no secondary code give "SpslException 2: x (0)".
   */
  @Override
  public String toString() {
    return "SpslException "
            + spslRet
            + ": "
            + lastError
            + " ("
            + lastSpslCode
            + ")";
  }
}
