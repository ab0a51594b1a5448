/*
 * Runnable that empties the manager's in-memory frame list and leaves any files on disk untouched.
 */
package com.dalveren.livenesscheckaurora.video;

/** Drops the frames recorded so far. */
public final class ClearVideoTask implements Runnable {
    private final VideoFileManager manager;

    public ClearVideoTask(VideoFileManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.frames.clear();
    }
}
