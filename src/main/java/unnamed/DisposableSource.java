/*
 * Marker interface that adds nothing to ValueEncoder.
 */
package unnamed;

public interface DisposableSource extends ValueEncoder {
}
