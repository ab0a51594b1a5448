package com.dalveren.app.biz.user.ui.auth2.flow.tracking

import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam

/** A page's tracking data: the navigation param it was opened with, its page type and what the events report. */
data class FlowTrackingData(
    val loginNavParam: LoginNavParam?,
    val pageType: String,
    val freshInstall: Boolean? = null,
    val isForcedLogin: Boolean? = null,
    val newDeviceLogin: Boolean? = null,
    val loginEntry: String? = null,
    val enableBiometric: String? = null,
    val freeMethod: FreeMethodInfo? = null,
    val scenario: String? = null,
    val extraInfo: FlowExtraInfo = FlowExtraInfo(),
)

/** What the flow learns on the way: the channel a phone code went through. */
class FlowExtraInfo(var phoneVerificationChannel: String? = null)

/** A login success event's fields, taken from the page's tracking data with its page type merged. */
class LoginSuccessReportData(
    val trackingParam: String,
    val freshInstall: Boolean?,
    val extraInfo: FlowExtraInfo,
    val newDeviceLogin: Boolean?,
    val loginEntry: String?,
    val forcedLogin: Boolean?,
    val enableBiometric: String?,
    val freeMethodInfo: FreeMethodInfo?,
    val scenario: String?,
    val loginNavParam: LoginNavParam?,
)
