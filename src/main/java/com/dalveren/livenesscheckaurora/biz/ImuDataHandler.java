/*
 * Owns an ImuRecorder and the CSV file that the recorder is drained into. The file is in the
 * session directory and is named from the session id. Each flush takes every sample buffered since
 * the previous flush and appends them one per line, so repeated flushes build one file in time
 * order.
 */
package com.dalveren.livenesscheckaurora.biz;

import android.content.Context;

import com.dalveren.livenesscheckaurora.imu.ImuRecorder;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The motion sensors' record of a check: the recorder follows the check's state (the processor
 * starts it when capturing begins), and a flush appends what it took to the session's IMU file.
 */
public final class ImuDataHandler {
    /**
     * -1 means no state has been seen yet.
     */
    public int previousState = -1;
    public final ImuRecorder recorder;
    private final File imuFile;

    public ImuDataHandler(Context context, JSONObject config, File sessionDirectory, String sessionId) {
        recorder = new ImuRecorder(context);
        imuFile = new File(sessionDirectory, "imu_" + sessionId + ".csv");
    }

    public void flush() {
        StringBuilder lines = new StringBuilder();
        for (String sample : recorder.takeSamples()) {
            lines.append(sample).append('\n');
        }
        // When nothing was recorded, no file is created or opened.
        if (lines.length() == 0) {
            return;
        }
        // The true flag appends to the file. A write error is swallowed, and those samples are
        // lost, because takeSamples has already cleared them.
        try (FileWriter writer = new FileWriter(imuFile, true)) {
            writer.write(lines.toString());
        } catch (IOException ignored) {
        }
    }
}
