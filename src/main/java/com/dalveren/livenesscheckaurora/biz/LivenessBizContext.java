/*
 * A session holder whose only state is a VideoFileManager, built from the session directory and id
 * when the object is constructed.
 */
package com.dalveren.livenesscheckaurora.biz;

import com.dalveren.livenesscheckaurora.video.VideoFileManager;

import org.json.JSONObject;

import java.io.File;

/** One check's session: its directory, id and config, and the video recorded for it. */
public final class LivenessBizContext {
    public final VideoFileManager videoFileManager;

    public LivenessBizContext(File sessionDirectory, String sessionId, JSONObject config) {
        videoFileManager = new VideoFileManager(sessionDirectory, sessionId);
    }
}
