package com.dalveren.luban.api

/** Largest-contentful-paint state that code outside the SDK reads. */
interface ILcpApi {
    /** Page type that is loading now, 0 when none. */
    fun isInPageLoading(): Int

    /** True while an LCP task is measuring a page. */
    fun isLcpTaskRunning(): Boolean
}
