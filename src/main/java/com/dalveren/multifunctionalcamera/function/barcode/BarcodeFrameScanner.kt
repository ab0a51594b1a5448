/*
 * Declares the one scan step of a barcode scanner: a frame and nullable options go in, and a
 * non-null result always comes out.
 */
package com.dalveren.multifunctionalcamera.function.barcode

import com.dalveren.multifunctionalcamera.CameraOptions
import com.dalveren.multifunctionalcamera.frameprocessor.Frame

/**
 * Looks for barcodes in one live camera frame; with camera options, a hit also saves the frame.
 */
interface BarcodeFrameScanner {
    fun scanFrame(frame: Frame, options: CameraOptions?): BarcodeScanResult
}
