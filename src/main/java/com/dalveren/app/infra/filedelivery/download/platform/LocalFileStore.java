/*
 * Implements the downloader's file operations on java.io.File and android.system.Os. Paths go
 * through resolve, which roots relative paths at rootDir and canonicalizes them; when verification
 * is on, it rejects any path that leaves the root. Most operations run as a small task inside run,
 * which lets DownloadException through and wraps anything else with that operation's
 * FileErrorCode. Readers and writers wrap each read, write and close the same way, and rename
 * alone maps EXDEV to FILE_CROSS_DEVICE.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import com.dalveren.app.infra.filedelivery.download.api.ByteSink;
import com.dalveren.app.infra.filedelivery.download.api.ByteStreamSource;
import com.dalveren.app.infra.filedelivery.download.api.DownloadError;
import com.dalveren.app.infra.filedelivery.download.api.DownloadException;
import com.dalveren.app.infra.filedelivery.download.api.DownloadFileStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * The download file store on the device's file system. Every operation runs one of the file
 * tasks; a failure becomes a DownloadException with the operation's FileErrorCode.
 */
public final class LocalFileStore implements DownloadFileStore {
    @NotNull
    public final String rootDir;
    /** When set, every path must resolve inside rootDir. */
    public final boolean verificationEnabled;

    public LocalFileStore(@NotNull String rootDir, boolean verificationEnabled) {
        this.rootDir = rootDir;
        this.verificationEnabled = verificationEnabled;
    }

    /**
     * The file for a path, relative paths taken from rootDir. With followLinks the path is made
     * canonical; without it only the parent is, so the entry itself (a link, say) is what gets
     * renamed or deleted.
     */
    @NotNull
    public File resolve(@NotNull String path, boolean followLinks) {
        // Absolute paths are taken as given, not under rootDir, and verification still applies to
        // them.
        File file = new File(path).isAbsolute() ? new File(path) : new File(rootDir, path);
        try {
            // getAbsoluteFile gives a bare name a parent, so only a path with no parent falls back
            // to full canonicalization.
            File parent = file.getAbsoluteFile().getParentFile();
            File resolved = followLinks || parent == null
                    ? file.getCanonicalFile()
                    : new File(parent.getCanonicalFile(), file.getName());
            if (verificationEnabled) {
                // The root is canonicalized too, so a link within rootDir itself does not cause
                // false rejections. Requiring the separator after the root means root/a is
                // accepted but a sibling such as root2/a is not.
                String root = new File(rootDir).getCanonicalPath();
                String resolvedPath = resolved.getPath();
                FileErrorReporter.report("PATH_OUTSIDE_ROOT", "Path is outside the download root",
                        resolvedPath.equals(root) || resolvedPath.startsWith(root + File.separator));
            }
            return resolved;
        } catch (IOException e) {
            // A canonicalization failure surfaces as a STAT error.
            throw failure(FileErrorCode.STAT, e);
        }
    }

