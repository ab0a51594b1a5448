/*
 * Thin wrappers over android.os.Debug and ActivityManager that read memory figures fresh on every
 * call; nothing is cached.
 */
package com.dalveren.luban.common.utils.memory

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.dalveren.luban.common.utils.context.AppContextHolder

/** The process's PSS breakdown and the device's memory figures. */
object PssInfoProvider {
    /** This process's PSS figures (KB), as Debug reads them. */
    @JvmStatic
    fun collect(): Debug.MemoryInfo = Debug.MemoryInfo().also { Debug.getMemoryInfo(it) }

    /** The device's total memory in KB; 0 while the SDK has no context. */
    @JvmStatic
    fun getTotalMemoryKb(): Long {
        val manager = AppContextHolder.context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        // totalMem is in bytes, and dividing by 1024 gives KB, e.g. 8 589 934 592 becomes 8 388
        // 608.
        return ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }.totalMem / 1024
    }

    /** The native heap's size in bytes. */
    @JvmStatic
    fun getNativeHeapSize(): Long = Debug.getNativeHeapSize()
}
