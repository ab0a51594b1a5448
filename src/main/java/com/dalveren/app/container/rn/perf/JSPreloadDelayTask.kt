/*
 * A ThreadTask whose only work is to call JSPreloadDelay.onPreloadChecked; it returns Unit as its
 * result.
 */
package com.dalveren.app.container.rn.perf

import com.dalveren.threadpool.ThreadTask

/**
 * The delayed JS preload check: run on the IO pool once the delay has passed, it lets the
 * waiting pages run their preload.
 */
class JSPreloadDelayTask : ThreadTask {
    override fun onDoTask(): Any {
        JSPreloadDelay.onPreloadChecked()
        return Unit
    }
}