    /** Deletes a file, or a directory with its contents. */
    public static void deleteFile(@NotNull LocalFileStore store, @NotNull File file) {
        // Links to directories are not entered. A directory that cannot be listed gives null, so
        // only its own delete is tried.
        File[] children = file.isDirectory() && !isSymbolicLink(file) ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(store, child);
            }
        }
        // A file already gone counts as deleted, so a concurrent removal does not fail.
        FileErrorReporter.report(FileErrorCode.DELETE.getCode(), FileErrorCode.DELETE.getMessage(),
                file.delete() || !file.exists());
    }

    // A link is removed as an entry; its target is never entered.
    private static boolean isSymbolicLink(File file) {
        try {
            return OsConstants.S_ISLNK(Os.lstat(file.getPath()).st_mode);
        } catch (ErrnoException e) {
            return false;
        }
    }

    @Override
    public boolean exists(@NotNull String path) {
        // The tasks return boxed values and run returns Object, hence the casts.
        return (Boolean) run(FileErrorCode.STAT, new FileExistsTask(this, path));
    }

    @Override
    public long sizeOf(@NotNull String path) {
        return (Long) run(FileErrorCode.STAT, new FileSizeTask(this, path));
    }

    @Override
    public void delete(@NotNull String path) {
        run(FileErrorCode.DELETE, new DeleteFileTask(this, path));
    }

    @Override
    public void renameFile(@NotNull String from, @NotNull String to) {
        try {
            // Invoked directly rather than through run, so an ErrnoException reaches the check
            // below unwrapped.
            new RenameFileTask(this, from, to).invoke();
        } catch (Throwable e) {
            // A move across file systems is told apart, so the caller can copy instead.
            if (e instanceof ErrnoException && ((ErrnoException) e).errno == OsConstants.EXDEV) {
                throw sneakyThrow(new DownloadException(new DownloadError("FILE_CROSS_DEVICE", FileErrorCode.MOVE.getMessage(),
                        null, null, null, e.getMessage()), e));
            }
            // Any other failure is wrapped with the MOVE code.
            throw e instanceof DownloadException ? sneakyThrow(e) : failure(FileErrorCode.MOVE, e);
        }
    }

    @Override
    public void copyFile(@NotNull String from, @NotNull String to) {
        // The target is opened without append, so it is overwritten. The nested finally blocks
        // close the sink before the source, whether or not a read or write fails.
        ByteStreamSource source = openReader(from);
        try {
            ByteSink sink = openWriter(to, false);
            try {
                byte[] buffer = new byte[64 * 1024];
                int read;
                // Loops until read returns a negative count, which the reader passes on from
                // FileInputStream at end of file.
                while ((read = source.read(buffer)) >= 0) {
                    sink.write(buffer, 0, read);
                }
            } finally {
                sink.close();
            }
        } finally {
            source.close();
        }
    }

    /** Flushes the file, or the directory entry, to storage. */
    @Override
    public void touch(@NotNull String path) {
        run(FileErrorCode.SYNC, new SyncFileTask(this, path));
    }

    @NotNull
    @Override
    public ByteStreamSource openReader(@NotNull String path) {
        final FileInputStream stream = (FileInputStream) run(FileErrorCode.OPEN_READ, new OpenFileInputTask(this, path));
        return new ByteStreamSource() {
            @Override
            public int read(@NotNull byte[] buffer) {
                // The lambda rethrows IOException unchecked so that run can wrap it with the READ
                // code.
                return (Integer) run(FileErrorCode.READ, () -> {
                    try {
                        return stream.read(buffer);
                    } catch (IOException e) {
                        throw sneakyThrow(e);
                    }
                });
            }

            @Override
            public void close() {
                run(FileErrorCode.CLOSE, new CloseFileInputTask(stream));
            }
        };
    }

    @NotNull
    @Override
    public ByteSink openWriter(@NotNull String path, boolean append) {
        final FileOutputStream stream = (FileOutputStream) run(FileErrorCode.OPEN_WRITE, new OpenFileOutputTask(this, path, append));
        return new ByteSink() {
            @Override
            public void write(@NotNull byte[] bytes, int index, int length) {
                run(FileErrorCode.WRITE, new WriteBytesTask(stream, bytes, index, length));
            }

            @Override
            public void close() {
                // Closing runs under the SYNC code, so any failure while closing is reported as a
                // sync failure.
                run(FileErrorCode.SYNC, new SyncAndCloseOutputTask(stream));
            }
        };
    }

    @Override
    public void createDirectory(@NotNull String path) {
        run(FileErrorCode.CREATE_DIRECTORY, new CreateDirectoryTask(this, path));
    }

    /** Deletes everything inside the directory; a missing directory is left alone. */
    @Override
    public void clearDirectory(@NotNull String path) {
        // Links are followed here, so the directory a link points to is the one cleared.
        File directory = resolve(path, true);
        if (!directory.exists()) {
            return;
        }
        File[] children = directory.listFiles();
        // listFiles gives null when the directory cannot be read, which raises LIST_DIRECTORY
        // before the loop.
        FileErrorReporter.report(FileErrorCode.LIST_DIRECTORY.getCode(), FileErrorCode.LIST_DIRECTORY.getMessage(), children != null);
        for (File child : children) {
            // Children are deleted one by one; the first failure stops the loop and leaves the
            // rest in place.
            run(FileErrorCode.DELETE, () -> {
                deleteFile(this, child);
                return null;
            });
        }
    }

    // Download errors pass as they are; any other failure is wrapped with the operation's code.
    private static Object run(FileErrorCode code, Function0<?> task) {
        try {
            return task.invoke();
        } catch (Throwable e) {
            throw e instanceof DownloadException ? sneakyThrow(e) : failure(code, e);
        }
    }

    private static RuntimeException failure(FileErrorCode code, Throwable cause) {
        // sneakyThrow throws, so failure never returns; its return type only lets callers write
        // throw failure(...).
        return sneakyThrow(new DownloadException(new DownloadError(code.getCode(), code.getMessage(), null, null, null,
                cause.getMessage()), cause));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails, and any Throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}
