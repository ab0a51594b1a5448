/*
 * Extends ILcpApi's read-only state with the hooks the host calls: activity restarts and new
 * intents, tab views shown and hidden with their PageTracking, key and touch input, and home
 * clicks. It also has a force switch, a compute trigger that can be delayed, an error panel keyed
 * by page type, and router info for naming pages.
 */
package com.dalveren.luban.api.lcp

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.dalveren.luban.api.ILcpApi
import com.dalveren.luban.common.utils.page.PageTracking

/** The LCP module: measures when a page's largest content is drawn. */
interface LcpModuleApi : ILcpApi {
    /**
     * forceEnableLcp and forceDisableLcp set the switch that isForceEnableLcp reads back.
     */
    fun forceEnableLcp()
    fun forceDisableLcp()
    fun isForceEnableLcp(): Boolean
    fun isExtraSample(): Boolean
    fun triggerLcpCompute(activity: Activity, needDelay: Boolean)
    fun onActivityRestart(activity: Activity)
    fun onActivityNewIntent(activity: Activity, intent: Intent)
    fun onTabShow(fragment: View, pageTracking: PageTracking)
    fun onTabHide(fragment: View, pageTracking: PageTracking)
    fun dispatchKeyEvent(activity: Activity, keyEvent: KeyEvent)
    fun onKeyDown(activity: Activity, keyCode: Int, keyEvent: KeyEvent)
    fun dispatchTouchEvent(activity: Activity, motionEvent: MotionEvent?)
    fun onHomeClick(view: View)
    fun showPanel(pageType: Int, errorCode: String, errorMsg: String, viewId: Long)
    fun setRouterInfo(iRouterInfo: IRouterInfo)
    /** The frames measured on the page [pageType], for the debug window; null when none. */
    fun getSequenceDebugInfo(pageType: Int): LcpSequenceDebugOutput?
}
