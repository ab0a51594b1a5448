/*
 * start enqueues one GET on the given client and, off the caller's thread, streams a successful
 * body to savePath, then calls onDownloaded, which by default hands the file to
 * listener.onSuccess; every failure reaches listener.onFailure as code -30.
 */
package com.ixtefen.reactpush.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file from the bundle CDN to a path and tells the listener on OkHttp's thread.
 */
public class AssetDownloader {
    public final OkHttpClient client;
    public final String savePath;
    public final String url;
    public final DownloadListener listener;

    public AssetDownloader(OkHttpClient client, String savePath, String url, DownloadListener listener) {
        this.client = client;
        this.savePath = savePath;
        this.url = url;
        this.listener = listener;
    }

    public void start() {
        // start returns before anything is downloaded.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(call, new BundleLoadException(-30, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed on every path out of this block.
                try (Response r = response) {
                    // Any status outside 200 to 299 fails without writing the file.
                    if (!r.isSuccessful()) {
                        listener.onFailure(call, new BundleLoadException(-30, "HTTP " + r.code() + " " + url));
                        return;
                    }
                    File file = new File(savePath);
                    file.getParentFile().mkdirs();
                    // An existing file at savePath is overwritten.
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        FileUtil.copy(in, out);
                    }
                    // Called after the streams close, so the file is fully written; an IOException
                    // it throws is reported as -30 too.
                    onDownloaded(call, file);
                } catch (IOException e) {
                    listener.onFailure(call, new BundleLoadException(-30, e.getMessage()));
                }
            }
        });
    }

    /** The file is complete on disk; tells the listener. */
    protected void onDownloaded(Call call, File file) throws IOException {
        // Overridable hook; an override that skips the listener leaves neither callback called.
        listener.onSuccess(file);
    }

    public interface DownloadListener {
        void onSuccess(File output);

        void onFailure(Call call, BundleLoadException e);
    }
}
