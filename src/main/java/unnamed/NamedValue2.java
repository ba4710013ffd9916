/*
 * Abstract named value whose toString returns its name. The constructor rejects a null name, sets
 * enabled to true and expiresAt to -1, and subclasses supply getSize.
 */
package unnamed;

import java.util.Objects;

public abstract class NamedValue2 {
	public final boolean enabled;
	public final String name;
	public long expiresAt;
	public ValueOwner owner;

	public abstract long getSize();

	@Override
	public final String toString() {
		return this.name;
	}

	public NamedValue2(String str) {
		Objects.requireNonNull(str);
		this.name = str;
		this.enabled = true;
		this.expiresAt = -1L;
	}
}
