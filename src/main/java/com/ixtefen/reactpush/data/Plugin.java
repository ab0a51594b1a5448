/*
 * Gson-mapped plugin entry that can be turned into a bare ReactBundle.
 */
package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

/**
 * A plugin entry of a manifest: one bundle delivered on its own, with its load priority and
 * whether it is a fallback bundle.
 */
public class Plugin {
    /**
     * The plugin's name, the key matched by Manifest's lookups.
     */
    @SerializedName("plugin")
    public String plugin;
    @SerializedName("priority")
    public int priority;
    @SerializedName("fallback")
    public boolean fallback;
    /** Where the plugin's own manifest (its bundle entry: hashes, URLs, assets) is. */
    @SerializedName("manifest_url")
    public String manifestUrl;

    public String getPlugin() {
        return plugin;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getFallback() {
        return fallback;
    }

    /** A bundle entry standing for this plugin, named as it. */
    public ReactBundle toNewReactBundle() {
        // Only name and priority carry over; hashes and URLs stay null, the asset lists empty, and
        // fallback and manifestUrl are dropped.
        ReactBundle bundle = new ReactBundle();
        bundle.name = plugin;
        bundle.priority = priority;
        return bundle;
    }
}
