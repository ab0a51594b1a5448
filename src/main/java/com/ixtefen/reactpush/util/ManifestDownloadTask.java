/*
 * Hooks into the asset downloader after the archive is saved: onDownloaded unpacks it into
 * destination with Commons Compress, then optionally checks checkedFile against strongHashing, and
 * only then calls the listener. Each path through onDownloaded makes at most one listener call,
 * and an unpack exception leaves both listener calls to whoever invoked onDownloaded.
 */
package com.ixtefen.reactpush.util;

import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Downloads a 7z archive (manifest, bundle or patch) and unpacks it into a folder before telling
 * the listener; a failed unpack is a failed download. Given a checked file, the download fails
 * (and the file is removed) unless the unpacked file's MD5 matches its strong hash.
 */
public class ManifestDownloadTask extends AssetDownloader {
    public final String destination;
    public final File checkedFile;
    public final String strongHashing;

    public ManifestDownloadTask(OkHttpClient client, String archivePath, String destination, String url,
                                DownloadListener listener) {
        // With no checked file and no hash, the verification step is skipped, so any archive that
        // unpacks counts as success.
        this(client, archivePath, destination, url, null, null, listener);
    }

    public ManifestDownloadTask(OkHttpClient client, String archivePath, String destination, String url,
                                File checkedFile, String strongHashing, DownloadListener listener) {
        super(client, archivePath, url, listener);
        this.destination = destination;
        this.checkedFile = checkedFile;
        this.strongHashing = strongHashing;
    }

    @Override
    protected void onDownloaded(Call call, File file) throws IOException {
        // Try-with-resources closes the archive before verification; an IOException from unpacking
        // propagates out of onDownloaded, so neither listener call below runs.
        try (SevenZFile archive = SevenZFile.builder().setFile(file).get()) {
            FileUtil.extract7z(archive, new File(destination));
        }
        // verify also returns false for a null strongHashing or a missing file, so a checked file
        // given without a hash always fails.
        if (checkedFile != null && !ZipHashChecker.verify(checkedFile, strongHashing)) {
            // The mismatching file is removed so its content is not left in the unpacked folder
            // for later use.
            checkedFile.delete();
            listener.onFailure(call, new BundleLoadException(-30, "MD5 of " + checkedFile.getName()
                    + " does not match " + strongHashing));
            return;
        }
        // Success passes the downloaded archive file, not the destination folder.
        listener.onSuccess(file);
    }
}
