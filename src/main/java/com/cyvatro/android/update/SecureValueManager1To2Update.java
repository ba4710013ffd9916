/*
 * Migrates stored secure values from format version 1 to version 2. It first checks the supplied
 * key against the stored check string. It then decrypts every v1 entry and re-encrypts it with a
 * SecureValuesAesKey built from that key and a new random salt. The "uuid" entry is handled
 * differently: it is moved to the public value manager. Only after the loop are the salt and
 * version 2 written. upgrade therefore relies on getSecureValueFromSharedPreferences for reading
 * and setSecureValueToSharedPreferences for writing.
 */
package com.cyvatro.android.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.data.SpSecureValueInvalidKeyException;
import com.cyvatro.android.core.enc.AesJavaProvider;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.core.enc.SpCryptoException;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class SecureValueManager1To2Update {

  /**
   * This is the private "SECURE_VALUES" preference file, obtained through
   * SharedPreferencesProvider. Both the v1 and v2 data are kept in it.
   */
  public final SharedPreferences sharedPreferences;

  public SecureValueManager1To2Update() {
    sharedPreferences = SharedPreferencesProvider.getCustomSharedPreferences(CyvaTroApp.getAppContext(),"SECURE_VALUES", Context.MODE_PRIVATE);
  }

  /**
   * The key is valid when the decrypted check string equals "SECURE_VALUES". A missing check entry
   * or an empty key yields null, which makes the result false rather than an error. An IOException
   * during decoding is rethrown as SpUnexpectedStateException.
   */
  public boolean verifyKey(String key) {
    try {
      String result = getSecureValueFromSharedPreferences("secure_values_checkstring", key);
      return "SECURE_VALUES".equals(result);
    } catch (IOException e) {
      throw new SpUnexpectedStateException("Could not verify SecureValues v1", e);
    }
  }

  public void upgrade(String key) throws SpSecureValueInvalidKeyException {
    SpLog.log("Upgrading SecureValueManager v1 to v2");

    // Checking the key before anything is written means a wrong key leaves every stored value
    // untouched.
    if (!verifyKey(key)) {
      throw new SpSecureValueInvalidKeyException("Key is not valid");
    }

    byte[] keySalt = MiscMethods.getRandomBytes(16); // 128 bit salt for AES
    SecureValuesAesKey aesKey = new SecureValuesAesKey(key, keySalt);
    // Re-encrypt all key-value pairs; the UUID moves to the public values instead
    SpLog.log("Upgrading SecureValueManager v1 to v2: size is " + sharedPreferences.getAll().size());
    for (String s : sharedPreferences.getAll().keySet()) {
      String value;
      try {
        // Each stored entry, including the check string itself, is decrypted with the v1 scheme
        // using the raw key.
        value = getSecureValueFromSharedPreferences(s, key);
      } catch (IOException e) {
        throw new SpUnexpectedStateException("Could not obtain secure value", e);
      }
      if (s.equals("uuid")) {
        CyvaTroApp.getAppContext().getSpAppManager().getSpcManager().getPublicValueManager().setPublicValue("uuid", value);
      } else {
        // A value that decoded to null or empty is removed by setSecureValueToSharedPreferences
        // instead of being re-encrypted.
        setSecureValueToSharedPreferences(s, value, aesKey);
      }
    }
    // The salt and version are written only after every entry has been processed. If an exception
    // interrupts the loop, entries handled so far are already in v2 form while the version is not
    // yet 2.
    sharedPreferences.edit().putString("secure_values_key_salt", MiscMethods.bytesToHex(keySalt)).apply();
    sharedPreferences.edit().putInt("secure_values_version", 2).apply();
    SpLog.log("Upgrading SecureValueManager v1 to v2 finished");
  }

  /**
   * Encrypts the UTF-8 bytes of the value with aesKey.getKey() using PKCS7 padding, then stores
   * the ciphertext as a hex string. A null key throws SpUnexpectedStateException, and any
   * SpCryptoException is wrapped in the same exception type.
   */
  public final void setSecureValueToSharedPreferences(String key, String value, SecureValuesAesKey aesKey) {
    if (aesKey == null) {
      throw new SpUnexpectedStateException("AesKey is not set");
    }
    // An empty or null value deletes the entry rather than storing an encrypted empty string.
    if (TextUtils.isEmpty(value)) {
      sharedPreferences.edit().remove(key).apply();
      return;
    }
    String encryptedValue;
    byte[] encBytes;
    try {
      encBytes = AesJavaProvider.getInstance().encryptData(aesKey.getKey(), value.getBytes(Charset.forName("UTF-8")), new byte[16],  AesJavaProvider.Padding.PKCS7);
    } catch (SpCryptoException e) {
      throw new SpUnexpectedStateException("Could not encrypt secure values", e);
    }
    encryptedValue = MiscMethods.bytesToHex(encBytes);

    sharedPreferences.edit().putString(key, encryptedValue).apply();
  }

  /**
   * Reads and decrypts a v1 secure value; the check string always has a fixed length of 13 bytes.
   */
  public String getSecureValueFromSharedPreferences(String key, String passwordCrypt) throws IOException {
    // Returns null, instead of throwing, when the entry is missing or empty, or when no password
    // is given.
    String strVal = sharedPreferences.getString(key, null);
    if (TextUtils.isEmpty(strVal)) {
      return null;
    }
    if (TextUtils.isEmpty(passwordCrypt)) {
      return null;
    }
    ByteArrayInputStream in = null;
    DataInputStream getStream = null;
    byte[] valueBytes = null;
    try {
      // The v1 layout is a hex string. Once decoded and passed through getDecodedStreamForStream,
      // it yields a 4-byte length followed by that many UTF-8 bytes.
      valueBytes = MiscMethods.hexStringToByteArray(strVal);
      in = new ByteArrayInputStream(valueBytes);
      getStream = MiscMethods.getDecodedStreamForStream(in, passwordCrypt);
      int valueLen = getStream.readInt();
      if (key.equals("secure_values_checkstring")) {
        // For the check string, the stored length is read but then replaced by 13, the length of
        // "SECURE_VALUES" that verifyKey expects.
        valueLen = 13;
      }
      valueBytes = new byte[valueLen];
      // readFully throws EOFException when the decoded stream holds fewer bytes than valueLen.
      // Callers see this as an IOException.
      getStream.readFully(valueBytes);
      String returnValue = new String(valueBytes, "UTF-8");
      return returnValue;
    } finally {
      // Both streams are closed here. A failure while closing is only logged, so it cannot replace
      // the value being returned or an exception already in flight.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          SpLog.logException(e);
        }
      }
      if (getStream != null) {
        try {
          getStream.close();
        } catch (IOException e) {
          SpLog.logException(e);
        }
      }
    }
  }
}
