/*
 * Gson writes it under session_ids and timestamp. The constructor keeps the caller's list itself,
 * so changing that list later changes this object too.
 */
package com.dalveren.live.livewrapper.network.preload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The live sessions the client holds from its cache, sent with the next for-you request. */
public class CachedSessionList {
    @SerializedName("session_ids")
    public final List<Long> sessionIds;
    @SerializedName("timestamp")
    public final Long timestamp;

    public CachedSessionList(List<Long> sessionIds, Long timestamp) {
        this.sessionIds = sessionIds;
        this.timestamp = timestamp;
    }
}
