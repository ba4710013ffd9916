package unnamed;

/**
 * Formats values as strings.
 */
public interface ValueFormatter {

	/**
	 * Formats the specified value to a string.
	 * 
	 * @param value the value to be formatted
	 * @return the formatted string representation of the specified value
	 */
	public String toString(Object value);

}
