/*
 * Models the two fetchable pages as a sealed set, so a when over it covers PdpRequest and
 * MicrositeRequest without an else. Only the product fetch sends isPrefetch to the back end.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch.model

import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite.MicrositeProps
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.pdp.PdpProps

/** A native page fetch: the page's props, and whether it runs ahead of the page (a prefetch). */
sealed class PrefetchRequest {
    abstract val isPrefetch: Boolean

    data class PdpRequest(val pdpProps: PdpProps, override val isPrefetch: Boolean) : PrefetchRequest()

    data class MicrositeRequest(val props: MicrositeProps, override val isPrefetch: Boolean) : PrefetchRequest()
}
