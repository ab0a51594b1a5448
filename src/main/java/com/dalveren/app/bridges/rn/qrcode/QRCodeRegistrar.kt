package com.dalveren.app.bridges.rn.qrcode

import androidx.annotation.Keep
import com.facebook.react.bridge.ReactApplicationContext
import com.dalveren.app.bridges.rn.qrcode.api.ScanBridge
import com.dalveren.app.bridges.rn.qrcode.monitor.QrScanBridgeImpl
import com.dalveren.app.bridges.rn.register.BridgeRegistrar
import com.dalveren.app.bridges.rn.register.BridgeRegistry
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.plugin.definitions.PluginDefinition
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QRCodeModule
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor

/**
 * Loaded by name through reflection, so the keep annotation stops shrinking from removing or
 * renaming it.
 */
@Keep
class QRCodeRegistrar : BridgeRegistrar {
    override fun register() {
        // The extractor is built from the app-wide context when first requested, not from any
        // React context.
        ServiceRouter.register(QrCodeExtractor::class.java) {
            QrCodeExtractorImplementation.provideQrCodeExtractor(AppContextHolder.get().context)
        }

        ServiceRouter.register(ScanBridge::class.java) {
            QrScanBridgeImpl.INSTANCE
        }

        // Two React bridge generations are wired: these first two entries use the sdk package
        // types, the next two use the sdkv2 context and module types.
        BridgeRegistry.addInitializer { context: ReactApplicationContext ->
            QRCodeModule(context, QrCodeExtractorImplementation.provideQrCodeExtractor(context))
        }

        BridgeRegistry.viewManagerInitializers.add { context: ReactApplicationContext ->
            QrCodeExtractorImplementation.provideMultiFunCameraViewManager(context)
        }

        // The context here is the separate com.facebook.shopee type, so this provider serves only
        // the v2 bridge.
        BridgeRegistry.addProvider { context: com.facebook.shopee.react.bridge.ReactApplicationContext ->
            com.dalveren.react.sdkv2.bridge.modules.app.qrcode.QRCodeModule(
                context,
                QrCodeExtractorImplementation.provideQrCodeExtractorV2(context)
            )
        }

        BridgeRegistry.viewManagerProviders.add { context: com.facebook.shopee.react.bridge.ReactApplicationContext ->
            QrCodeExtractorImplementation.provideMultiFunCameraViewManagerV2(context)
        }

        ServiceRouter.register(PluginDefinition::class.java) {
            QRCodeRegistrarPlugin()
        }
    }
}
