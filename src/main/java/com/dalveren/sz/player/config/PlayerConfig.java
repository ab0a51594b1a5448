/*
 * Mutable settings a business player hands its shared player; the fields are public and are read
 * directly.
 */
package com.dalveren.sz.player.config;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a business player sets up its shared player with: the media, where to start (ms), looping,
 * render size and mode, and the volume of each tagged track (0 to 1).
 */
public class PlayerConfig {
    public List<MediaDataSource> mediaList = new ArrayList<>();
    public long position;
    public boolean looping;
    /**
     * A final two-slot array: its slots can be set, but the array itself is never replaced.
     */
    public final int[] renderSize = new int[2];
    public int renderMode;
    public final Map<String, Float> volumes = new HashMap<>();

    public List<MediaDataSource> getMediaList() {
        // Returns the live list, not a copy, so a caller's changes reach the config.
        return mediaList;
    }
}
