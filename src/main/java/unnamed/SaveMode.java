/*
 * A plain two-value enum with no fields or methods of its own.
 */
package unnamed;

/**
 * Which credential field of the floating button was copied: the username counts down on the
 * person button, the password on the key button.
 */
public enum SaveMode {
    USERNAME,
    PASSWORD
}
