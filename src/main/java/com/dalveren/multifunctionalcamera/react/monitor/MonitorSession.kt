/*
 * Holds the mutable metrics of a scan or camera session as plain fields, which callers fill in and
 * then pass whole to a PerformanceListener. Nothing is checked or copied; only the two latency
 * methods and isFinished derive values from other fields.
 */
package com.dalveren.multifunctionalcamera.react.monitor

/**
 * Metrics of one scan session: when it started and ended, what it found, which decoder found it
 * (decode source) and how long the decoding took.
 */
class MonitorSession {
    var startTime: Long = 0L
    var endTime: Long = 0L
    var url: String = ""
    var params: String? = null
    var errorCode: Int = 0
    var decodeSource: Int = 0
    var resultList: String? = null

    /** 1 and 3 record scan latency, 2 records HMS latency. */
    var scanMode: Int = 1
    var scanLatency: Long = 0L
    var hmsLatency: Long = 0L

    /** Time from the decoder's start (a result's timestamp) to the session's end. */
    fun recordScanLatency(decodeStart: Long) {
        // Reads endTime as it stands at call time, so set endTime first. E.g. endTime 1500 and
        // decodeStart 1200 give 300, while an unset endTime of 0 gives a negative value.
        scanLatency = endTime - decodeStart
    }

    fun recordHmsLatency(decodeStart: Long) {
        // Follows the same rule as recordScanLatency, storing into hmsLatency.
        hmsLatency = endTime - decodeStart
    }

    // A live or scanner session: its scan key and page, the frames it saw and how it ended
    // (exit status 0 success, 2 cancelled, 4 started), with the collected images when collecting.
    var scanKey: String = ""
    var source: String = ""
    var referrer: String = ""
    /**
     * LinkedHashMap keeps the extras in insertion order.
     */
    var extras: MutableMap<String, Any> = LinkedHashMap()
    var scanParams: String? = null
    var isCollectEnabled: Boolean = false
    var isExperimentOnly: Boolean = false
    /**
     * The list object is fixed: images are added to it, and it is never replaced by a new list.
     */
    val collectedImages: MutableList<String> = ArrayList()

    /** -1 until the first frame is seen. */
    var firstFrameTime: Double = -1.0
    var resultTime: Long = 0L
    var alternateResultTime: Long = 0L
    var failFrameCount: Int = 0
    var exitStatus: Int = 0
    var resultType: Int = -1
    var resultContent: String = ""
    var isSuccess: Boolean = false
    var failStats: String = ""

    var startupTime: Double = 0.0
    var frameInterval: Double = 0.0
    var averageFps: Double = 0.0
    var frameCount: Double = 0.0
    var droppedFrameCount: Double = 0.0
    var maxLatency: Double = 0.0
    var minLatency: Double = 0.0
    var memoryUsage: Double = 0.0
    var cpuUsage: Double = 0.0
    var batteryLevel: Double = 0.0
    var totalDuration: Double = 0.0

    // A camera session's report state (PerformanceMonitor): state 2 once reported, when it ended, and
    // when the camera launched, with whether this session recorded the launch.
    var state: Int = 0
    /**
     * Derived on every read, so setting state to 2 is the only way to make it true.
     */
    val isFinished: Boolean get() = state == 2
    var isReported: Boolean = false
    var isLaunchRecorded: Boolean = false
    var launchTime: Long = 0L
}
