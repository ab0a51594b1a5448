/*
 * startRecord claims the running flag, builds a file named by the current time, and starts a
 * MediaRecorder on the microphone. stopRecord stops it and, when the range is not empty, asks the
 * store to append a take for that file. A failed start and every stop both end in reset, which
 * clears the recorder so the next take builds a new one. The video range comes from the caller's
 * positions, not from the length of the audio.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.media.MediaRecorder;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverStore;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records voice-over takes from the microphone into files of the page's folder and appends each
 * finished take, with the video range it covers, to the store. One take records at a time.
 */
public final class VoiceOverDataManager {
    /**
     * Set only by compareAndSet in startRecord, so two concurrent starts cannot both win.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final VoiceOverStore store;
    public final File directory;
    private MediaRecorder recorder;
    private String recordingPath;
    private long recordStart;

    public VoiceOverDataManager(VoiceOverStore store, File directory) {
        this.store = store;
        this.directory = directory;
    }

    public boolean isRecording() {
        return running.get();
    }

    public MediaRecorder getRecorder() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        return recorder;
    }

    /** Starts a take at the video position; false while one is already recording or the microphone fails. */
    public boolean startRecord(long position) {
        // A second start while a take runs returns false without touching the recorder or the
        // path.
        if (!running.compareAndSet(false, true)) {
            return false;
        }
        directory.mkdirs();
        // Each take gets its own file, named by the current wall-clock time in milliseconds.
        recordingPath = new File(directory, "voiceover_" + System.currentTimeMillis() + ".m4a").getPath();
        recordStart = position;
        MediaRecorder mediaRecorder = getRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and file, then
            // prepare and start. Changing it makes prepare or start throw.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordingPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            LogUtil.info("VoiceOverDataManager", "start record failed: " + e);
            reset();
            return false;
        }
    }

    /** Ends the take at the video position and appends it to the store; null when none was recording. */
    public SSZMediaVoiceoverData stopRecord(long position) {
        if (!running.get()) {
            return null;
        }
        SSZMediaVoiceoverData data = null;
        try {
            // stop throws a RuntimeException when nothing usable was recorded; it is logged here
            // and the take is not stored.
            getRecorder().stop();
            // A take must cover at least one millisecond: started at 3000 and stopped at 3000, it
            // gives null.
            if (position > recordStart) {
                data = store.appendVoiceOver(new VoiceOverSpec(recordingPath, recordStart, position));
            }
        } catch (RuntimeException e) {
            LogUtil.info("VoiceOverDataManager", "stop record failed: " + e);
        }
        // Runs on every path past the running check, whether or not the take was stored.
        reset();
        return data;
    }

    /** Releases the recorder and frees the manager for the next take, on a new recorder. */
    private void reset() {
        new VoiceOverResetCallable(this).call();
        // Clearing the field makes getRecorder build a fresh MediaRecorder for the next take.
        recorder = null;
    }

    /** A finished take: its file and the video range it covers (ms). */
    public static final class VoiceOverSpec {
        public final String path;
        public final long startMillTime;
        public final long endMillTime;

        public VoiceOverSpec(String path, long startMillTime, long endMillTime) {
            this.path = path;
            this.startMillTime = startMillTime;
            this.endMillTime = endMillTime;
        }
    }
}
