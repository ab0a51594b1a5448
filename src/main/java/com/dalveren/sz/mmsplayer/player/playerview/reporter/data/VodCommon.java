/*
 * A mutable holder with no defaults: every field is null until the caller sets it, and the two
 * JSON fields hold ready-made text rather than objects.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter.data;

/** What every playback report of one video carries (serialized whole as "vod_common"). */
public class VodCommon {
    public String url;
    public String vid;
    /** The rendition's format code, as text. */
    public String format;
    public String traceId;
    public String cdnServerIp;
    /** JSON text of extra fields (the device score among them). */
    public String playerAdditionInfo;
    /** JSON text naming the prefetch that loaded the video, once known. */
    public String prefetchInfo;
}
