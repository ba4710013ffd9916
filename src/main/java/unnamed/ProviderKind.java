/*
 * Names two provider kinds: an unknown one and Android Firebase.
 */
package unnamed;

public enum ProviderKind {
   UNKNOWN,
   ANDROID_FIREBASE;
}
