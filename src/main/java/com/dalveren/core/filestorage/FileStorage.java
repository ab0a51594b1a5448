package com.dalveren.core.filestorage;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface FileStorage {
    @NotNull
    FileResult<File> writeBytes(
        @NotNull String path, @NotNull byte[] data, @NotNull FileLocation location);

    @NotNull
    FileResult<File> writeString(
        @NotNull String path, @NotNull String data, @NotNull FileLocation location);

    @NotNull
    FileResult<File> createFile(
        @NotNull String path, @NotNull FileLocation location);

    @NotNull
    FileResult<InputStream> openInputStream(
        @NotNull String path, @NotNull FileLocation location);

    @NotNull
    FileResult<OutputStream> openOutputStream(
        @NotNull String path, @NotNull FileLocation location, boolean append);

    @NotNull
    FileResult<File> getFile(
        @NotNull String path, @NotNull FileLocation location);

    boolean exists2(
        @NotNull String path, @NotNull FileLocation location);

    @NotNull
    String getBasePath();

    @NotNull
    FileResult<Unit> deleteFile(
        @NotNull String path, @NotNull FileLocation location);

    @NotNull
    FileResult<Unit> deleteDirectory(
        @NotNull String path, @NotNull FileLocation location);

    @NotNull
    FileResult copyFile(@NotNull FileLocation fromLocation, @NotNull FileLocation
            toLocation, @NotNull String fromPath, @NotNull String
            toPath);

    @NotNull
    FileResult moveFile(@NotNull FileLocation fromLocation, @NotNull FileLocation
            toLocation, @NotNull String fromPath, @NotNull String
            toPath);

    @NotNull
    String getPath(boolean copyToSd, boolean userVisible);

    @NotNull
    File locateFile(@NotNull String path, @NotNull FileLocation location);

    @NotNull
    String getDirectoryPath(boolean copyToSd);

    /**
     * Static helpers used when a caller leaves out an optional argument.
     */
    final class DefaultImpls {
        // Applies the default value of append when the caller leaves it out.
        public static FileResult openOutputStream$default(FileStorage storage, String path, FileLocation location,
                boolean append, int mask, Object marker) {
            // A non-null marker means a super call with defaults, which this helper cannot serve.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openOutputStream");
            }
            // Bit 4 of the mask marks append as left out, so it becomes false; for example mask 4
            // opens the stream without append, mask 0 uses the given value.
            return storage.openOutputStream(path, location, (mask & 4) != 0 ? false : append);
        }
    }

}
