/*
 * Writes the frames a VideoFileManager holds to its video directory as numbered JPEG files, then
 * passes that directory to the listener under the debug key. It reads the manager's frames list
 * and videoDirectory directly when it runs, so only frames recorded before then are saved.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.livenesscheckaurora.LivenessCheckListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the recorded frames (when the video is to be saved) into the session's video folder, one
 * numbered JPEG each, and hands the folder to the listener as a debug file under the debug key.
 */
public final class SaveVideoTask implements Runnable {
    private final VideoFileManager manager;
    private final boolean saveVideo;
    private final LivenessCheckListener listener;
    private final String debugKey;

    public SaveVideoTask(VideoFileManager manager, boolean saveDataPackage, boolean saveVideo,
                         LivenessCheckListener listener, String debugKey) {
        this.manager = manager;
        this.saveVideo = saveVideo;
        this.listener = listener;
        this.debugKey = debugKey;
    }

    @Override
    public void run() {
        // Nothing is written and the listener is not called when saving is off or no frame was
        // recorded.
        if (!saveVideo || manager.frames.isEmpty()) {
            return;
        }
        File directory = manager.videoDirectory;
        // The result of mkdirs is not checked; if the folder cannot be made, the first write
        // throws and the task stops.
        directory.mkdirs();
        int index = 0;
        // Files are named frame_0.jpg, frame_1.jpg and so on, in list order. The copy-on-write
        // list iterates a snapshot, so frames added meanwhile are not written.
        for (byte[] frame : manager.frames) {
            try (FileOutputStream out = new FileOutputStream(new File(directory, "frame_" + index++ + ".jpg"))) {
                out.write(frame);
            } catch (IOException e) {
                // A failed write ends the task: later frames are skipped and the listener is not
                // told.
                return;
            }
        }
        if (listener != null) {
            listener.onSaveDebugFile(directory, debugKey);
        }
    }
}
