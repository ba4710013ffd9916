/*
 * Makes random tokens: 16 SecureRandom bytes, Base64-encoded URL-safe without padding or line
 * breaks, giving 22 characters.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

public abstract class RandomTokenGenerator {
    public static final SecureRandom secureRandom = new SecureRandom();

    public static String generateToken() {
        byte[] randomBytes = new byte[16];
        secureRandom.nextBytes(randomBytes);

        return Base64.encodeToString(randomBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
