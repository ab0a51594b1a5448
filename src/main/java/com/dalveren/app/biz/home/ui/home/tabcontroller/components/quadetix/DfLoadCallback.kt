package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

/**
 * onReady means QuadetixTabProvider can be fetched from ServiceRouter; onFailed covers every other
 * outcome.
 */
interface DfLoadCallback {
    fun onReady()
    fun onFailed()
}
