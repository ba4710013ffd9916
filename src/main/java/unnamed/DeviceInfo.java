package unnamed;

/**
 * The device label that CyvaTroApp.onCreate builds from brand, model and owner name, for the
 * account's device name and crash reports. Null until onCreate sets it.
 */
public final class DeviceInfo {
    public static String model;
}
