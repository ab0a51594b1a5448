/*
 * Builds a QR code extractor on the application's context, and camera view managers that wrap it
 * for both React host generations.
 */
package com.dalveren.app.bridges.rn.qrcode

import android.content.Context
import com.dalveren.multifunctionalcamera.react.MultiFunCameraViewManager
import com.dalveren.multifunctionalcamera.react.MultiFunCameraViewManagerV2
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor

/**
 * Builds the QR code extractor (the detector over the application's context) and the camera view
 * managers for both React Native generations.
 */
object QrCodeExtractorImplementation {
    /**
     * Each call makes a new detector, and it gets the application context rather than the caller's
     * context.
     */
    @JvmStatic
    fun provideQrCodeExtractor(context: Context): QrCodeExtractor = QrCodeDetector(context.applicationContext, null)

    /**
     * Makes the same detector as the first generation, under a second name.
     */
    @JvmStatic
    fun provideQrCodeExtractorV2(context: Context): QrCodeExtractor = provideQrCodeExtractor(context)

    /**
     * Each manager gets its own new extractor.
     */
    @JvmStatic
    fun provideMultiFunCameraViewManager(context: Context): MultiFunCameraViewManager =
        MultiFunCameraViewManager(provideQrCodeExtractor(context))

    @JvmStatic
    fun provideMultiFunCameraViewManagerV2(context: Context): MultiFunCameraViewManagerV2 =
        MultiFunCameraViewManagerV2(provideQrCodeExtractor(context))
}
