/*
 * Holds a shared lock object and a platform chosen once, at class load, from the recorded version.
 */
package unnamed;

public abstract class PlatformHolder {
  public static final LockObject lock = new LockObject();
  public static final Platform platform;

  static {
    Integer version = VersionInfo.version;
    // Only a known version below 34 selects RandomProvider; null, or 34 and above, selects
    // LegacyPlatform.
    platform = version != null && version < 34 ? new RandomProvider() : new LegacyPlatform();
  }

  public PlatformHolder() {}

  public PlatformHolder(int i) {}
}
