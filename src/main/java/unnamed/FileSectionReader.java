/*
 * Shares one RandomAccessFile among any number of sections and counts the open sections under a
 * ReentrantLock. openSection and size refuse to work once the reader is closed. close marks the
 * reader closed and closes the file only when no sections are outstanding. Actual file access is
 * serialized by synchronizing on the reader itself, separately from the lock that guards the
 * counter and flag.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileSectionReader implements Closeable
{
    public final RandomAccessFile file;
    
    public final ReentrantLock lock;
    /**
     * Number of sections handed out, incremented by openSection while the lock is held.
     */
    public int refCount;
    public boolean closed;
    
    
    public FileSectionReader(RandomAccessFile file)
    {
        this.lock = new ReentrantLock();
        this.file = file;
    }
    
    public final FileSlice openSection(long from)
    {
        lock.lock();
        try {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            refCount ++;
        } finally {
            lock.unlock();
        }
        return new FileSlice(this, from);
    }

    @Override
    public final void close()
    {
        try {
            lock.lock();
            try {
                if (closed) {
                    return;
                }
                closed = true;
                // With sections still open, the file stays open here even though the reader is now
                // marked closed and later calls will be refused.
                if (refCount != 0) {
                    return;
                }
            } finally {
                lock.unlock();
            }
            synchronized(this) {
                file.close();
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }
    
    public final long size() throws IOException
    {
        lock.lock();
        try {
            if (closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            lock.unlock();
        }
        synchronized(this) {
            return file.length();
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
