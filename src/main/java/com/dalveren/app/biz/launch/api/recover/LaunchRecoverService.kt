package com.dalveren.app.biz.launch.api.recover

/** The launch's page recovery: the page a restart brings back, if any. */
interface LaunchRecoverService {
    /** The saved state of the page being recovered. */
    fun snapshot(): Any?

    /** The name of the page being recovered. */
    fun pageName(): String?
}
