package com.dalveren.sdk.modules.chat;

/**
 * How chat message handlers may load images when binding messages.
 */
public enum ImageLoadPolicy {
    /** Load no images. */
    NONE,
    /** Take images only from the disk cache. */
    DISK_ONLY,
    /** Take images from the disk and memory caches, loading them when missing. */
    DISK_AND_MEMORY
}
