/*
 * Implements moves and metadata reads on java.nio.file, converting each FilePath through its
 * file's path string. Checked exceptions from either operation are rethrown unchecked through
 * sneakyThrow, and file times of zero are reported as null.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public final class NioFileSystem extends BaseFileSystem {

  @Override
  public void atomicMove(final FilePath source, final FilePath target) {
    try {
      try {
        // Requests an atomic move that replaces an existing target; a NoSuchFileException surfaces
        // as FileNotFoundException with the same message, and an UnsupportedOperationException as
        // the exception from CompatAdapter.throwIoException.
        Files.move(Paths.get(source.file.getPath()), Paths.get(target.file.getPath()),
            StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
      } catch (final NoSuchFileException e) {
        throw new FileNotFoundException(e.getMessage());
      } catch (final UnsupportedOperationException e) {
        CompatAdapter.throwIoException("atomic move not supported");
      }
    } catch (final Throwable thrown) {
      // Passes any Throwable on without wrapping it, including the converted ones.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String toString() { return "NioSystemFileSystem"; }

  public static Long toEpochMillisOrNull(final FileTime time) {
    final long millis = time.toMillis();
    // Zero milliseconds, the epoch itself, counts as no value, so callers get null instead of 0.
    return millis != 0L ? millis : null;
  }

  @Override
  public FileMetadata readMetadata(final FilePath input) {
    try {
      final Path nioPath = Paths.get(input.file.getPath());
      final BasicFileAttributes attrs;
      try {
        // NOFOLLOW_LINKS makes the attributes describe a symbolic link itself rather than its
        // target, which is what allows isSymbolicLink below to be true.
        final LinkOption[] options = {LinkOption.NOFOLLOW_LINKS};
        final Class<BasicFileAttributes> aClass = BasicFileAttributes.class;
        attrs = Files.readAttributes(nioPath, aClass, options);
      } catch (final FileSystemException ignore) {
        // Any FileSystemException, such as a missing path, yields null instead of metadata.
        return null;
      }

      // The link target is read only for symbolic links and is handed on as a path built from its
      // string form.
      final Path nioSymlink = attrs.isSymbolicLink() ? Files.readSymbolicLink(nioPath) : null;
      return new FileMetadata(attrs.isRegularFile(),
          attrs.isDirectory(),
          nioSymlink == null ? null : PathFactory.create(nioSymlink.toString()),
          attrs.size(),
          attrs.creationTime() == null ? null : toEpochMillisOrNull(attrs.creationTime()),
          attrs.lastModifiedTime() == null ? null : toEpochMillisOrNull(attrs.lastModifiedTime()),
          attrs.lastAccessTime() == null ? null : toEpochMillisOrNull(attrs.lastAccessTime())
      );
    } catch (final Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
