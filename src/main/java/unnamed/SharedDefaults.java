/*
 * Gives every implementer one shared DefaultValues instance, bound when the interface initializes.
 */
package unnamed;

public interface SharedDefaults {
    DefaultValues DEFAULTS = DefaultValues.INSTANCE;
}
