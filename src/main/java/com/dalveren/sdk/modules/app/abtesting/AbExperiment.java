/*
 * Gson fills the fields by their JSON keys.
 */
package com.dalveren.sdk.modules.app.abtesting;

import com.google.gson.annotations.SerializedName;

/**
 * One A/B experiment as the remote config lists it: its key, the value of the user's group, and
 * the group id (0 or absent when the user is in no group).
 */
public class AbExperiment {
    @SerializedName("key")
    public String key;

    @SerializedName("value")
    public String value;

    /**
     * A Long, so an absent group_id stays null instead of turning into 0.
     */
    @SerializedName("group_id")
    public Long groupId;
}
