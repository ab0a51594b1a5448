/*
 * Offers a page's module to at most one prefetcher: the requester when it claims the module,
 * otherwise the listener. With neither registered, or neither claiming the module, nothing
 * happens.
 */
package com.dalveren.app.container.rn.perf

import com.dalveren.app.infra.performance.api.PerformanceApi
import com.dalveren.app.infra.performance.api.prefetch.PrefetchListener
import com.dalveren.app.infra.performance.api.prefetch.PrefetchRequester

/**
 * Starts a React page's data prefetch as the page is opened: the registered prefetchers (the
 * performance registry's PrefetchRequester, then its PrefetchListener) take the page's module when
 * it is theirs.
 */
object ReactPerfTracker {
    @JvmStatic
    fun prefetch(moduleName: String, bundleName: String?, propsString: String, propsEvent: String?) {
        // A page opened without a props event is reported with navigator as its source.
        val source = propsEvent ?: "navigator"
        val requester = PerformanceApi.get(PrefetchRequester::class.java)
        // The early return keeps the listener from prefetching a module the requester already
        // took.
        if (requester != null && requester.isPrefetched(moduleName)) {
            requester.prefetch(moduleName, propsString, bundleName, source, false)
            return
        }
        val listener = PerformanceApi.get(PrefetchListener::class.java)
        if (listener != null && listener.isPrefetched(moduleName)) {
            listener.prefetch(moduleName, propsString, bundleName, source, false)
        }
    }
}
