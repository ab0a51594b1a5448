/*
 * Each impression passes a visibility gate, then every registered ImpressionInterceptor, and only
 * then reaches the listeners. Visibility is pushed down recursively to the child managers, so
 * hiding a page also silences its nested lists. Interceptors are held as Any and filtered by type
 * at each impression, so entries of other types are kept but never consulted.
 */
package com.dalveren.impression

import com.dalveren.impression.interceptor.ImpressionInterceptor
import com.dalveren.impression.listener.ImpressionListener
import org.json.JSONObject

/**
 * Tracks impressions of one page: holds the interceptors that filter or cache reports, the child
 * managers of nested lists and whether the page is visible.
 */
open class ImpressionManager {
    val interceptors: MutableList<Any> = mutableListOf()

    val childManagers: MutableList<ImpressionManager> = mutableListOf()

    /** Same list as [childManagers]. */
    val children: MutableList<ImpressionManager>
        get() = childManagers

    var isVisible: Boolean = true
        private set

    fun setVisible(visible: Boolean) {
        isVisible = visible
        // Children take the same value whatever they held before; for example, hiding the page
        // hides every nested list.
        childManagers.forEach { it.setVisible(visible) }
    }

    fun onVisibilityChanged(visible: Boolean) {
        setVisible(visible)
    }

    // A view's impression (the leego page's virtual views report theirs): dropped while the page is
    // hidden or when an interceptor drops its key (a key already reported), else each listener hears it.
    val listeners: MutableList<ImpressionListener> = mutableListOf()

    fun addImpressionListener(listener: ImpressionListener) {
        listeners.add(listener)
    }

    /** True when the impression of [key] with [data] went to the listeners. */
    fun onImpression(key: String, data: JSONObject): Boolean {
        // A hidden page drops the impression before any interceptor sees it, so a key is not
        // marked as tracked while the page is hidden.
        if (!isVisible) return false
        // any stops at the first interceptor that drops the key, so later interceptors never see
        // it; for a TrackedCacheInterceptor, seeing a key also records it.
        if (interceptors.filterIsInstance<ImpressionInterceptor>().any { it.intercept(key) }) return false
        listeners.forEach { it.onViewImpression(data) }
        return true
    }
}
