package unnamed;

import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClientRegistry {
  public static final CopyOnWriteArrayList clients = new CopyOnWriteArrayList();

  public static KeystoreKmsClient getClient(String keyUri) throws GeneralSecurityException {
    for (KeystoreKmsClient client : (CopyOnWriteArrayList<KeystoreKmsClient>) clients) {
      boolean supported;
      synchronized (client) {
        // The test depends only on keyUri, so a matching URI always gets the first registered
        // client.
        supported = keyUri.toLowerCase(Locale.US).startsWith("android-keystore://");
      }
      if (supported) {
        return client;
      }
    }
    throw new GeneralSecurityException(TextConcat.concat("No KMS client does support: ", keyUri));
  }
}
