/*
 * Each switch is read from the store on every call and nothing is cached, so a stored change shows
 * at once; a switch is on only when the read gives exactly true.
 */
package com.dalveren.app.biz.home.peformance

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.infra.appcontext.AppContextHolder

/**
 * The homepage's performance switches, read from the APM config store (set from remote config at
 * an earlier launch): the performance tracking, and the user actions counted in the launch report.
 */
object HomePerformanceSwitch {
    private fun store() = ApmConfigStore.get(AppContextHolder.get().context)

    @JvmStatic
    fun isEnabled(): Boolean = store().getBoolean(false, "homepage_performance_enable") == true

    /**
     * Gives the same answer as isEnabled.
     */
    @JvmStatic
    fun enable(): Boolean = isEnabled()

    @JvmStatic
    fun isUserActionBubbleEnable(): Boolean = store().getBoolean(false, "homepage_user_action_bubble") == true
}
