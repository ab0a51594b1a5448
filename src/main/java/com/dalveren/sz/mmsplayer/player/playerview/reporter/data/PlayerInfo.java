/*
 * A mutable holder read by the reports; the two ids start empty, so the getters return "" rather
 * than null until they are set.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter.data;

/** The playing player's session and its rendition switches, as the reports need them. */
public class PlayerInfo {
    public String sessionId = "";
    public String traceKey = "";
    public boolean multiBitrateEnabled;
    public boolean hasBandwidthWindow;

    public String getSessionId() {
        return sessionId;
    }

    public String getTraceKey() {
        return traceKey;
    }
}
