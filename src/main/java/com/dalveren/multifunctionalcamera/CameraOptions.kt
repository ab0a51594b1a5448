package com.dalveren.multifunctionalcamera

/**
 * Output settings of a camera capture: JPEG quality and the size of the saved image (0 keeps the
 * frame's own size).
 */
class CameraOptions(
    val imageQuality: Int = 90,
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
)
