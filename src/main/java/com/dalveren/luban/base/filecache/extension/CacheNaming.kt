/*
 * Builds the pid_millis prefix; for example, pid 4321 at 9000 ms gives 4321_9000.
 */
package com.dalveren.luban.base.filecache.extension

import android.os.Process

/** Names of cache entries: each starts with the process id and the wall-clock time it was made. */
object CacheNaming {
    @JvmStatic
    fun prefix(): String = "${Process.myPid()}_${System.currentTimeMillis()}"
}
