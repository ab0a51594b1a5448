package com.dalveren.luban.module.traffic

/**
 * 流量状态区间。
 * foreground: true=前台, false=后台, null=unknown
 */
data class TrafficSegment(@JvmField val startMs: Long, @JvmField val endMs: Long, @JvmField val foreground: Boolean?)
