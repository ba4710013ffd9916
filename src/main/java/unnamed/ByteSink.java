/*
 * Declares a byte writer that is also a WritableByteChannel and a b54, where each write method
 * returns a ByteSink so that calls can be chained.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface ByteSink extends b54, WritableByteChannel {
    @Override
    void flush();

    ByteSink write(byte[] bArr);

    ByteSink writeByte(int i);

    ByteSink writeByteString(ImmutableBytes bytes);

    ByteSink writeInt(int i);

    ByteSink writeLong(long j);

    ByteSink writeShort(int i);

    ByteSink writeUtf8(String str);
}
