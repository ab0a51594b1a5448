package com.dalveren.impression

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
        childManagers.forEach { it.setVisible(visible) }
    }

    fun onVisibilityChanged(visible: Boolean) {
        setVisible(visible)
    }
}
