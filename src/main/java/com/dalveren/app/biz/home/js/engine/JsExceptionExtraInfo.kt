package com.dalveren.app.biz.home.js.engine

import com.dalveren.app.infra.storage.data.store.DeviceStore

/** What a script error report carries besides the error: the user id and the device's store. */
data class JsExceptionExtraInfo(val uid: String, val deviceStore: DeviceStore)
