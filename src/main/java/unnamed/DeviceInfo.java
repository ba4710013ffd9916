/*
 * A single static, mutable model string, null until something assigns it.
 */
package unnamed;

/**
 * The device label read by the left-out crash-report copy (unnamed/CrashReportLogger); the built
 * code reads it as AndroidModel.getHumanReadableModel(), which CyvaTroApp.onCreate fills.
 */
public final class DeviceInfo {
    public static String model;
}
