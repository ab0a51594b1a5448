package com.dalveren.app.biz.user.ui.auth2.flow.tracking

import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam

/** A page's tracking data: the navigation param it was opened with and its page type. */
data class FlowTrackingData(val params: LoginNavParam?, val pageType: String)
