/*
 * Maps each enum constant to its upper-case method string.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service.data

/** The HTTP methods the homepage service sends; `value` is the method string requests carry. */
enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST")
}
