package com.dalveren.multifunctionalcamera.react

import android.view.View
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the multi-function camera view (scanning with the QR code extractor).
 * Only its registration is in the build (the camera view waits for the media part): it makes plain
 * views under its name.
 */
class MultiFunCameraViewManager(val extractor: QrCodeExtractor) : SimpleViewManager<View>() {
    override fun getName(): String = "MultiFunCameraView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
