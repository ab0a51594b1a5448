/*
 * Exposes the same camera view through a second SimpleViewManager base, under the same name
 * "MultiFunCameraView". Every step delegates to MultiFunCameraViewManager's companion, so view
 * creation, the takePhoto command and the event names stay identical across both managers, and a
 * change there applies to both.
 */
package com.dalveren.multifunctionalcamera.react

import com.dalveren.multifunctionalcamera.MultifunctionalCameraView
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the multi-function camera view. It makes the camera view under its name, with the same command and events.
 */
class MultiFunCameraViewManagerV2(val extractor: QrCodeExtractor) : SimpleViewManager<MultifunctionalCameraView>() {
    override fun getName(): String = "MultiFunCameraView"

    override fun createViewInstance(reactContext: ThemedReactContext): MultifunctionalCameraView =
        MultiFunCameraViewManager.createCameraView(reactContext)

    override fun onDropViewInstance(view: MultifunctionalCameraView) {
        super.onDropViewInstance(view)
        // Same order as the other manager: the base cleanup runs, then the camera is destroyed.
        view.destroyCamera()
    }

    override fun receiveCommand(root: MultifunctionalCameraView, commandId: String, args: ReadableArray?) =
        MultiFunCameraViewManager.takePhotoCommand(root, commandId, args)

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> = MultiFunCameraViewManager.EVENTS
}
