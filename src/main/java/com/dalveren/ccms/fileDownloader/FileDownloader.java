/*
 * download only queues work on the given executor. fetch then runs there, opens an
 * HttpURLConnection, streams the body to disk in 8 KB chunks and reports to the request's
 * callback, so callbacks run wherever the executor runs the task.
 */
package com.dalveren.ccms.fileDownloader;

import com.dalveren.ccms.fileDownloader.core.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * The CCMS SDK's file downloader: each request is fetched on the executor into its file, telling its
 * callback the progress, then completion, or failure (the HTTP status, or -1 when the file could not
 * be fetched or written; a partly written file is removed).
 */
public final class FileDownloader {
    private final Executor executor;

    public FileDownloader(Executor executor) {
        this.executor = executor;
    }

    public void download(DownloadRequest request) {
        executor.execute(() -> fetch(request));
    }

    private void fetch(DownloadRequest request) {
        File file = new File(request.filePath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            int status = connection.getResponseCode();
            // Any status other than 200, such as 204 or 206, ends with onFailure carrying that
            // status, before any file is opened.
            if (status != HttpURLConnection.HTTP_OK) {
                request.callback.onFailure(request, status, "HTTP " + status);
                return;
            }
            // This is -1 when the length is unknown, and then every progress report gives 0
            // percent.
            long total = connection.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long downloaded = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    // Fires once per chunk: 4096 of 16384 bytes gives 25 percent.
                    request.callback.onProgress(request, total, downloaded, total > 0 ? (int) (downloaded * 100 / total) : 0);
                }
            }
        } catch (Exception e) {
            // Any exception in the try, including one thrown by a progress callback, deletes the
            // file at the path and reports -1 with the exception text.
            file.delete();
            request.callback.onFailure(request, -1, e.toString());
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after the streams closed without an exception, so the file is fully written
        // when onComplete runs.
        request.callback.onComplete(request);
    }
}
