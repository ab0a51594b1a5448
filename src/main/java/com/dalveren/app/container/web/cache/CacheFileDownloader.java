/*
 * Downloads files over HTTP with OkHttp into a cache folder. Every request runs on one background
 * thread, so downloads happen one after another in call order. Each body is streamed to its target
 * file and checked against an optional expected digest. The volatile listener then hears of
 * success or failure on that background thread; a failed check or any exception deletes the
 * partial file.
 */
package com.dalveren.app.container.web.cache;

import com.dalveren.app.commonbiz.baseutils.pkgsize.StrongHashingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads web offline-cache packages into the cache folder, one at a time on its own thread, and
 * checks each file against its MD5 when one is given; the listener hears the end of each download.
 */
public final class CacheFileDownloader {

    private final String cacheDir;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * A single thread: downloads queue up and never write files at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Read into a local before each callback, so a concurrent setListener cannot make it null
     * between the check and the call.
     */
    public volatile CacheDownloadListener listener;

    public CacheFileDownloader(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public CacheDownloadListener getListener() {
        return listener;
    }

    public void setListener(CacheDownloadListener listener) {
        this.listener = listener;
    }

    /** Downloads url to cacheDir/fileName; a blank md5 skips the check. */
    public void download(final String url, final String fileName, final String md5) {
        executor.execute(() -> {
            // fileName may contain folders; the path is resolved under cacheDir, and missing
            // parent folders are created just below.
            File file = new File(cacheDir, fileName);
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status or a missing body reports "http <code>", e.g. "http 404",
                    // with no cause. No file has been written, since the output stream is opened
                    // only after this check.
                    if (!response.isSuccessful() || response.body() == null) {
                        notifyFailure(url, "http " + response.code(), null);
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // read returns -1 at end of stream; each pass writes only the bytes
                        // actually read, up to 8192.
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                // A null or empty md5 skips the check. The comparison ignores case, so an
                // upper-case hex digest matches a lower-case one.
                if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(StrongHashingUtil.INSTANCE.getStrongHashing(file))) {
                    file.delete();
                    notifyFailure(url, "md5 mismatch", null);
                    return;
                }
                CacheDownloadListener l = listener;
                if (l != null) {
                    l.onDownloadSuccess(url, file.getAbsolutePath());
                }
            } catch (Exception e) {
                // On a network, write or hashing failure the file is removed, and the exception is
                // passed as the cause with no message.
                file.delete();
                notifyFailure(url, null, e);
            }
        });
    }

    private void notifyFailure(String url, String msg, Throwable cause) {
        CacheDownloadListener l = listener;
        if (l != null) {
            l.onDownloadFailure(url, msg, cause);
        }
    }
}
