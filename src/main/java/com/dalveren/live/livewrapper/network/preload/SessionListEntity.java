/*
 * Gson fills the list from session_list; it is null, not empty, when the answer lacks that key.
 */
package com.dalveren.live.livewrapper.network.preload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The session list's payload. */
public class SessionListEntity {
    @SerializedName("session_list")
    private List<LiveSessionItem> sessionList;

    public List<LiveSessionItem> getSessionList() {
        return sessionList;
    }
}
