package com.dalveren.luban.api.lcp

/**
 * Fields are mutable, so a holder can fill in the end time and pages after the route starts.
 */
data class IRouterInfo (
    var routeStartTime: Long,
    var routeEndTime: Long,
    var url: String,
    var fromPage: String,
    var toPage: String,
    var customDic: Map<String, String>
)
