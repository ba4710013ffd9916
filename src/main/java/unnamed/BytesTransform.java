/*
 * Single method maps a capacity and byte buffer to bytes.
 */
package unnamed;

public interface BytesTransform {
    byte[] transform(int capacity, byte[] buffer);
}
