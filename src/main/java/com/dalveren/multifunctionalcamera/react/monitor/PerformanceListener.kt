/*
 * A single callback that receives a whole MonitorSession to report.
 */
package com.dalveren.multifunctionalcamera.react.monitor

/**
 * Receives the metrics of a finished scan session.
 */
interface PerformanceListener {
    fun report(session: MonitorSession)
}
