package com.dalveren.core.filestorage;

import android.os.Build;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;
import com.dalveren.core.usecase.FileCopyUseCase;
import com.dalveren.core.usecase.FileCreateUseCase;
import com.dalveren.core.usecase.FileDeleteUseCase;
import com.dalveren.core.usecase.FileGetUseCase;
import com.dalveren.core.usecase.FileLocateUseCase;
import com.dalveren.core.usecase.FileMoveUseCase;
import com.dalveren.core.usecase.FileRemoveUseCase;
import com.dalveren.core.usecase.FileWriteUseCase;
import com.dalveren.core.usecase.InputStreamUseCase;
import com.dalveren.core.usecase.OutputStreamUseCase;
import com.dalveren.core.utils.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Implements file storage by handing each operation to its own use case, so behaviour lives in
 * those use cases.
 */
public final class FileStorageImpl implements FileStorage {

    @NotNull
    public final StorageUtils storageHelper;
    @NotNull
    public final OutputStreamUseCase outputStreamOpener;
    @NotNull
    public final InputStreamUseCase inputStreamOpener;
    @NotNull
    public final FileCopyUseCase fileCopier;
    @NotNull
    public final FileMoveUseCase fileMover;
    @NotNull
    public final FileGetUseCase fileGetter;
    @NotNull
    public final FileRemoveUseCase fileRemover;
    @NotNull
    public final FileLocateUseCase fileLocator;
    @NotNull
    public final FileDeleteUseCase fileDeleter;
    @NotNull
    public final FileCreateUseCase fileFactory;
    @NotNull
    public final FileWriteUseCase writer;

    public FileStorageImpl(@NotNull FileWriteUseCase writer,
                           @NotNull FileCreateUseCase fileFactory,
                           @NotNull FileLocateUseCase fileLocator,
                           @NotNull FileDeleteUseCase fileDeleter,
                           @NotNull FileCopyUseCase fileCopier,
                           @NotNull FileMoveUseCase fileMover,
                           @NotNull FileGetUseCase fileGetter,
                           @NotNull FileRemoveUseCase fileRemover,
                           @NotNull InputStreamUseCase inputStreamOpener,
                           @NotNull OutputStreamUseCase outputStreamOpener,
                           @NotNull StorageUtils storageHelper) {
        this.writer = writer;
        this.fileFactory = fileFactory;
        this.fileLocator = fileLocator;
        this.fileDeleter = fileDeleter;
        this.fileCopier = fileCopier;
        this.fileMover = fileMover;
        this.fileGetter = fileGetter;
        this.fileRemover = fileRemover;
        this.inputStreamOpener = inputStreamOpener;
        this.outputStreamOpener = outputStreamOpener;
        this.storageHelper = storageHelper;
    }

    @Override
    @NotNull
    public FileResult<InputStream> openInputStream(@NotNull String relPath, @NotNull FileLocation location) {
        return inputStreamOpener.execute(relPath, location);
    }

    @Override
    @NotNull
    public FileResult<OutputStream> openOutputStream(@NotNull String relPath, @NotNull FileLocation location, boolean append) {
        return outputStreamOpener.execute(relPath, location, append);
    }

    @Override
    @NotNull
    public FileResult<File> getFile(@NotNull String relPath, @NotNull FileLocation location) {
        return fileGetter.execute(relPath, location);
    }

    @Override
    public boolean exists2(@NotNull String relPath, @NotNull FileLocation location) {
        // Only checks the located file; it does not create it.
        return fileLocator.execute(relPath, location).exists();
    }

    @Override
    @NotNull
    public String getBasePath() {
        // Built as the cache directory, a separator, then dirName; for a cache dir of /data/cache
        // and dirName files this gives /data/cache/files.
        String path = storageHelper.context.getCacheDir().getAbsolutePath() + File.separatorChar + storageHelper.dirName;
        // The directory is ensured on every call, so callers can write under the returned path at
        // once.
        storageHelper.ensureDirectory(path);
        return path;
    }

    @Override
    @NotNull
    public FileResult<Unit> deleteFile(@NotNull String relPath, @NotNull FileLocation location) {
        return fileDeleter.execute(relPath, location);
    }

    @Override
    @NotNull
    public FileResult<Unit> deleteDirectory(@NotNull String relPath, @NotNull FileLocation location) {
        return fileRemover.execute(relPath, location);
    }

    @Override
    @NotNull
    public FileResult moveFile(@NotNull FileLocation fromLocation, @NotNull FileLocation toLocation, @NotNull String fromPath, @NotNull String toPath) {
        return fileMover.execute(fromLocation, toLocation, fromPath, toPath);
    }

    @Override
    @NotNull
    public String getPath(boolean userVisible, boolean createIfMissing) {
        if (createIfMissing) {
            // Creation runs before the path lookup so the returned path can point at a directory
            // that now exists.
            storageHelper.createDirectory(null, userVisible);
        }
        return storageHelper.getDirectoryPath(null, userVisible);
    }

    @Override
    @NotNull
    public File locateFile(@NotNull String relPath, @NotNull FileLocation location) {
        // Returns the resolved file whether or not it exists.
        return fileLocator.execute(relPath, location);
    }

    @Override
    @NotNull
    public String getDirectoryPath(boolean userVisible) {
        // From SDK 30 the scoped storage path is used; older versions get the legacy path.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            return storageHelper.getScopedStoragePath(null, userVisible);
        }
        return storageHelper.getLegacyStoragePath(null, userVisible);
    }

    @Override
    @NotNull
    public FileResult<File> writeBytes(@NotNull String relPath, @NotNull byte[] content, @NotNull FileLocation location) {
        // The action is handed to the writer together with the location, which runs it to produce
        // the file result.
        WriteBytesAction writeAction = new WriteBytesAction(this, relPath, location, content);
        return writer.execute(location, writeAction);
    }

    @Override
    @NotNull
    public FileResult<File> writeString(@NotNull String relPath, @NotNull String content, @NotNull FileLocation location) {
        // Same flow as writeBytes, with a string payload.
        WriteStringAction writeAction = new WriteStringAction(this, relPath, location, content);
        return this.writer.execute(location, writeAction);
    }

    @Override
    @NotNull
    public FileResult<File> createFile(@NotNull String relPath, @NotNull FileLocation location) {
        return fileFactory.execute(relPath, location);
    }

    @Override
    @NotNull
    public FileResult copyFile(@NotNull FileLocation fromLocation, @NotNull FileLocation toLocation, @NotNull String fromPath, @NotNull String toPath) {
        return fileCopier.execute(fromLocation, toLocation, fromPath, toPath);
    }
}
