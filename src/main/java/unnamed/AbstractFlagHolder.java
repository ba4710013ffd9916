/*
 * Abstract SpecialNames subclass whose only member is the constant DEFAULT_FLAGS, zero.
 */
package unnamed;

public abstract class AbstractFlagHolder extends SpecialNames {

	public static final int DEFAULT_FLAGS = 0;

	}
