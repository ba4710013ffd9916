/*
 * Fixed-size binary header of version, flags, timestamp and size, stored as two ints then two
 * longs. DataOutputStream and DataInputStream use big-endian order, so a header is 24 bytes. read
 * and write use the same field order, and equals and hashCode cover all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final long size;
    public final long timestamp;
    public final int version;
    public final int flags;

    public FileHeader(int aVersion, int aFlags, long aTimestamp, long aSize) {
        version = aVersion;
        flags = aFlags;
        timestamp = aTimestamp;
        size = aSize;
    }

    public static FileHeader read(File path) throws IOException {
        try (final DataInputStream stream = new DataInputStream(new FileInputStream(path))) {
            // Arguments are evaluated left to right, so the values come back in the order write
            // emitted them. A file shorter than 24 bytes makes a read throw EOFException, and
            // try-with-resources closes the stream either way.
            return new FileHeader(stream.readInt(), stream.readInt(), stream.readLong(), stream.readLong());
        }
    }

    public void write(File path) throws IOException {
        //noinspection ResultOfMethodCallIgnored
        path.delete();
        try (final DataOutputStream stream = new DataOutputStream(new FileOutputStream(path))) {
            stream.writeInt(version);
            stream.writeInt(flags);
            stream.writeLong(timestamp);
            stream.writeLong(size);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof FileHeader)) return false;
        FileHeader that = (FileHeader) o;
        return flags == that.flags &&
                timestamp == that.timestamp &&
                version == that.version &&
                size == that.size;
    }

    @Override
    public int hashCode() {
        return Objects.hash(flags, timestamp, version, size);
    }
}
