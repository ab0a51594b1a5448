/*
 * Runs once a node file has landed in its temporary path, decides whether it may replace the live
 * copy, and tells the listener the outcome; on failure it also sends the same code to
 * NodeDownloader's failure report under tag and nodeKey. The temporary file sits beside the target
 * with a .tmp suffix, so the target is replaced only after the whole file is present and checked.
 */
package com.dalveren.ccms.net;

import com.dalveren.ccms.util.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Finishes a node file download on the SDK's executor: the downloaded file (savePath/fileName.tmp)
 * must match the MD5 when one is given, and then takes the file's name, replacing an older copy;
 * the listener hears code 0 with the file's path, or 3 when the MD5 does not match (the file is
 * removed and the failure reported).
 */
public final class NodeDownloadFinishTask implements Runnable {
    public final NodeDownloader nodeDownloader;
    public final ResultListener listener;
    public final String key;
    public final String url;
    public final String savePath;
    public final String fileName;
    public final String md5;
    public final String tag;
    public final String nodeKey;
    public final boolean resume;

    public NodeDownloadFinishTask(NodeDownloader nodeDownloader, ResultListener listener, String key, String url,
                                  String savePath, String fileName, String md5, String tag, String nodeKey,
                                  boolean resume) {
        this.nodeDownloader = nodeDownloader;
        this.listener = listener;
        this.key = key;
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.md5 = md5;
        this.tag = tag;
        this.nodeKey = nodeKey;
        this.resume = resume;
    }

    /** The path a node file is downloaded to before it is checked. */
    public static String tmpPath(String savePath, String fileName) {
        // Example: savePath /cache/node and fileName abc give /cache/node/abc.tmp; the downloader
        // has to write to this same path for run to find the file.
        return savePath + File.separator + fileName + ".tmp";
    }

    @Override
    public void run() {
        File tmp = new File(tmpPath(savePath, fileName));
        File target = new File(savePath, fileName);
        try {
            // A null or empty md5 skips the check, and the comparison ignores case so an expected
            // value in upper-case hex still matches. A missing temporary file makes md5Of throw,
            // which the catch reports as code 1 rather than 3.
            if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5Of(tmp))) {
                tmp.delete();
                Logger2.debug("V2", "md5 check failed, url:" + url);
                listener.onResult(3, "md5 mismatch");
                NodeDownloader.reportFailure(nodeDownloader, tag, 3, nodeKey);
                return;
            }
            // The old target is deleted first because File.renameTo may fail rather than overwrite
            // an existing file on some platforms.
            if (target.exists()) {
                target.delete();
            }
            // A failed rename throws so the catch reports code 1 instead of code 0 with a path
            // that holds no new file.
            if (!tmp.renameTo(target)) {
                throw new IllegalStateException("cannot move " + tmp + " to " + target);
            }
            listener.onResult(0, target.getAbsolutePath());
        } catch (Exception e) {
            Logger2.error("V2", e);
            // String.valueOf turns an exception without a message into the text null, so the
            // listener always gets a non-null string.
            listener.onResult(1, String.valueOf(e.getMessage()));
            NodeDownloader.reportFailure(nodeDownloader, tag, 1, nodeKey);
        }
    }

    /** The file's MD5 in lower-case hex. */
    public static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            // Reading in 8 KB chunks hashes a file of any size without holding it all in memory.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads it to 32 hex
        // digits, so a digest starting with byte 0x0a prints as 0a… rather than a….
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
