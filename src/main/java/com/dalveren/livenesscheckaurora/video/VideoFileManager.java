/*
 * Holds the JPEG frames of one check and the folder they are saved to, a "video" subfolder of the
 * session directory; SaveVideoTask reads both fields directly. The executor runs submitted tasks
 * one at a time on a single thread, so saves do not overlap.
 */
package com.dalveren.livenesscheckaurora.video;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * The frames recorded during a check (as JPEG) and where they are saved: the session directory's
 * "video" folder. Its tasks run one after another on its own thread; the client is the one the
 * caller gives for the new flow's uploads.
 */
public final class VideoFileManager {
    public OkHttpClient okHttpClient;
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write, so frames can be added while a save iterates a snapshot of the list.
     */
    final List<byte[]> frames = new CopyOnWriteArrayList<>();
    final File videoDirectory;

    public VideoFileManager(File sessionDirectory, String sessionId) {
        videoDirectory = new File(sessionDirectory, "video");
    }
}
