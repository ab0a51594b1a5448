package com.dalveren.multifunctionalcamera.react

import androidx.lifecycle.LifecycleOwner
import com.dalveren.multifunctionalcamera.MultifunctionalCameraView
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the multi-function camera view (scanning with the QR code extractor).
 * It makes the camera view under its name.
 */
class MultiFunCameraViewManager(val extractor: QrCodeExtractor) : SimpleViewManager<MultifunctionalCameraView>() {
    override fun getName(): String = "MultiFunCameraView"

    override fun createViewInstance(reactContext: ThemedReactContext): MultifunctionalCameraView = createCameraView(reactContext)

    override fun onDropViewInstance(view: MultifunctionalCameraView) {
        super.onDropViewInstance(view)
        view.destroyCamera()
    }

    companion object {
        /** The camera view, opening and closing with the host screen's lifecycle. */
        @JvmStatic
        fun createCameraView(reactContext: ThemedReactContext): MultifunctionalCameraView =
            MultifunctionalCameraView(reactContext, null, 0).also { view ->
                (reactContext.currentActivity as? LifecycleOwner)?.let { view.setLifecycleOwner(it) }
            }
    }
}
