package com.dalveren.luban.api.launch2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent

/**
 * Launch hooks, called from the application and activity lifecycle. Implementations must accept
 * calls in any order, since the no-op variant ignores all of them.
 */
interface Launch2ModuleApi {
    fun setLaunch2Page(pageName: String)

    fun setLiveStreamExtraInfo(extra: Map<String, Any>)
    fun setLaunch2Endpoint(endpoint: String, timestamp: Long)

    /**
     * The three ActivityThread timestamps arrive before attach, so stages measured from process
     * start can use them.
     */
    fun onAppAttachStart(context: Context, activityThreadAmsStart: Long, activityThreadLaunchStart: Long, activityThreadLaunchEnd: Long)
    fun onAppAttachEnd(context: Context)
    fun onAppOnCreateStart(app: Application)
    fun onAppOnCreateEnd(app: Application)
    fun onFirstFrame()
    fun reportNow(activity: Activity?, key: Int)
    fun setExtra12Sampled(extraSampledType: ExtraSampledType)
    fun onActivityEnterAnimationComplete(activity: Activity)

    fun isColdLaunch(): Boolean
    fun getLaunchType(): Int
    fun isExtraSample(): Boolean

    fun isExtra1Sample(): Boolean
    fun isExtra2Sample(): Boolean
    fun getFirstPageId(): String
    fun setExtraInfo1(extra: MutableMap<String, Any>)
    fun setExtraInfo2(extra: Map<String, Any>)

    fun getLaunchStageDurations(): LaunchStageDurations?

    fun checkClodLaunch()

    fun dispatchKeyEvent(activity: Activity, event: KeyEvent)

    fun dispatchTouchEvent(activity: Activity, event: MotionEvent)

    fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent)

    fun onTouchEvent(activity: Activity, event: MotionEvent)

    /**
     * Null means no launch type and start time are known; callers must handle it.
     */
    fun getAppLaunchTypeAndStartTimestamp(): Pair<Int, Long>?

    fun onActivityReportFullyDrawn(activity: Activity)

}
