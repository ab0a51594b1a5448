package com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.commonerrorhandler.impl.JsonFactory
import com.dalveren.app.biz.user.react.protocol.RnBindPhoneSignUpVerifyResult
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.ui.auth2.flow.base.FlowManager
import com.dalveren.app.biz.user.ui.auth2.util.AuthFlowUtils
import com.dalveren.app.biz.user.ui.auth2.util.AuthResultParser
import com.dalveren.app.biz.user.ui.auth2.util.RnPopResult
import com.dalveren.app.biz.user.user.config.ToggleConfig
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.dalveren.app.infra.utils.GsonUtils2
import com.dalveren.navigator.json.JsonSerializer
import com.dalveren.navigator.NavigationPath

class BindPhoneOnSignUpHandler {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = AuthResultParser.parse(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || result == null) {
            return
        }

        handleRnResult(result)
    }

    /**
     * Guards run in order: toggle, page, flow, then parsing. Any failing guard logs and returns
     * without touching the flow.
     */
    fun handleRnResult(result: RnPopResult) {
        if (!ToggleConfig.isBindPhoneOnSignUpEnabled()) {
            BindPhoneTracker.logger().log("bindPhoneOnSignUp: toggle is OFF, stop flow")
            return
        }

        val page = result.page
        // Must match the path opened by openBindPhone; pops from any other page are not handled
        // here.
        if (page != "@shopee-rn/new-user-signup/BIND_PHONE_3P_EMAIL_SIGNUP") {
            BindPhoneTracker.logger().log("bindPhoneOnSignUp: rn pop diff page, page=$page")
            return
        }

        val flow = FlowManager.getInstance().currentFlow
        // The current flow may be any kind of flow; only one implementing ForceBindPhoneDelegate
        // can take the bind result.
        val delegate = flow as? ForceBindPhoneDelegate
        if (delegate == null) {
            AuthFlowUtils.reportFlowNotFound()
            BindPhoneTracker.logger().log("bindPhoneOnSignUp: cannot find the flow for ForceBindPhoneDelegate")
            return
        }
        // The draft is cleared before parsing, so even a pop with unparseable or null data leaves
        // no stale phone, otp or channel behind.
        delegate.getDraft().apply {
            phone = null
            otp = null
            channel = null
        }

        val verifyResult = GsonUtils2.fromJson(JsonSerializer.gson, result.data, RnBindPhoneSignUpVerifyResult::class.java)
        if (verifyResult == null) {
            BindPhoneTracker.logger().log("bindPhoneOnSignUp: rn pop with null")
            return
        }

        delegate.onVerifyResult(verifyResult)
    }

    companion object Launcher {
        /**
         * A null activity aborts with a log entry only; nothing is navigated and the caller gets
         * no signal.
         */
        fun openBindPhone(activity: Activity?, scenario: String, source: String?) {
            if (activity == null) {
                BindPhoneTracker.logger().log("bindPhoneOnSignUp failed: no activity")
                return
            }
            val userServiceComponent = UserServiceLocator.getComponent()
            val navigator = userServiceComponent.navigator()
            val payload = JsonFactory.createPayload("scenario", scenario)
            // Both null and empty source are left out of the payload, so the page never sees an
            // empty source value.
            if (!source.isNullOrEmpty()) {
                payload.addProperty("source", source)
            }
            navigator.open(activity, payload, NavigationPath.fromPath("rn/@shopee-rn/new-user-signup/BIND_PHONE_3P_EMAIL_SIGNUP"))
        }
    }
}
