/*
 * Registers the camera view with React Native. It creates MultiFunCameraView instances, each bound
 * to the host activity's lifecycle when that activity is a LifecycleOwner and to no lifecycle
 * otherwise. It turns the "takePhoto" command into a photo request, destroys the camera when React
 * drops a view, and exports the names of the result and error events. These steps live in the
 * companion so that another manager can reuse them.
 */
package com.dalveren.multifunctionalcamera.react

import androidx.lifecycle.LifecycleOwner
import com.dalveren.multifunctionalcamera.MultifunctionalCameraView
import com.dalveren.multifunctionalcamera.react.event.CameraErrorEvent
import com.dalveren.multifunctionalcamera.react.event.CameraResultEvent
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the multi-function camera view (scanning with the QR code extractor).
 * It makes the camera view under its name; its "takePhoto" command takes a photo for JS.
 */
class MultiFunCameraViewManager(val extractor: QrCodeExtractor) : SimpleViewManager<MultifunctionalCameraView>() {
    /**
     * JS finds the view under this name.
     */
    override fun getName(): String = "MultiFunCameraView"

    override fun createViewInstance(reactContext: ThemedReactContext): MultifunctionalCameraView = createCameraView(reactContext)

    override fun onDropViewInstance(view: MultifunctionalCameraView) {
        // React's own cleanup runs first, then the camera is destroyed.
        super.onDropViewInstance(view)
        view.destroyCamera()
    }

    override fun receiveCommand(root: MultifunctionalCameraView, commandId: String, args: ReadableArray?) =
        takePhotoCommand(root, commandId, args)

    /**
     * Every call returns the same map object.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> = EVENTS

    companion object {
        /** The view's events, under the names JS registers for them. */
        @JvmField
        val EVENTS: Map<String, Any> = listOf(CameraResultEvent.NAME, CameraErrorEvent.NAME)
            .associateWith { mapOf("registrationName" to it) }

        /** The "takePhoto" command: its first argument is the request's map. */
        @JvmStatic
        fun takePhotoCommand(root: MultifunctionalCameraView, commandId: String, args: ReadableArray?) {
            // Any other command, or a view that is not a MultiFunCameraView, is ignored. With no
            // arguments the request is read from null, so saveToDeviceAlbum is false.
            if (commandId == "takePhoto" && root is MultiFunCameraView) {
                root.takePhoto(TakePhotoRequestConfig.from(if (args != null && args.size() > 0) args.getMap(0) else null))
            }
        }

        /** The camera view, opening and closing with the host screen's lifecycle. */
        @JvmStatic
        fun createCameraView(reactContext: ThemedReactContext): MultifunctionalCameraView =
            MultiFunCameraView(reactContext).also { view ->
                (reactContext.currentActivity as? LifecycleOwner)?.let { view.setLifecycleOwner(it) }
            }
    }
}
