package com.dalveren.luban.api.block

import com.dalveren.luban.base.filecache.service.ICacheDir
import java.io.File
import java.util.concurrent.locks.Lock

/** The main-thread block module, registered with SpearRegistry under this type. */
interface BlockModuleApi {
    /** The folder block reports are written into before they are sent. */
    fun cacheDir(): ICacheDir?

    /** Held while a report file is written and reported. */
    fun fileLock(): Lock?

    /** Reports a block seen outside the watchdog (input events, idle handlers). */
    fun reportBlock(blockType: BlockType, stackTrace: Array<StackTraceElement>, startTime: Long, endTime: Long)

    /** Sends a written block report file. */
    fun reportBlockData(file: File?)
}
