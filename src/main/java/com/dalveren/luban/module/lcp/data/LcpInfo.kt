/*
 * Carries the result of one page from LcpTask to LcpReporter, which writes each field into JSON.
 * The constructor holds the measurement, while the optional fields are filled afterwards only when
 * their own conditions apply.
 */
package com.dalveren.luban.module.lcp.data

/**
 * The LCP result of one page: when its largest content was painted ([lcpTime], ms after the page
 * started at [startTime] uptime), which content that was ([tag], [area] px, window covered per
 * 10000 by the page's last frame: [areaRate]), and what ended the measurement ([reason]).
 */
class LcpInfo(
    val pageId: String,
    val startTime: Long,
    val lcpTime: Long,
    val tag: String,
    val area: Long,
    val areaRate: Int,
    val reason: String,
    val isForce: Boolean,
) {
    /** The error panel the page showed, if one ended it. */
    var errorCode: String? = null
    /**
     * This is set together with errorCode from the same panel, and both are copied from the page's
     * record.
     */
    var errorMsg: String? = null

    /** The route that led to the page, when sampled: url, from page and to page. */
    var route: Map<String, String>? = null

    /** The frames (time after start to area rate) when the session is extra sampled. */
    var frames: List<Pair<Long, Int>>? = null

    /**
     * One draw per LCP task run is shared by every page the task reports.
     */
    companion object {
        /** Whether this run's LCP reports carry their frames (the extra sample). */
        @JvmStatic
        @Volatile
        var extraSampled = false
    }
}
