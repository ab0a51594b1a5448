/*
 * Removes the files directly inside the manager's video directory; the in-memory frames and the
 * directory itself remain.
 */
package com.dalveren.livenesscheckaurora.video;

import java.io.File;

/** Deletes the frames saved earlier in the session's video folder. */
public final class DeleteVideoTask implements Runnable {
    private final VideoFileManager manager;

    public DeleteVideoTask(VideoFileManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // listFiles gives null when the directory is missing or unreadable, which makes the task
        // do nothing. Delete results are not checked, and subdirectories that still have content
        // are not removed.
        File[] files = manager.videoDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
