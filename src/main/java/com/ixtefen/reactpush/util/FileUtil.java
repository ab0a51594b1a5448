/*
 * Static helpers for deleting, listing and reading files, setting folder permissions, copying
 * streams and extracting 7z archives; the recursive helpers walk folders depth first.
 */
package com.ixtefen.reactpush.util;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the bundle library.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteRecursively(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Only this delete's result is returned; a child that could not be deleted leaves the
        // folder non-empty, so this then returns false.
        return file.delete();
    }

    /** Makes a folder readable, writable and listable by the app. */
    public static void addPermission(File dir) {
        // These overloads change the owner's permission only, and their results are ignored.
        dir.setReadable(true);
        dir.setWritable(true);
        dir.setExecutable(true);
    }

    public static String readText(File file) throws IOException {
        // Reads the whole file into memory and decodes it as UTF-8.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Absolute paths of every file under the folder, sub-folders included. */
    public static List<String> listFilePaths(File dir) {
        List<String> paths = new ArrayList<>();
        // Empty folders add nothing, and an unreadable folder gives an empty list.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    paths.addAll(listFilePaths(child));
                } else {
                    paths.add(child.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** Extracts every file of a 7z archive under destDir, making folders as needed. */
    public static void extract7z(SevenZFile archive, File destDir) throws IOException {
        SevenZArchiveEntry entry;
        while ((entry = archive.getNextEntry()) != null) {
            File target = new File(destDir, entry.getName());
            String destPath = destDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // Trace: with destDir "/d/x" an entry "../y" resolves to "/d/y" and throws; the added
            // separator also rejects a sibling like "/d/xy"; entries extracted before stay on
            // disk.
            if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            // Needed because a file entry can come before, or without, its folder's entry.
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                copy(archive.getInputStream(entry), out);
            }
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads in 8192-byte chunks until end of stream; neither stream is flushed or closed here,
        // the caller owns both.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
