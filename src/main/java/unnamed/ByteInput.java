/*
 * Source of protocol bytes: reads 32-bit ints, shorts and raw bytes, and skips a given count.
 */
package unnamed;

public interface ByteInput {

	int readInt32() throws InvalidProtocolException;

	long skip(long count);

	short readShort() throws InvalidProtocolException;

	int readRawBytes(int length, byte[] buffer) throws InvalidProtocolException;
}
