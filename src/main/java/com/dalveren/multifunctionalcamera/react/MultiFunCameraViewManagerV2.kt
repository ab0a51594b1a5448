package com.dalveren.multifunctionalcamera.react

import android.view.View
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the multi-function camera view. Only its registration is in the build (the
 * camera view waits for the media part): it makes plain views under its name.
 */
class MultiFunCameraViewManagerV2(val extractor: QrCodeExtractor) : SimpleViewManager<View>() {
    override fun getName(): String = "MultiFunCameraView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
