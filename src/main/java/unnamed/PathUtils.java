/*
 * Joins and normalizes file paths held as UTF-8 byte sequences, accepting forward slash and
 * backslash alike. resolve returns an absolute child unchanged. Otherwise it writes parent, one
 * separator and child into a Buffer2, and buildPath consumes that buffer. buildPath keeps any
 * root, drops '.' and empty segments, optionally collapses '..', and rejoins the segments with a
 * single separator. The separator is taken from the paths themselves, falling back to
 * FilePath.DIRECTORY_SEPARATOR.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PathUtils
{
    public static final ByteSequence backslash;
    public static final ByteSequence dot;
    public static final ByteSequence dotDot;
    public static final ByteSequence slash;
    public static final ByteSequence slashes;
    
    static {
        final ByteSequence empty = ByteSequence.EMPTY;
        slash = ByteSequenceFactory.encodeUtf8("/");
        backslash = ByteSequenceFactory.encodeUtf8("\\");
        slashes = ByteSequenceFactory.encodeUtf8("/\\");
        dot = ByteSequenceFactory.encodeUtf8(".");
        dotDot = ByteSequenceFactory.encodeUtf8("..");
    }
    
    /**
     * A child with a root or a volume letter is returned as is. The separator is taken from parent
     * first, then child, then the platform default. E.g. parent a/b and child c give a/b/c. An
     * empty parent adds no separator, so the child alone is built.
     */
    public static final FilePath resolve(final FilePath parent, final FilePath child, final boolean normalize) {
        if (rootLength(child) != -1 || child.volumeLetter() != null) {
            return child;
        }
        ByteSequence separator;
        if ((separator = findSeparator(parent)) == null) {
            if ((separator = findSeparator(child)) == null) {
                separator = stringToSeparator(FilePath.DIRECTORY_SEPARATOR);
            }
        }
        final Buffer2 buffer = new Buffer2();
        buffer.write(parent.bytes);
        if (buffer.size > 0L) {
            buffer.write(separator);
        }
        buffer.write(child.bytes);
        return buildPath(buffer, normalize);
    }
    
    /**
     * Only bytes 47 and 92 are separators; any other byte goes to ErrorLog.fail, and null is
     * returned if that call returns.
     */
    public static final ByteSequence byteToSeparator(final byte b) {
        if (b == 47) {
            return PathUtils.slash;
        }
        if (b == 92) {
            return PathUtils.backslash;
        }
        ErrorLog.fail(TextUtil.withPrefix(b, "not a directory separator: "));
        return null;
    }
    
    /**
     * Reads source destructively. Leading separators are counted in i, and the first one seen
     * fixes the separator for the whole result.
     */
    public static final FilePath buildPath(final Buffer2 source, final boolean normalize) {
        final Buffer2 result = new Buffer2();
        ByteSequence separator = null;
        int i = 0;
        // Consume the leading separators
        while (true) {
            final ByteSequence slash = PathUtils.slash;
            slash.getClass();
            if (!source.rangeEquals(0L, slash, slash.size())) {
                final ByteSequence backslash = PathUtils.backslash;
                backslash.getClass();
                if (!source.rangeEquals(0L, backslash, backslash.size())) {
                    break;
                }
            }
            final byte readByte = source.readByte();
            if (separator == null) {
                separator = byteToSeparator(readByte);
            }
            ++i;
        }
        // Two or more leading backslashes mark a UNC-style root, which keeps both separators.
        // Leading slashes, or a single backslash, keep one.
        final boolean windowsUnc = i >= 2 && Intrinsics.areEqual(separator, PathUtils.backslash);
        final ByteSequence slashes = PathUtils.slashes;
        if (windowsUnc) {
            separator.getClass();
            result.write(separator);
            result.write(separator);
        }
        else if (i > 0) {
            separator.getClass();
            result.write(separator);
        }
        else {
            // With no leading separator, the first separator found anywhere in source is used,
            // else the platform default.
            final long separatorIndex = source.indexOfElement(slashes);
            if (separator == null) {
                if (separatorIndex == -1L) {
                    separator = stringToSeparator(FilePath.DIRECTORY_SEPARATOR);
                }
                else {
                    separator = byteToSeparator(source.getByte(separatorIndex));
                }
            }
            // Keep a drive letter prefix such as "C:"
            if (Intrinsics.areEqual(separator, PathUtils.backslash) && source.size >= 2L && source.getByte(1L) == 58) {
                final char c = (char)source.getByte(0L);
                if (('a' <= c && c < '{') || ('A' <= c && c < '[')) {
                    // When a separator directly follows the colon, as in C:\dir, three bytes are
                    // taken from source into result, so the drive root keeps its separator.
                    // Otherwise only the two-byte prefix is taken.
                    if (separatorIndex == 2L) {
                        result.writeFrom(3L, source);
                    }
                    else {
                        result.writeFrom(2L, source);
                    }
                }
            }
        }
        // A rooted path may not climb above its root.
        final boolean hasRoot = result.size > 0L;
        final ArrayList list = new ArrayList();
        ByteSequence dot;
        while (true) {
            final boolean exhausted = source.exhausted();
            dot = PathUtils.dot;
            if (!exhausted) {
                final long nextSeparator = source.indexOfElement(slashes);
                ByteSequence segment;
                if (nextSeparator == -1L) {
                    segment = source.readByteSequence(source.size);
                }
                else {
                    segment = source.readByteSequence(nextSeparator);
                    source.readByte();
                }
                final ByteSequence dotDot = PathUtils.dotDot;
                if (Intrinsics.areEqual(segment, dotDot)) {
                    if (!hasRoot || !list.isEmpty()) {
                        // With normalize, '..' removes the last kept segment when the path is
                        // rooted or that segment is a name. The server segment of a UNC root is
                        // never removed. Without normalize, '..' is kept. E.g. normalizing
                        // a/../../b gives ../b, while /../x gives /x, because a leading '..' under
                        // a root is discarded.
                        if (normalize && (hasRoot || (!list.isEmpty() && !Intrinsics.areEqual(CollectionUtils.last(list), dotDot)))) {
                            if (windowsUnc && list.size() == 1) {
                                continue;
                            }
                            MutableCollections.removeLast(list);
                            continue;
                        }
                        else {
                            list.add(segment);
                        }
                    }
                }
                else {
                    if (Intrinsics.areEqual(segment, dot)) {
                        continue;
                    }
                    if (Intrinsics.areEqual(segment, ByteSequence.EMPTY)) {
                        continue;
                    }
                    list.add(segment);
                }
            }
            else {
                break;
            }
        }
        // Segments are rejoined with the one chosen separator, so a/b\c comes out as a/b/c.
        for (int size = list.size(), j = 0; j < size; ++j) {
            if (j > 0) {
                result.write(separator);
            }
            result.write((ByteSequence) list.get(j));
        }
        // An empty result, e.g. from an empty path or from normalizing a/.., becomes '.'.
        if (result.size == 0L) {
            result.write(dot);
        }
        return new FilePath(result.readByteSequence(result.size));
    }
    
    /**
     * Slash wins when both kinds appear. Null means the path has neither, so callers fall back.
     */
    public static final ByteSequence findSeparator(final FilePath path) {
        final ByteSequence bytes = path.bytes;
        if (ByteSequence.indexOf(bytes, PathUtils.slash) != -1) {
            return PathUtils.slash;
        }
        if (ByteSequence.indexOf(path.bytes, PathUtils.backslash) != -1) {
            return PathUtils.backslash;
        }
        return null;
    }
    
    /**
     * Gives 1 for a leading slash or a single leading backslash, and 3 for a letter, colon and
     * backslash such as C:\. For a path starting with two backslashes it gives the index of the
     * next backslash from position 2, else the full length; e.g. \\srv\share gives 5. Any other
     * path, including the empty one, gives -1.
     */
    public static final int rootLength(final FilePath path) {
        final ByteSequence bytes = path.bytes;
        if (bytes.size() != 0) {
            if (bytes.byteAt(0) != 47) {
                if (bytes.byteAt(0) != 92) {
                    if (bytes.size() > 2) {
                        if (bytes.byteAt(1) == 58 && bytes.byteAt(2) == 92) {
                            final char c = (char)bytes.byteAt(0);
                            if ('a' <= c && c < '{') {
                                return 3;
                            }
                            if ('A' <= c && c < '[') {
                                return 3;
                            }
                        }
                    }
                    return -1;
                }
                if (bytes.size() > 2 && bytes.byteAt(1) == 92) {
                    final ByteSequence backslash = PathUtils.backslash;
                    backslash.getClass();
                    final int index = bytes.indexOfBytes(2, backslash.rawBytes());
                    if (index == -1) {
                        return bytes.size();
                    }
                    return index;
                }
            }
            return 1;
        }
        return -1;
    }
    
    /**
     * Accepts only the strings for slash and backslash, matching byteToSeparator; anything else
     * goes to ErrorLog.fail.
     */
    public static final ByteSequence stringToSeparator(final String s) {
        if (Intrinsics.areEqual(s, "/")) {
            return PathUtils.slash;
        }
        if (Intrinsics.areEqual(s, "\\")) {
            return PathUtils.backslash;
        }
        ErrorLog.fail(Strings.concatTwo("not a directory separator: ", s));
        return null;
    }
}
