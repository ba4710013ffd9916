/*
 * Single-method callback; the picked number arrives as a long.
 */
package unnamed;

/** Receives the number picked in ViewUtils4.showNumberPickerDialog. */
public interface LongValueListener {
    void onValueChanged(long value);
}
