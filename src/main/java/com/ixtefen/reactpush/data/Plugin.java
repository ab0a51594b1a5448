package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

/**
 * A plugin entry of a manifest: one bundle delivered on its own, with its load priority and
 * whether it is a fallback bundle.
 */
public class Plugin {
    @SerializedName("plugin")
    public String plugin;
    @SerializedName("priority")
    public int priority;
    @SerializedName("fallback")
    public boolean fallback;

    public String getPlugin() {
        return plugin;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getFallback() {
        return fallback;
    }
}
