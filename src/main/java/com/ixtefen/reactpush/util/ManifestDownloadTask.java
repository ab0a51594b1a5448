package com.ixtefen.reactpush.util;

import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Downloads a 7z archive (manifest, bundle or patch) and unpacks it into a folder before telling
 * the listener; a failed unpack is a failed download.
 */
public class ManifestDownloadTask extends AssetDownloader {
    public final String destination;

    public ManifestDownloadTask(OkHttpClient client, String archivePath, String destination, String url,
                                DownloadListener listener) {
        super(client, archivePath, url, listener);
        this.destination = destination;
    }

    @Override
    protected void onDownloaded(Call call, File file) throws IOException {
        try (SevenZFile archive = SevenZFile.builder().setFile(file).get()) {
            FileUtil.extract7z(archive, new File(destination));
        }
        listener.onSuccess(file);
    }
}
