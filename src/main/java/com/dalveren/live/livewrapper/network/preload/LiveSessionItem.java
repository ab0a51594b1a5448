/*
 * Gson fills both fields. An item without session_id reads as id 0, and one without cover_url has
 * a null cover.
 */
package com.dalveren.live.livewrapper.network.preload;

import com.google.gson.annotations.SerializedName;

/** One live session of a list: its id and cover. */
public class LiveSessionItem {
    @SerializedName("session_id")
    private long sessionId;
    @SerializedName("cover_url")
    private String coverUrl;

    public long getSessionId() {
        return sessionId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
