/*
 * Immutable pair of an int index and an arbitrary value, equal to another only when the index
 * matches and Equality.areEqual accepts the two values.
 */
package unnamed;

public final class IndexedValue {

	public final Object value;
	public final int index;

	public IndexedValue(int index, Object value) {
		this.index = index;
		this.value = value;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof IndexedValue)) return false;
		IndexedValue that = (IndexedValue) other;
		if (this.index != that.index) return false;
		if (!Equality.areEqual(this.value, that.value)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = Integer.hashCode(index);
		// A null value counts as 0, so index 2 with value null hashes to 62.
		result = 31 * result + (value == null ? 0 : value.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "IndexedValue(index=" + index + ", value=" + value + ")";
	}
}
