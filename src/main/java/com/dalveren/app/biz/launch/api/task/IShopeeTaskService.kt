package com.dalveren.app.biz.launch.api.task

/** The launch task service, as the homepage's launch report and the async inflation ask it about this launch. */
interface IShopeeTaskService {
    /** Whether this launch opened a deep link. */
    fun isDeepLinkLaunch(): Boolean

    /** Whether this launch opened on the video tab. */
    fun isVideoTabLaunch(): Boolean

    /** Whether the countdown layouts are inflated ahead of time (the stored launch toggle). */
    fun isPreloadEnabled(): Boolean
}
