/*
 * Wraps an InputStream in a DataInputStream and decodes multi-byte primitives in either big or
 * little endian order, which is chosen through the public byteOrder field. Each read method
 * advances position, a running count of the bytes it requests or consumes. readShort,
 * readUnsignedShort, readInt and readLong assemble values from single bytes so that byteOrder
 * applies. readFloat and readDouble reuse readInt and readLong. readByte, readShort,
 * readUnsignedShort, readInt and readLong pass end of stream to ErrorLog.onEndOfStream rather than
 * throwing EOFException themselves.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * A wrapper around a given InputStream that decodes DataInput primitives based on the declared
 * byte order.
 */
public class ByteOrderedDataInputStream extends InputStream implements DataInput
{
    public static final ByteOrder LITTLE_ENDIAN = ByteOrder.LITTLE_ENDIAN;
    public static final ByteOrder BIG_ENDIAN = ByteOrder.BIG_ENDIAN;

    /**
     * The skip buffer is allocated on the first fallback read in skipFully and then reused; it
     * holds at most 8192 bytes per read.
     */
    public byte[] skipBuffer;
    /**
     * Every multi-byte read consults byteOrder at call time, so setting it mid-stream affects only
     * the values read afterwards.
     */
    public ByteOrder byteOrder;
    public final DataInputStream dataInputStream;
    /**
     * The counter is advanced by the requested size before most underlying reads, so it reflects
     * how many bytes were asked for.
     */
    public int position;

    public ByteOrderedDataInputStream(final byte[] bytes)
    {
        this(new ByteArrayInputStream(bytes), 0);
    }

    public ByteOrderedDataInputStream(final InputStream in)
    {
        this(in, 0);
    }

    // The int argument is ignored; the byte order always starts as big endian.
    public ByteOrderedDataInputStream(final InputStream in, final int flags)
    {
        // noinspection resource
        dataInputStream = new DataInputStream(in);
        // This marks the underlying stream with a read limit of 0, while this wrapper's own mark
        // and reset both throw.
        dataInputStream.mark(0);
        position = 0;
        this.byteOrder = BIG_ENDIAN;
    }

    @Override
    public final void readFully(final byte[] buffer) throws IOException
    {
        // The full buffer length is counted, because DataInputStream.readFully either fills the
        // buffer or throws.
        position += buffer.length;
        dataInputStream.readFully(buffer);
    }

    @Override
    public final void readFully(final byte[] buffer, final int offset, final int length) throws IOException
    {
        position += length;
        dataInputStream.readFully(buffer, offset, length);
    }

