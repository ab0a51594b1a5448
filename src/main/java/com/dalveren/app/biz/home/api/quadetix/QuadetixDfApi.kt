package com.dalveren.app.biz.home.api.quadetix

/** The assistant tab's dynamic feature module: fetched and made ready ahead of the tab's use. */
interface QuadetixDfApi {
    /** The home page has rendered: prefetch the module when the bottom bar holds the assistant tab. */
    fun preloadOnRenderFinish()
}
