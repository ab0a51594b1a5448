package com.dalveren.app.biz.user.ui.auth2.biometric.enablepopup

import com.google.gson.JsonObject

/** Where the biometric popup's clicks are tracked. */
class PopupTrackingInfo(
    @JvmField val pageType: String,
    @JvmField val pageSection: String,
    @JvmField val extraInfo: JsonObject?,
)