    @Override
    public final int skipBytes(final int length)
    {
        // Callers must use skipFully instead, which advances position.
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    /** Discards the given number of bytes. */
    public final void skipFully(final int length) throws IOException
    {
        int totalSkipped = 0;

        // Example: to skip 10000 bytes when skip() returns 0, the fallback reads 8192 bytes, and a
        // second pass reads the remaining 1808 bytes.
        while (totalSkipped < length)
        {
            final int remainingLength = length - totalSkipped;
            int skipped = (int)dataInputStream.skip(remainingLength);

            // A skip() result of 0 or less does not tell end of stream apart from a stream that
            // merely cannot skip, so a real read is used to decide.
            if (skipped <= 0)
            {
                if (skipBuffer == null)
                {
                    // Allocate a temp buffer in order to check the EOF condition if skipped <= 0. See
                    // InputStream.skip(long) documentation for details.
                    skipBuffer = new byte[8192];
                }

                final int bytesToSkip = Math.min(8192, remainingLength);

                if ((skipped = dataInputStream.read(skipBuffer, 0, bytesToSkip)) == -1)
                {
                    // Reaching end of stream while skipping throws an EOFException whose message
                    // includes the requested length.
                    throw new EOFException(TextUtil.surround(length, "Reached EOF while skipping ", " bytes."));
                }
            }

            totalSkipped += skipped;
        }

        // Position is advanced once by the total, after the loop has finished.
        position += totalSkipped;
    }

    // returns the number of bytes read, or -1 at the end of the stream
    @Override
    public final int read(final byte[] b, final int off, final int len) throws IOException
    {
        final var bytesRead = dataInputStream.read(b, off, len);

        // Position advances by whatever count the underlying read reports.
        position += bytesRead;
        return bytesRead;
    }

    @Override
    public final int read()
        throws IOException
    {
        ++position;
        return dataInputStream.read();
    }

    @Override
    public final boolean readBoolean()
        throws IOException
    {
        ++position;
        return dataInputStream.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException
    {
        ++position;

        // read() is used instead of readByte(), so end of stream shows up here as -1 rather than
        // as an EOFException.
        final var res = dataInputStream.read();

        if (res >= 0)
        {
            return (byte)res;
        }

        // If ErrorLog.onEndOfStream returns, the method yields 0.
        ErrorLog.onEndOfStream();
        return 0;
    }

    @Override
    public final char readChar() throws IOException
    {
        position += 2;
        return dataInputStream.readChar();
    }

    @Override
    public final String readLine()
    {
        // No line is read from the stream: the call only logs and returns null.
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final String readUTF() throws IOException
    {
        position += 2;
        final int utfLength = dataInputStream.readUnsignedShort();
        // The length prefix is rebuilt in front of the payload so that DataInputStream.readUTF can
        // decode the copy. Example: length 5 gives the bytes 0, 5 followed by the 5 payload bytes.
        final byte[] utfBytes = new byte[utfLength + 2];
        utfBytes[0] = (byte)(utfLength >>> 8);
        utfBytes[1] = (byte)utfLength;
        dataInputStream.readFully(utfBytes, 2, utfLength);
        // The position grows by the 2 prefix bytes plus the payload length, matching the bytes
        // taken from the stream.
        position += utfLength;
        return new DataInputStream(new ByteArrayInputStream(utfBytes)).readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException
    {
        ++position;
        return dataInputStream.readUnsignedByte();
    }

    /**
     * Reads 2 bytes and returns a short value read in the given byte order.
     *
     * @return A short value read with the declared byte order of this wrapper.
     */
    @Override
    public final short readShort() throws IOException
    {
        position += 2;

        final var response1 = dataInputStream.read();
        final var response2 = dataInputStream.read();

        // Each read() returns either 0 to 255 or -1, so the OR is negative only when at least one
        // byte hit end of stream.
        if ((response1 | response2) < 0)
        {
            ErrorLog.onEndOfStream();
            return 0;
        }
        else if (byteOrder == LITTLE_ENDIAN)
        {
            // Little endian puts the second byte high: the bytes 0x34 and 0x12 give 0x1234. The
            // cast keeps values above 0x7FFF negative.
            return (short)((response2 << 8) + response1);
        }
        else if (byteOrder == BIG_ENDIAN)
        {
            return (short)((response1 << 8) + response2);
        }

        CompatAdapter.throwIoExceptionWithMessage(byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final int readUnsignedShort() throws IOException
    {
        position += 2;

        final var response1 = dataInputStream.read();
        final var response2 = dataInputStream.read();

        if ((response1 | response2) < 0)
        {
            ErrorLog.onEndOfStream();
            return 0;
        }
        else if (byteOrder == LITTLE_ENDIAN)
        {
            // With no cast to short, the result stays in the range 0 to 65535.
            return (response2 << 8) + response1;
        }
        else if (byteOrder == BIG_ENDIAN)
        {
            return (response1 << 8) + response2;
        }

        CompatAdapter.throwIoExceptionWithMessage(byteOrder, "Invalid byte order: ");
        return 0;
    }

    /**
     * Reads 4 byte and returns a int value read in the given byte order.
     *
     * @return An int value read with the declared byte order of this wrapper.
     */
    @Override
    public final int readInt() throws IOException
    {
        position += 4;

        final var response1 = dataInputStream.read();
        final var response2 = dataInputStream.read();
        final var response3 = dataInputStream.read();
        final var response4 = dataInputStream.read();

        if ((response1 | response2 | response3 | response4) < 0)
        {
            ErrorLog.onEndOfStream();
            return 0;
        }
        else if (byteOrder == LITTLE_ENDIAN)
        {
            // Example: the bytes 0x78, 0x56, 0x34, 0x12 read little endian give 0x12345678.
            return (response4 << 24) + (response3 << 16) + (response2 << 8) + response1;
        }
        else if (byteOrder == BIG_ENDIAN)
        {
            return (response1 << 24) + (response2 << 16) + (response3 << 8) + response4;
        }

        CompatAdapter.throwIoExceptionWithMessage(byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final float readFloat() throws IOException
    {
        // The float is decoded from readInt's bits, so byteOrder and position handling come from
        // readInt.
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final long readLong() throws IOException
    {
        position += 8;

        final var response1 = dataInputStream.read();
        final var response2 = dataInputStream.read();
        final var response3 = dataInputStream.read();
        final var response4 = dataInputStream.read();
        final var response5 = dataInputStream.read();
        final var response6 = dataInputStream.read();
        final var response7 = dataInputStream.read();
        final var response8 = dataInputStream.read();

        if ((response1 | response2 | response3 | response4 | response5 | response6 | response7 | response8) < 0)
        {
            ErrorLog.onEndOfStream();
            return 0;
        }

        else if (byteOrder == LITTLE_ENDIAN)
        {
            // Each byte is widened to long before shifting, because an int shift by 32 or more
            // would wrap modulo 32 and lose the high bytes.
            return ((long)response8 << 56L) + ((long)response7 << 48L) + ((long)response6 << 40L) + ((long)response5 << 32L) +
                ((long)response4 << 24L) + ((long)response3 << 16L) + ((long)response2 << 8L) + (long)response1;
        }
        else if (byteOrder == BIG_ENDIAN)
        {
            return ((long)response1 << 56L) + ((long)response2 << 48L) + ((long)response3 << 40L) + ((long)response4 << 32L) +
                ((long)response5 << 24L) + ((long)response6 << 16L) + ((long)response7 << 8L) + (long)response8;
        }

        CompatAdapter.throwIoExceptionWithMessage(byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final double readDouble()
        throws IOException
    {
        // The double is decoded from readLong's bits and inherits its byte order, its
        // end-of-stream handling and its position update.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final int available() throws IOException
    {
        // The count comes straight from the underlying stream and does not take position into
        // account.
        return dataInputStream.available();
    }

    @Override
    public final void reset()
    {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final void mark(final int readlimit)
    {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }
}
