package com.dalveren.app.biz.home.network.http.api

/** A home API request's tag: the trace name its timing is reported under. */
class ApiRequest(val traceName: String = "")
