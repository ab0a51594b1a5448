package com.dalveren.luban.api.launch2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent

class Launch2ModuleNoop: Launch2ModuleApi {
    override fun setLaunch2Page(page: String) {
    }

    override fun setLiveStreamExtraInfo(extra: Map<String, Any>) {
    }

    override fun setLaunch2Endpoint(endpoint: String, timestamp: Long) {
    }

    override fun onAppAttachStart(context: Context, activityThreadAmsStart: Long, activityThreadLaunchStart: Long, activityThreadLaunchEnd: Long) {
    }

    override fun onAppAttachEnd(context: Context) {
    }

    override fun onAppOnCreateStart(app: Application) {
    }

    override fun onAppOnCreateEnd(app: Application) {
    }

    override fun onFirstFrame() {
    }

    override fun reportNow(activity: Activity?, key: Int) {
    }

    override fun setExtra12Sampled(extraSampledType: ExtraSampledType) {
    }

    override fun onActivityEnterAnimationComplete(activity: Activity) {
    }

    /**
     * False here means launch data is never reported as cold.
     */
    override fun isColdLaunch(): Boolean {
        return false
    }

    override fun getLaunchType(): Int {
        return 0
    }

    override fun isExtraSample(): Boolean {
        return false
    }

    override fun isExtra1Sample(): Boolean {
        return false
    }

    override fun isExtra2Sample(): Boolean {
        return false
    }

    /**
     * An empty id means no first page was recorded.
     */
    override fun getFirstPageId(): String {
        return ""
    }

    override fun setExtraInfo1(extra: MutableMap<String, Any>) {
    }

    override fun setExtraInfo2(extra: Map<String, Any>) {
    }

    /**
     * Null tells callers that no stage timings exist, rather than zero durations.
     */
    override fun getLaunchStageDurations(): LaunchStageDurations? {
        return null
    }

    override fun checkClodLaunch() {}

    override fun dispatchKeyEvent(activity: Activity, event: KeyEvent) {}

    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent) {}

    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent) {}

    override fun onTouchEvent(activity: Activity, event: MotionEvent) {}

    /**
     * Null as well, so callers cannot tell this apart from a launch still being measured.
     */
    override fun getAppLaunchTypeAndStartTimestamp(): Pair<Int, Long>? {
        return null
    }

    override fun onActivityReportFullyDrawn(activity: Activity) {}
}
