// Stands for the live plugin's tab visibility (not in the tree): the page and whether the live tab shows.
package com.dalveren.live.livewrapper.utils

object LiveTabVisibility {
    @JvmField var pageName: String? = null
    @JvmField var isShowing = false
}
