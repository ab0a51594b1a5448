package com.ixbevo.network.metric

/** Patterns the gateway metrics use to find addresses in the text they report. */
object MetricPatterns {
    /** Text that looks like an IPv6 address: two to eight groups of hex digits joined by colons. */
    val ProbablyIpV6 = Regex("[0-9a-fA-F]{0,4}(:[0-9a-fA-F]{0,4}){1,7}")
}
