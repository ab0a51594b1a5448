// Stands for the video performance tracer's task queue (not in the tree): it keeps the trackers
// whose trace records were posted.
package com.dalveren.videoperf.trace

object TraceTasks {
    @JvmField val posted = mutableListOf<Any>()

    @JvmStatic
    fun postRecord(tracker: Any) {
        posted.add(tracker)
    }
}
