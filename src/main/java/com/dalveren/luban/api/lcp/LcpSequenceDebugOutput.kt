package com.dalveren.luban.api.lcp

/**
 * lcpTimeIndex points into data and marks the sample chosen as the LCP moment.
 */
data class LcpSequenceDebugOutput(
    val data: List<LcpSequenceDebugItem>,
    val lcpStartTime: Long,
    val lcpTimeIndex: Int
)
