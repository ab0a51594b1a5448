package com.dalveren.impression.interceptor

/** Filters the impressions of an impression manager. */
interface ImpressionInterceptor {
    /** True when the impression of the view keyed [key] is dropped. */
    fun intercept(key: String): Boolean
}
