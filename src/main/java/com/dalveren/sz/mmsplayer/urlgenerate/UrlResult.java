/*
 * A mutable record of one chosen rendition; the fields are public and the getters only return
 * them.
 */
package com.dalveren.sz.mmsplayer.urlgenerate;

import androidx.annotation.NonNull;

/** One playable rendition the URL generator chose for a video: its URL and what is known of it. */
public class UrlResult {
    public String url;
    public String vid;
    /** The rendition's format code. */
    public int format;
    public String defn;
    public int width;
    public int height;
    /** Bitrates in bits per second. */
    public int vbitrate;
    public int abitrate;
    /**
     * These two have no getters here, so callers read the fields directly.
     */
    public int estimatedBandwidth;
    public int maxSelectableBitrate;

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    /**
     * The format code as decimal text, for example 7 as "7", the form VodCommon.format holds.
     */
    public String getFormatByString() {
        return String.valueOf(format);
    }

    public String getDefn() {
        return defn;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getVbitrate() {
        return vbitrate;
    }

    public int getAbitrate() {
        return abitrate;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out the size and bitrates, so a log line names only the video and its rendition.
        return "UrlResult{url=" + url + ", vid=" + vid + ", format=" + format + ", defn=" + defn + "}";
    }
}
