/*
 * Keeps the master password and the TFA key in a private preferences file, encrypted under a key
 * taken from the device's ANDROID_ID, or from a UUID built from build properties when ANDROID_ID
 * is empty. Each value is stored under a preference name built from its logical name and that key.
 * The stored content is a length-prefixed UTF-8 string, zero-filled to whole 16-byte blocks,
 * AES-encrypted and passed through FileCopier.encode. The public getters and setters go through
 * getSecureValue and setSecureValue. Those log any IOException and return null instead, so callers
 * never handle it.
 */
package com.cyvatro.android.core.data;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.logging.SpLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

import unnamed.Strings;
import unnamed.KeyParameters;
import unnamed.FileCopier;

public class UnlockEncryptedValueManager {

    private static final String APP_STATE_PREF = "APP_STATE_VALUES";
    private static final String SIMPLE_MP_STORED = "mp_stored";
    private static final String TFA_KEY = "tfaKey";

    /**
     * Computed once per instance and used in every preference name as well as the cipher key. If
     * the device id changes, getPrefName gives different names, so earlier values are simply not
     * found and read as null.
     */
    private final XString encryptionKey;
    final SharedPreferences prefs;

    public UnlockEncryptedValueManager() {
        encryptionKey = new XString(getEncryptionKey());

        this.prefs = KeyParameters.getSharedPref(CyvaTroApp.getInstance(), APP_STATE_PREF);
    }

