/*
 * Shadows two android.system.Os calls so that file code can run on the JVM in Robolectric tests.
 * rename becomes a java.nio atomic move that replaces the target. open hands back a descriptor for
 * a directory or for a read-only file. Any IOException is turned into an ErrnoException, so
 * callers handle failure through the same exception type that Os throws.
 */
package com.dalveren.app.infra.filedelivery.download;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The file calls of android.system.Os that Robolectric leaves empty or cannot do on the JVM:
 * rename (one step, replacing the target) and opening a directory to sync it.
 */
@Implements(Os.class)
public class ShadowOsFiles {
    @Implementation
    protected static void rename(String oldPath, String newPath) throws ErrnoException {
        try {
            // ATOMIC_MOVE together with REPLACE_EXISTING replaces newPath in one step; a file
            // system that cannot move atomically throws here, and that surfaces as EIO.
            Files.move(Paths.get(oldPath), Paths.get(newPath), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ErrnoException("rename", OsConstants.EIO);
        }
    }

    @Implementation
    protected static FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        try {
            // flags and mode are not read; a directory gets a new FileDescriptor bound to no file,
            // anything else is opened read-only, and a missing path ends in ENOENT.
            return new File(path).isDirectory() ? new FileDescriptor() : new RandomAccessFile(path, "r").getFD();
        } catch (IOException e) {
            throw new ErrnoException("open", OsConstants.ENOENT);
        }
    }
}
