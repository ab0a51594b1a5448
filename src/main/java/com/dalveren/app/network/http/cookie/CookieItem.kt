package com.dalveren.app.network.http.cookie

/** One cookie of a request's cookie header: its name and value. */
data class CookieItem(val name: String, val value: String)