    private String decodeValue(String value) throws IOException {
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;

        try {
            // The stored layout is a 4-byte length followed by that many bytes, then zero padding
            // that is never read. For example, "abc" is written as length 3 plus 3 bytes, 9 zero
            // bytes, one 16-byte block.
            bais = new ByteArrayInputStream(FileCopier.decode(value));
            dis = decryptStream(bais, encryptionKey.toString());
            byte[] bytes = new byte[dis.readInt()];
            // readFully throws EOFException if fewer bytes remain than the length claims, which
            // happens when the text was written under a different key.
            dis.readFully(bytes);

            // The finally block repeats these closes so that they also happen when readInt or
            // readFully throws; closing twice has no effect on these streams.
            bais.close();
            dis.close();

            return new String(bytes, "UTF-8");

        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException ignored) {
                }
            }

            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads what encodeValue writes: the key is repeated to 16 characters and cut there, and the
     * stream is decrypted with AES/ECB/NoPadding under it.
     */
    private static DataInputStream decryptStream(ByteArrayInputStream in, String keyString) throws IOException {
        StringBuilder keyBuffer = new StringBuilder(keyString);
        // Repeats the key's characters in a cycle until there are 16. For example, "abc" grows to
        // "abcabcabcabcabca", and a longer key is left as is and then cut at 16.
        for (int i = 0; keyBuffer.length() < 16; i = (i + 1) % keyString.length()) {
            keyBuffer.append(keyString.charAt(i));
        }
        byte[] keyBytes = keyBuffer.substring(0, 16).getBytes(Charset.forName("UTF-8"));
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            try {
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            } catch (Exception e) {
                // As in encodeValue: a key longer than 16 bytes is cut to 16.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(keyBytes, 16), "AES"));
            }
            return new DataInputStream(new CipherInputStream(in, cipher));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The device's serial number as the build reports it, the second half of the device id. */
    private static String getDeviceSeed() throws Exception {
        // Read through reflection, so a missing or inaccessible field throws, and getEncryptionKey
        // then logs it and returns ANDROID_ID unchanged.
        return Build.class.getField("SERIAL").get(null).toString();
    }

    private String encodeValue(String value) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = null;
        Cipher cipher = null;
        Handler handler = FileCopier.handler;

        try {
            //create key with needed 16 characters length
            String keyString = encryptionKey.toString();

            StringBuilder keyBuffer = new StringBuilder(keyString);
            // Must build the same 16 characters as decryptStream, or values written here could no
            // longer be read back.
            for (int i = 0; keyBuffer.length() < 16; i = (i + 1) % keyString.length()){
                keyBuffer.append(keyString.charAt(i));
            }
            keyString = keyBuffer.toString();

            int keyLenght = 16;
            if (keyString.length() > keyLenght){
                keyString = keyString.substring(0, keyLenght);
            }

            SecretKeySpec keySpec = null;

            try {
                final byte[] keyBytes = keyString.getBytes(Charset.forName("UTF-8"));
                keySpec = new SecretKeySpec(keyBytes, "AES");
                cipher = Cipher.getInstance("AES/ECB/NoPadding");
                SpLog.logInfo("CryptoProvider.Cipher: " + cipher.getProvider().getName());
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            } catch (Throwable ex) {
                SpLog.logException(ex);
                keySpec = null;
            }

            // Reached only when the first init threw. The retry cuts the UTF-8 bytes to 16, so key
            // characters that encode to more than one byte still give a 16-byte AES key, as in
            // decryptStream's fallback.
            if (keySpec == null) {
                try {
                    final byte[] keyBytes = Arrays.copyOf(keyString.getBytes(Charset.forName("UTF-8")), 16);
                    keySpec = new SecretKeySpec(keyBytes, "AES");
                    cipher = Cipher.getInstance("AES/ECB/NoPadding");
                    SpLog.logInfo("CryptoProvider.Cipher: " + cipher.getProvider().getName());
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                } catch (Throwable ex) {
                    SpLog.logException(ex);
                }
            }
            // Every write to dos is encrypted into baos, so baos only ever holds ciphertext.
            dos = new DataOutputStream(new CipherOutputStream(baos, cipher));

        } catch (Exception e) {
            SpLog.logException(e);
        }

        try {
            byte[] valueBytes = value.getBytes("UTF-8");
            dos.writeInt(valueBytes.length);
            dos.write(value.getBytes("UTF-8"));
            // Add padding
            int padding = ((dos.size() / 16) + 1) * 16 - dos.size();
            for (int i = 0; i < padding; i++) {
                dos.writeByte(0);
            }

            // Read before dos is closed. Since the total written is a multiple of 16, every block
            // has already been emitted through the cipher's update, so baos holds the full
            // ciphertext.
            byte[] bytes = baos.toByteArray();
            return FileCopier.encode(bytes);

        } finally {
            try {
                baos.close();
            } catch (IOException ignored) {
            }

            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private String getEncryptionKey() {
        String ANDROID_ID = Settings.Secure.getString(CyvaTroApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(ANDROID_ID)) {
            // fall back to an id built from the device's build properties
            String m_szDevIDShort = "35"
                    + (Build.BOARD.length() % 10)
                    + (Build.BRAND.length() % 10)
                    + (Build.CPU_ABI.length() % 10)
                    + (Build.DEVICE.length() % 10)
                    + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10)
                    + (Build.PRODUCT.length() % 10);

            try {
                // Both hashCodes are ints widened to long, so the UUID stays the same for as long
                // as the build properties and serial stay the same.
                return new UUID(m_szDevIDShort.hashCode(), String.valueOf(getDeviceSeed()).hashCode()).toString();
            } catch (Exception e) {
                SpLog.logException(e);
                return ANDROID_ID;
            }
        }
        return ANDROID_ID;
    }

    private String getPrefName(String secureValueName) {
        // The logical name, "_" and the key are joined, then passed through XHelper.getXoredBytes
        // and FileCopier.encode. The same name on the same device therefore always maps to the
        // same preference key.
        final String namePlusKey = Strings.concat2(secureValueName, "_").append(encryptionKey).toString();
        return FileCopier.encode(XHelper.getXoredBytes(namePlusKey));
    }

    private String getSecureValue(String name) throws IOException {
        // A missing entry returns null without any decryption.
        final String value = prefs.getString(getPrefName(name), null);
        if (value == null) {
            return null;
        }

        return decodeValue(value);
    }

    private void setMasterPassword(String mpHashInenc) {
        try {
            setSecureValue(SIMPLE_MP_STORED, mpHashInenc);
        } catch (IOException e) {
            SpLog.logException(e);
        }
    }

    private void setSecureValue(String name, String value) throws IOException {
        final String secureName = getPrefName(name);
        // A null or empty value removes the entry; forgetCurrentCredentials relies on this to
        // clear both values.
        if (TextUtils.isEmpty(value)) {
            prefs.edit().remove(secureName).apply();
            return;
        }
        final String encodedValue = encodeValue(value);
        // apply writes to disk asynchronously, but the in-memory preferences are updated at once,
        // so an immediate read sees the new value.
        prefs.edit().putString(secureName, encodedValue).apply();
    }

    private void setTfaKey(String tfaKey) {
        try {
            setSecureValue(TFA_KEY, tfaKey);
        } catch (IOException e) {
            SpLog.logException(e);
        }
    }

    public void forgetCurrentCredentials() {
        setMasterPassword(null);
        setTfaKey(null);
    }

    public String getMasterPassword() {
        try {
            return getSecureValue(SIMPLE_MP_STORED);
        } catch (IOException e) {
            SpLog.logException(e);
            return null;
        }
    }

    public String getTfaKey() {
        try {
            return getSecureValue(TFA_KEY);
        } catch (IOException e) {
            SpLog.logException(e);
            return null;
        }
    }

    public XString getXMasterPassword() {
        String masterPassword = getMasterPassword();
        if (masterPassword == null) {
            return null;
        }
        return new XString(masterPassword);
    }

    public XString getXTfaKey() {
        String tfaKey = getTfaKey();
        if (tfaKey == null) {
            return null;
        }
        return new XString(tfaKey);
    }

    /**
     * Decodes the stored value only to test its presence. A value that fails to decode counts as
     * not set, because getMasterPassword returns null on IOException.
     */
    public boolean isMasterPasswordSet() {
        final String masterPassword = getMasterPassword();
        return masterPassword != null;
    }

    /**
     * A null or empty field in spCredentials removes the matching stored value instead of writing
     * it.
     */
    public void storeCurrentCredentials(SpCredentials spCredentials) {
        setMasterPassword(spCredentials.getMasterPassword());
        setTfaKey(spCredentials.getTfaKey());
    }
}
