package com.dalveren.logging.splogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class LogArchiveExtractor {

    @NotNull
    public static final LogArchiveExtractor INSTANCE = new LogArchiveExtractor();

    private LogArchiveExtractor() {}

    /**
     * Extracts destinationDir/logs.zip into that directory and deletes the archive afterwards; any
     * failure is swallowed and leaves the archive in place.
     */
    public static void extractLogArchive(@NotNull String destinationDir) {
        try {
            File inputFile = new File(
                ((destinationDir + File.separatorChar) + "logs.zip")
            );

            if (inputFile.exists()) {
                String separator = File.separator;
                if (!StringsKt.endsWith(destinationDir, separator, false)) {
                    destinationDir = destinationDir + separator;
                }
                INSTANCE.unzip(inputFile, destinationDir);
                inputFile.delete();
            }

        } catch (Exception e) {
            // Extraction failures are ignored
        }
    }

    public final void unzip(
        File zipFile,
        String destinationDirPath) throws IOException {
        File destinationDir = new File(destinationDirPath);

        String normalizedDestinationPath;
        try {
            // The trailing separator stops a sibling such as "/data/logs2" from passing as inside
            // "/data/logs".
            normalizedDestinationPath = destinationDir.getCanonicalPath() + File.separator;
        } catch (IOException e) {
            throw new IOException("Failed to get canonical path for destination: " + destinationDirPath, e);
        }

        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        } else if (!destinationDir.isDirectory()) {
            throw new IOException("Extraction path '" + destinationDirPath + "' exists but is not a directory.");
        }

        ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        Throwable zipError = null;
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                ZipEntry zipEntry = zipStream.getNextEntry();
                if (zipEntry == null) {
                    break;
                }

                String originalEntryName = zipEntry.getName();
                // Entry names may hold ".." or absolute parts; canonicalising before the prefix
                // check catches paths that escape the destination.
                File extractedFile = new File(destinationDir, originalEntryName);
                String normalizedExtractedPath;

                try {
                    normalizedExtractedPath = extractedFile.getCanonicalPath();
                } catch (IOException e) {
                    throw new IOException("Invalid zip entry name or path: " + originalEntryName, e);
                }

                // An entry outside the destination aborts the whole extraction, so files written
                // before it remain.
                boolean isDescendant = StringsKt.startsWith(normalizedExtractedPath, normalizedDestinationPath, false);

                if (!isDescendant) {
                    throw new SecurityException(
                            "Zip Slip Vulnerability Detected: Entry '" + originalEntryName +
                                    "' attempts to write outside designated directory.");
                }

                if (zipEntry.isDirectory()) {
                    new File(normalizedExtractedPath).mkdirs();
                } else {
                    File parentDir = new File(normalizedExtractedPath).getParentFile();
                    if (parentDir != null) {
                        parentDir.mkdirs();
                    }

                    File outputFile = new File(normalizedExtractedPath);
                    // An existing file is kept and the entry is written beside it with the current
                    // time added, e.g. "app.log" becomes "app-1700000000000.log".
                    if (outputFile.exists()) {
                        String baseName = FilesKt.getNameWithoutExtension(outputFile);
                        String extension = FilesKt.getExtension(outputFile);
                        long timestamp = System.currentTimeMillis();
                        String uniqueFileName = baseName + "-" + timestamp + "." + extension;
                        outputFile = new File(outputFile.getParentFile(), uniqueFileName);
                    }

                    FileOutputStream outputStream = new FileOutputStream(outputFile);
                    Throwable writeError = null;
                    try {
                        while (true) {
                            int read = zipStream.read(buffer, 0, buffer.length);
                            if (read <= -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable t) {
                        writeError = t;
                        throw t;
                    } finally {
                        // Closes the stream, keeping a pending error as the primary one
                        CloseableKt.closeFinally(outputStream, writeError);
                    }
                    // Keeps the archived time so that ordering by last modified follows the
                    // original file times.
                    outputFile.setLastModified(zipEntry.getTime());
                }
                zipStream.closeEntry();
            }
        } catch (Throwable t) {
            zipError = t;
            throw t;
        } finally {
            // Closes the archive, keeping a pending error as the primary one.
            CloseableKt.closeFinally(zipStream, zipError);
        }
    }
}
