/*
 * Static wrappers over android.system.Os for closing, seeking and duplicating file descriptors;
 * any failure surfaces as ErrnoException.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class PosixFileDescriptors {

    public static void close(FileDescriptor fd) throws ErrnoException {
        Os.close(fd);
    }

    /**
     * Returns the resulting file offset; whence picks the reference point, as in POSIX lseek.
     */
    public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
        return Os.lseek(fd, offset, whence);
    }

    public static FileDescriptor dup(FileDescriptor fd) throws ErrnoException {
        return Os.dup(fd);
    }
}
