/*
 * Fallback for BlockModuleApi: it has no cache folder or file lock, since both return null, so
 * callers must handle null before writing a report, and both report calls do nothing.
 */
package com.dalveren.luban.api.block

import com.dalveren.luban.base.filecache.service.ICacheDir
import java.io.File
import java.util.concurrent.locks.Lock

/** Stands in while no main-thread block module is deployed. */
class BlockModuleNoop : BlockModuleApi {
    override fun cacheDir(): ICacheDir? = null

    override fun fileLock(): Lock? = null

    override fun reportBlock(blockType: BlockType, stackTrace: Array<StackTraceElement>, startTime: Long, endTime: Long) {}

    override fun reportBlockData(file: File?) {}
}
