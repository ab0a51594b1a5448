/*
 * Registers a factory for the file downloader, which reads its CCMS settings only when the
 * downloader is first looked up.
 */
package com.dalveren.app.application.filedelivery

import android.app.Application
import com.dalveren.app.infra.filedelivery.download.FileDownloader
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.core.servicerouter.ServiceRouter

/**
 * Registers the file download SDK in the service router, where its callers look it up. It is
 * built on the first lookup ([FileDeliveryConfig2.configLazy]) after the file_delivery and
 * concurrency config of CCMS are stored; later CCMS pushes store them again
 * ([FileDeliveryConfigListener]).
 */
object FileDeliveryRegistrar {
    @JvmStatic
    fun register(application: Application) {
        FileDeliveryConfig2.application = application
        // Only the factory is registered here. create runs later, after application has been set
        // on the line above.
        ServiceRouter.register(FileDownloader::class.java) { create() }
    }

    private fun create(): FileDownloader {
        // Without CCMS (factory not set) the SDK is built with the stored values or defaults.
        runCatching {
            CcmsConfigManager.getInstance().addModuleListener("shopee_platform-android", FileDeliveryConfigListener())
            FileDeliveryConfig.loadConfig("file_delivery", FileDeliveryConfig.fileDeliveryEntries)
            FileDeliveryConfig.loadConfig("concurrency", FileDeliveryConfig.concurrencyEntries)
        }
        // The lazy holder's value is cast to the downloader type.
        return FileDeliveryConfig2.configLazy.value as FileDownloader
    }
}
