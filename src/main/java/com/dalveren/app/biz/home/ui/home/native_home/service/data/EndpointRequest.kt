package com.dalveren.app.biz.home.ui.home.native_home.service.data

/**
 * One homepage component API request: the endpoint (a path on the app's back end or a full URL),
 * its method ("GET" or "POST"), the JSON body a POST sends, and the name its timing is traced under.
 */
class EndpointRequest(
    val endpoint: String,
    val method: String,
    val body: String = "",
    val traceName: String = ""
)
