package com.ixbevo.network.metric

import kotlin.text.MatchResult

class IpMaskReplacer : (MatchResult) -> Any {
    companion object {
        val instance = IpMaskReplacer()
    }

    override fun invoke(m: MatchResult): Any {
        val ip = m.value
        // Any colon-bearing match is treated as IPv6 and masked; other matches are checked again
        // with their first and last characters stripped, which assumes the match is at least two
        // characters long.
        return when {
            ip.contains(":") -> {
                "[<ip>]"
            }
            MetricPatterns.ProbablyIpV6.matches(ip.substring(1, ip.length - 1)) -> {
                "[<ip>]"
            }
            else -> {
                // Unmasked matches are returned unchanged so replacement leaves them as they were.
                ip
            }
        }
    }
}
