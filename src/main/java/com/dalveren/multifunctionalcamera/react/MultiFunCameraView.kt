/*
 * Extends the camera view for React Native. A JS request becomes a photo function set on the view,
 * and results leave through the event dispatcher tied to this view's React tag. galleryAddPic
 * copies a finished photo into the shared image collection.
 */
package com.dalveren.multifunctionalcamera.react

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import com.dalveren.multifunctionalcamera.MultifunctionalCameraView
import com.dalveren.multifunctionalcamera.function.PhotoConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import com.otaliastudios.cameraview.CameraLogger
import java.net.URLConnection

/**
 * The camera view as React Native's "MultiFunCameraView" shows it: a photo JS asks for is taken with
 * [PhotoCaptureCallback], which sends the result or the error to JS through this view's events.
 */
class MultiFunCameraView(val reactContext: ThemedReactContext) : MultifunctionalCameraView(reactContext, null, 0) {

    /**
     * The shared logger of MultifunctionalCameraView; every view returns the same one.
     */
    val cameraLogger: CameraLogger? get() = MultifunctionalCameraView.LOGGER

    /**
     * Looked up by this view's id on each read; checkNotNull throws IllegalStateException when
     * React has no dispatcher for it.
     */
    val eventDispatcher: EventDispatcher
        get() = checkNotNull(UIManagerHelper.getEventDispatcherForReactTag(reactContext, id))

    /** Sets the photo function with the request's callback and asks the use case for the picture. */
    fun takePhoto(config: TakePhotoRequestConfig) {
        // Each request gets a fresh callback that binds its album flag to this view; the function
        // is set before refreshUseCase is called.
        val builder = PhotoConfig.VideoFunctionBuilder()
        builder.callback = PhotoCaptureCallback(config, this)
        setFunction(builder.build())
        refreshUseCase()
    }

    /** Copies the photo at [uri] into the device album under [name]. */
    fun galleryAddPic(uri: Uri, name: String) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
        // The type follows the name's extension, e.g. "a.png" gives "image/png"; a name with no
        // known extension falls back to "image/jpeg".
        values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(name) ?: "image/jpeg")
        val resolver = context.contentResolver
        // If no row is inserted, nothing is copied and the method returns quietly.
        val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        // use closes both streams; if either stream cannot be opened, nothing is copied.
        resolver.openOutputStream(target)?.use { out ->
            resolver.openInputStream(uri)?.use { it.copyTo(out) }
        }
    }
}

/** The camera view's log line. */
fun CameraLogger.info(message: String) {
    // Forwards to the logger's i with the message as its only argument.
    i(message)
}
