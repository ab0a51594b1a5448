/*
 * Wraps one media path in a public, mutable field that a player reads.
 */
package com.dalveren.sz.mediasdk.mediautils.bean.media;

/** One media a player plays: the path (a file path or URI) of a video or audio. */
public class MediaDataSource {
    public String path;

    public MediaDataSource(String path) {
        this.path = path;
    }
}
