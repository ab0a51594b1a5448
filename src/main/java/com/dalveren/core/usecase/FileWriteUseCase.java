/*
 * Calls the write on the calling thread and returns the FileResult the write itself builds; only
 * an Exception thrown out of it is caught and wrapped with a null file.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;

import kotlin.jvm.functions.Function0;

/** Runs a write to a location; a write that throws fails with its error. */
public final class FileWriteUseCase {

    public FileResult<File> execute(FileLocation location, Function0<FileResult<File>> write) {
        try {
            return write.invoke();
        } catch (Exception e) {
            return new FileResult<>(null, e);
        }
    }
}
