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
        scanLatency = endTime - decodeStart
    }

    fun recordHmsLatency(decodeStart: Long) {
        hmsLatency = endTime - decodeStart
    }
}
