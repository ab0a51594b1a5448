package com.dalveren.multifunctionalcamera.react

import android.net.Uri
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.multifunctionalcamera.function.PhotoConfig
import com.dalveren.multifunctionalcamera.react.event.CameraErrorEvent
import com.dalveren.multifunctionalcamera.react.event.CameraResultEvent
import com.dalveren.multifunctionalcamera.react.protocol.MultiCameraResult
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakingPhotoResult
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC
import java.io.File

class PhotoCaptureCallback constructor(
  val config: TakePhotoRequestConfig,
  val view: MultiFunCameraView
) : PhotoConfig.PhotoCallback {

  override fun onPhotoError(exception: com.otaliastudios.cameraview.a) {
    if (perfEntry != null && ShPerfB.perf(arrayOf<Any?>(exception), this, perfEntry, false, 1, arrayOf<Class<*>>(com.otaliastudios.cameraview.a::class.java), Void.TYPE)[0] as Boolean) {
      return
    }
    // A reason with no mapped errNo is sent as the raw exception.reason, so the JS side receives
    // either a mapped code or the library's own reason value.
    val errNo = CameraErrorCodes.reasonToErrNo[exception.reason]
    if (errNo != null) {
      view.cameraLogger?.info("[MultifunctionalCamera] Take photo onPhotoError. errNo: $errNo. exception: ${exception.stackTraceToString()}")
      view.eventDispatcher.dispatchEvent(CameraErrorEvent(view.id, errNo))
    } else {
      view.cameraLogger?.info("[MultifunctionalCamera] Take photo onPhotoError. exception: ${exception.stackTraceToString()}")
      view.eventDispatcher.dispatchEvent(CameraErrorEvent(view.id, exception.reason))
    }
  }

  // The photo function hands the thumbnail first, then the photo.
  override fun onPhotoTaken(thumbnail: File, file: File) {
    if (ShPerfC.checkNotNull(PhotoCaptureCallback.perfEntry) && ShPerfC.on(arrayOf<Any?>(thumbnail, file), this, PhotoCaptureCallback.perfEntry, false, 2, arrayOf<Class<*>>(File::class.java, File::class.java), Void.TYPE)) {
      ShPerfC.perf(arrayOf<Any?>(thumbnail, file), this, PhotoCaptureCallback.perfEntry, false, 2, arrayOf<Class<*>>(File::class.java, File::class.java), Void.TYPE)
      return
    }
    // Handle thumbnail
    val thumbPath = thumbnail?.let { Uri.fromFile(it).toString() } ?: ""

    // Handle image
    val uriImage = Uri.fromFile(file)

    // The event below is dispatched whether or not the album copy happens, and always carries the
    // original file's URI, not an album URI.
    if (config.saveToDeviceAlbum) {
      // Copy the photo into the device album
      view.galleryAddPic(uriImage, file.name)
    }
    val result = TakingPhotoResult(uriImage.toString(), thumbPath)
    // The first argument 0 is passed for every successful capture; failures go through
    // onPhotoError instead.
    val multiCameraResult = MultiCameraResult(0, result)

    view.eventDispatcher.dispatchEvent(CameraResultEvent(view.id, multiCameraResult))
  }

  companion object {
    @JvmField
    var perfEntry: IAFz3z? = null
  }
}
