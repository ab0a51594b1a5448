/*
 * Snapshots a media list into a list of its own, so later changes to the player's list don't reach
 * the copy.
 */
package com.dalveren.sz.player.bean;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource;

import java.util.ArrayList;
import java.util.List;

/** A copy of the media a shared player held, taken before a new owner reconfigures it. */
public class MediaSourceInfo {
    public final List<MediaDataSource> mediaList;

    public MediaSourceInfo(List<MediaDataSource> mediaList) {
        // A null list becomes an empty one, so mediaList is never null; the copy is shallow, so
        // the MediaDataSource objects themselves are shared.
        this.mediaList = mediaList == null ? new ArrayList<>() : new ArrayList<>(mediaList);
    }
}
