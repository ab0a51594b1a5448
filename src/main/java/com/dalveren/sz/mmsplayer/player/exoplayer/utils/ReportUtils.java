/*
 * reportEvent only formats and logs a line; it keeps no state and sends nothing.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import com.dalveren.sz.mmsplayercommon.util.MmsLogger;

/**
 * Where the player's playback reports go: the media log, one line per event (the report server is
 * not here), with the player instance, session, trace and scene it belongs to.
 */
public final class ReportUtils {
    public static final String TAG = "MmsPlayerReport";

    private ReportUtils() {
    }

    public static void reportEvent(int instanceId, int eventId, String sessionId, String traceId, String params, int sceneId) {
        // Each line gives the event, instance, session, trace and scene, then the params. Null
        // strings are written as "null" by the concatenation.
        MmsLogger.log(TAG, "event=" + eventId + " instance=" + instanceId + " session=" + sessionId
                + " trace=" + traceId + " scene=" + sceneId + " params=" + params);
    }
}
