/*
 * Caches are told apart by kind: two on disk and one in memory.
 */
package com.dalveren.core.imageloader;

/**
 * Where a loaded image came from: the device, the network, the disk caches or memory.
 */
public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
