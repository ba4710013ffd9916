/*
 * Declares an abstract file system over FilePath values, with subclasses supplying listing,
 * metadata, moves, deletion and stream access. The static initializer picks an NIO-backed default
 * when java.nio.file.Files can be loaded and a basic implementation otherwise. It also validates
 * the temporary-directory property.
 */
package unnamed;

import java.io.Closeable;
import java.util.List;
import java.util.Objects;

public abstract class FileSystem implements Closeable {
    public static final BasicFileSystem DEFAULT_FILE_SYSTEM;

    static {
        BasicFileSystem basicFileSystem;
        try {
            Class.forName("java.nio.file.Files");
            basicFileSystem = new NioFileSystem();
        } catch (ClassNotFoundException e) {
            // A runtime without java.nio.file.Files falls back to the basic implementation.
            basicFileSystem = new BasicFileSystem();
        }
        DEFAULT_FILE_SYSTEM = basicFileSystem;
        String separator = FilePath.DIRECTORY_SEPARATOR;
        String property = System.getProperty("java.io.tmpdir");
        // Throws if the java.io.tmpdir property is unset, which aborts class initialization.
        property.getClass();
        PathStrings.validate(property);
        ClassLoader classLoader = ClassLoaderFileSystem.class.getClassLoader();
        Objects.requireNonNull(classLoader);
        new ClassLoaderFileSystem(classLoader);
    }

    public abstract Sink appendingSink(FilePath file);

    public abstract void atomicMove(FilePath source, FilePath target);

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
    }

    public abstract void createDirectory(FilePath dir);

    public abstract void delete(FilePath path);

    /**
     * Derives existence from metadataOrNull: any non-null metadata counts as present, and a null
     * path throws first.
     */
    public final boolean exists(FilePath path) {
        FileMetadata metadataOrNull;
        path.getClass();
        metadataOrNull = metadataOrNull(path);
        return metadataOrNull != null;
    }

    public abstract List list(FilePath dir);

    public abstract FileMetadata metadataOrNull(FilePath path);

    public abstract FileHandle openReadWrite(FilePath file);

    public abstract Sink sink(FilePath file);

    public abstract Source source(FilePath file);
}
