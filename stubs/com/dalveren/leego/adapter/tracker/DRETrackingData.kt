// Stand-in for the DRE (leego) renderer's page tracking, an outside engine: the steps of a page's
// start are recorded nowhere and nothing is sent.
package com.dalveren.leego.adapter.tracker

import com.dalveren.leego.adapter.navigator.NavPage

fun appendRenderStartTimeInDreTrackingData(page: NavPage?) {
}

fun modifyEndStepInDreTrackingData(page: NavPage?, step: String) {
}

fun trackBridgeContainerInitSuccess(page: NavPage?, extra: Map<String, Any?>?) {
}

fun trackRenderNotShowRetryDialog(page: NavPage?, extra: Map<String, Any?>?) {
}
