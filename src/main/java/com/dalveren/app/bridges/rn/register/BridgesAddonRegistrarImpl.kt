package com.dalveren.app.bridges.rn.register

import androidx.annotation.Keep

import com.ixtefen.rnrecyclerview.library.sticky2.parallax.ReactParallaxHeaderContainerViewManager
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalveren.addon.firebaseid.FirebaseIdDependencies
import com.dalveren.addon.firebasetracker.FirebaseTrackerPackage
import com.dalveren.addon.firebasetracker.FirebaseTrackerPackageV2
import com.dalveren.addon.imagepicker.ImagePickerDependencies
import com.dalveren.addon.imagepicker.ImagePickerService
import com.dalveren.addon.printer.PrinterHost
import com.dalveren.addon.thirdpartyutility.ThirdPartyUtilityAddon
import com.dalveren.addon.thirdpartyutility.bridge.react.RnThirdPartyUtilityModule
import com.dalveren.addon.thirdpartyutility.bridge.react.RnThirdPartyUtilityModuleV2
import com.dalveren.addon.toast.ToastHandler
import com.dalveren.addon.toast.bridge.react.RNToastModule
import com.dalveren.addons.esim.EsimAddon
import com.dalveren.app.apm.ApmTaskHelper
import com.dalveren.app.apm.ApmUtil
import com.dalveren.app.bridges.common.addons.ActionSheetProvider
import com.dalveren.app.bridges.common.addons.ActionSheetV2Provider
import com.dalveren.app.bridges.common.addons.ApplicationProvider
import com.dalveren.app.bridges.common.addons.BridgesAddonRegistrar
import com.dalveren.app.bridges.common.addons.ClipboardProvider
import com.dalveren.app.bridges.common.addons.ClipboardV2Provider
import com.dalveren.app.bridges.common.addons.CoinAnimationImplProvider
import com.dalveren.app.bridges.common.addons.CoinAnimationProvider
import com.dalveren.app.bridges.common.addons.CommonErrorHandlerProvider
import com.dalveren.app.bridges.common.addons.DataBridgeProvider
import com.dalveren.app.bridges.common.addons.DataBridgeV2Provider
import com.dalveren.app.bridges.common.addons.DataPointProvider
import com.dalveren.app.bridges.common.addons.DataPointV2Provider
import com.dalveren.app.bridges.common.addons.DataStoreInitializer
import com.dalveren.app.bridges.common.addons.DataStoreLegacyProvider
import com.dalveren.app.bridges.common.addons.DataStoreProvider
import com.dalveren.app.bridges.common.addons.DataStoreV2Provider
import com.dalveren.app.bridges.common.addons.EsimImplProvider
import com.dalveren.app.bridges.common.addons.EsimProvider
import com.dalveren.app.bridges.common.addons.FileDownloaderProvider
import com.dalveren.app.bridges.common.addons.FileDownloaderV2Provider
import com.dalveren.app.bridges.common.addons.FilePickerProvider
import com.dalveren.app.bridges.common.addons.FilePickerV2Provider
import com.dalveren.app.bridges.common.addons.FilePreviewProvider
import com.dalveren.app.bridges.common.addons.FilePreviewV2Provider
import com.dalveren.app.bridges.common.addons.FileServiceProvider
import com.dalveren.app.bridges.common.addons.FirebaseIdProvider
import com.dalveren.app.bridges.common.addons.FirebasePerfProvider
import com.dalveren.app.bridges.common.addons.FirebaseTrackerInitializer
import com.dalveren.app.bridges.common.addons.FirebaseTrackerPackageProvider
import com.dalveren.app.bridges.common.addons.FirebaseTrackerPackageV2Provider
import com.dalveren.app.bridges.common.addons.ImagePickerDependenciesProvider
import com.dalveren.app.bridges.common.addons.ImagePickerServiceProvider
import com.dalveren.app.bridges.common.addons.ImagePickerV2Provider
import com.dalveren.app.bridges.common.addons.InAppReviewProvider
import com.dalveren.app.bridges.common.addons.InAppUpdateProvider
import com.dalveren.app.bridges.common.addons.InlineInstallProvider
import com.dalveren.app.bridges.common.addons.InstalledCheckerProvider
import com.dalveren.app.bridges.common.addons.LocaleProvider
import com.dalveren.app.bridges.common.addons.LocationLegacyProvider
import com.dalveren.app.bridges.common.addons.LocationProvider
import com.dalveren.app.bridges.common.addons.LocationV2Provider
import com.dalveren.app.bridges.common.addons.MobileDataInitializer
import com.dalveren.app.bridges.common.addons.MobileDataProvider
import com.dalveren.app.bridges.common.addons.MobileDataV2Provider
import com.dalveren.app.bridges.common.addons.NetworkInfoProvider
import com.dalveren.app.bridges.common.addons.NetworkToolsProvider
import com.dalveren.app.bridges.common.addons.PeriodicEventProvider
import com.dalveren.app.bridges.common.addons.PermissionsProvider
import com.dalveren.app.bridges.common.addons.PermissionsV2Provider
import com.dalveren.app.bridges.common.addons.PrinterProvider
import com.dalveren.app.bridges.common.addons.ProgressProvider
import com.dalveren.app.bridges.common.addons.ScreenProvider
import com.dalveren.app.bridges.common.addons.ScreenRecordingProvider
import com.dalveren.app.bridges.common.addons.ScreenshotLegacyProvider
import com.dalveren.app.bridges.common.addons.ScreenshotProvider
import com.dalveren.app.bridges.common.addons.ShakeProvider
import com.dalveren.app.bridges.common.addons.ShareProvider
import com.dalveren.app.bridges.common.addons.ShareV2Provider
import com.dalveren.app.bridges.common.addons.SharingProvider
import com.dalveren.app.bridges.common.addons.ShortcutProvider
import com.dalveren.app.bridges.common.addons.StatusBarHandler
import com.dalveren.app.bridges.common.addons.StatusBarHandlerV2
import com.dalveren.app.bridges.common.addons.StatusBarProvider
import com.dalveren.app.bridges.common.addons.StatusBarV2Provider
import com.dalveren.app.bridges.common.addons.SystemAudioProvider
import com.dalveren.app.bridges.common.addons.ToastLegacyProvider
import com.dalveren.app.bridges.common.addons.ToastProvider
import com.dalveren.app.bridges.common.addons.WebAuthnProvider
import com.dalveren.app.bridges.rn.register.cookie.CookieInterceptorProvider
import com.dalveren.app.bridges.rn.register.deviceinfo.DeviceInfoProvider
import com.dalveren.app.bridges.rn.register.deviceinfo.DeviceInfoProviderV2
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.commonbiz.baseutils.domain.interactor.FileDownloadInteractor
import com.dalveren.app.commonbiz.baseutils.react.modules.app.web.WebAuthnBridge
import com.dalveren.app.commonbiz.baseutils.ui.filepreview.FRPreviewUi
import com.dalveren.app.commonbiz.baseutils.ui.filepreview.FRPreviewUiV2
import com.dalveren.app.container.rn.api.RnBundleService
import com.dalveren.app.container.rn.api.RnConfigService
import com.dalveren.app.container.rn.orm.dao.RnImagesDao
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.storage.database.DatabaseProvider
import com.dalveren.app.infra.utils.ThreadHelperFactory
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.app.util.mediabrowser.MediaBrowserImpl
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.coundownview.RNCountdownViewManager
import com.dalveren.filepreview.FilePreviewInfo
import com.dalveren.filepreview.rn.PdfPreviewViewManager
import com.dalveren.filepreviewv2.FilePreviewInfoV2
import com.dalveren.luban.LuBanSDK
import com.dalveren.markdownview.rn.MarkdownViewManager
import com.dalveren.react.modules.albumlist.RNAlbumListViewManager
import com.dalveren.react.modules.albumlist.RNAlbumListViewManagerV2
import com.dalveren.react.modules.galleryview.RNGalleryViewManager
import com.dalveren.react.modules.galleryview.RNGalleryViewManagerV2
import com.dalveren.react.modules.imageview.ImageViewConfig
import com.dalveren.react.modules.imageview.RNImageViewManager
import com.dalveren.react.modules.imageview.bridge.ImageLoaderModule
import com.dalveren.react.modules.imageview.text.ShopeeBasedReactTextInlineImageViewManager
import com.dalveren.react.modules.mediastore.bridge.MediaStoreHelper
import com.dalveren.react.modules.mediastore.bridge.RNMediaStoreModule
import com.dalveren.react.modules.scratchview.RNScratchViewManager
import com.dalveren.react.modules.scratchview.RNScratchViewManagerV2
import com.dalveren.react.sdk.bridge.modules.ui.googlepay.GooglePayModule
import com.dalveren.react.sdk.view.boundbox.ImageBoundBoxViewManager
import com.dalveren.react.sdk.view.nestedscroll.RNNestedScrollCoordinatorViewManager
import com.dalveren.react.sdk.view.scrollcoordinator.ReactScrollCoordinatorViewManager
import com.dalveren.react.sdk.view.scrollcoordinator.v2.ReactScrollCoordinatorViewManager2
import com.dalveren.react.sdkv2.bridge.modules.app.deviceinfo.UploadDeviceInfoModule
import com.dalveren.react.sdkv2.view.virtualistener.VirtualListenerViewGroupManager
import com.dalveren.rncompat.compat.ReactCompat

@Keep
object BridgesAddonRegistrarImpl : BridgesAddonRegistrar {
    /**
     * Resolved once, when the object is first touched, so the app component must already be built
     * before anything reads this object.
     */
    val toggleManager: FeatureToggleManager = AppContext.getAppComponent().featureToggleManager()

    /**
     * When the toggle has no value, the image loader module is on for all but low-end devices.
     */
    private fun isImageLoaderModuleEnabled(): Boolean {
        return toggleManager.isFeatureEnabledWithDefault(
            "b37f3291764016243e25907c7bf6c5c8e82660478ca0c39a08433ea65667b47c",
            !ApmUtil.isLowEndDevice()
        )
    }

    /**
     * Off unless the toggle turns it on; the result goes straight to both ImageLoaderModule
     * variants.
     */
    private fun isImageLoaderPrefetchMemoryLeakFixEnabled(): Boolean {
        return toggleManager.isFeatureEnabledWithDefault(
            "6462b3cdefa85805e68d84f8f2ce03fd78842ac2f904e29ac2e72f04ddc30942",
            false
        )
    }

    /**
     * Reads the "imageview_preload" flag from the stability config JSON. It is false when the key
     * is absent, the JSON is null, or anything throws.
     */
    private fun isImageViewPreloadEnabled(): Boolean {
        return try {
            // The local is named gson but holds the raw JSON string, not a Gson instance.
            val gson = StabilityConfigProvider.getInstance().getConfigString(
                "android_pdp_product_image_preload",
                "shopee_performance-android"
            )
            // The anonymous TypeToken subclass keeps the generic type at runtime. fromJson returns
            // null for null or empty input, and the fallback default config then yields false.
            val type = object : TypeToken<PDPPreloadConfig>() {}.type
            (GsonProvider.getGson().fromJson<PDPPreloadConfig?>(gson, type)
                ?: PDPPreloadConfig()).imageViewPreload
        } catch (e: Throwable) {
            // Catching Throwable means a config or parse failure only turns preload off and never
            // breaks registration, which runs twice per call.
            false
        }
    }

    /**
     * Registers every addon with ServiceRouter, then the reflective registrars, then the React
     * native modules and view managers. Bridge factories below call ServiceRouter.route, so the
     * addon registrations must stay ahead of them.
     */
    override fun registerAddons() {
        val serviceRouter = ServiceRouter
        serviceRouter.register(
            com.dalveren.addon.actionsheet.ActionSheetAddon::class.java,
            ActionSheetProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.shortcut.ShortcutAddon::class.java,
            ShortcutProvider()
        )
        // Reading lazyInit forces the data store initializer to run before its providers are
        // registered and routed.
        DataStoreInitializer.lazyInit
        val dataStoreProvider = DataStoreProvider()
        serviceRouter.register(
            com.dalveren.addon.datastore.DataStoreAddon::class.java,
            dataStoreProvider
        )
        serviceRouter.register(com.dalveren.addon.datastore.KeyValueStore::class.java, dataStoreProvider)
        serviceRouter.register(
            com.dalveren.addon.datastore.DataStoreLegacyAddon::class.java,
            DataStoreLegacyProvider()
        )
        serviceRouter.register(
            EsimAddon::class.java,
            EsimProvider()
        )
        serviceRouter.register(
            com.dalveren.addons.esim.impl.EsimImplAddon::class.java,
            EsimImplProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.coinanimation.CoinAnimationAddon::class.java,
            CoinAnimationProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.coinanimation.impl.CoinAnimationImplAddon::class.java,
            CoinAnimationImplProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.screenshot.ScreenshotAddon::class.java,
            ScreenshotProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.screenshot.ScreenshotLegacyAddon::class.java,
            ScreenshotLegacyProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.permissions.PermissionsAddon::class.java,
            PermissionsProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.commonerrorhandler.CommonErrorHandlerAddon::class.java,
            CommonErrorHandlerProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.progress.ProgressAddon::class.java,
            ProgressProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.filedownloader.FileDownloaderAddon::class.java,
            FileDownloaderProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.filedownloader.FileDownloaderV2Addon::class.java,
            FileDownloaderV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.databridge.DataBridgeAddon::class.java,
            DataBridgeProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.databridge.DataBridgeV2Addon::class.java,
            DataBridgeV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.location.LocationAddon::class.java,
            LocationProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.location.LocationLegacyAddon::class.java,
            LocationLegacyProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.installedchecker.InstalledCheckerAddon::class.java,
            InstalledCheckerProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.shake.ShakeAddon::class.java,
            ShakeProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.screenrecording.ScreenRecordingAddon::class.java,
            ScreenRecordingProvider()
        )
        serviceRouter.register(
            ImagePickerService::class.java,
            ImagePickerServiceProvider()
        )
        serviceRouter.register(
            ImagePickerDependencies::class.java,
            ImagePickerDependenciesProvider()
        )
        // Registered with a factory lambda instead of an instance, so MediaBrowserImpl is built by
        // the router rather than here.
        serviceRouter.register(
            com.dalveren.addon.mediabrowser.MediaBrowserAddon::class.java
        ) { MediaBrowserImpl() }
        serviceRouter.register(
            com.dalveren.addon.inappupdate.InAppUpdateAddon::class.java,
            InAppUpdateProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.locale.LocaleAddon::class.java,
            LocaleProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.application.ApplicationAddon::class.java,
            ApplicationProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.clipboard.ClipboardAddon::class.java,
            ClipboardProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.clipboard.ClipboardV2Addon::class.java,
            ClipboardV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.filepreview.FilePreviewAddon::class.java,
            FilePreviewProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.filepreview.FilePreviewV2Addon::class.java,
            FilePreviewV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.firebase_perf.FirebasePerfAddon::class.java,
            FirebasePerfProvider()
        )
        serviceRouter.register(
            com.dalveren.sharing.SharingAddon::class.java,
            SharingProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.share.ShareAddon::class.java,
            ShareProvider()
        )
        serviceRouter.register(
            ToastHandler::class.java,
            ToastProvider()
        )
        serviceRouter.register(
            FirebaseIdDependencies::class.java,
            FirebaseIdProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.screen.ScreenAddon::class.java,
            ScreenProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.file.FileAddon::class.java,
            FileServiceProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.filepicker.FilePickerAddon::class.java,
            FilePickerProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.filepicker.FilePickerV2Addon::class.java,
            FilePickerV2Provider()
        )
        // One handler is created per registerAddons call and captured by the factory, so every
        // StatusBarProvider it builds shares the same handler.
        val statusBarHandler = StatusBarHandler()
        serviceRouter.register(
            com.dalveren.addon.statusbar.StatusBarAddon::class.java
        ) { StatusBarProvider(statusBarHandler) }
        serviceRouter.register(
            com.dalveren.addon.inappreview.InAppReviewAddon::class.java,
            InAppReviewProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.networkinfo.NetworkInfoAddon::class.java,
            NetworkInfoProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.networktools.NetworkToolsAddon::class.java,
            NetworkToolsProvider()
        )
        serviceRouter.register(
            PrinterHost::class.java,
            PrinterProvider()
        )
        // Reading lazyInit runs the mobile data initializer before both MobileData providers are
        // registered.
        MobileDataInitializer.lazyInit
        serviceRouter.register(
            com.dalveren.mobiledata.network.MobileDataAddon::class.java,
            MobileDataProvider()
        )
        serviceRouter.register(
            com.dalveren.mobiledata.network.MobileDataV2Addon::class.java,
            MobileDataV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.systemaudioservice.SystemAudioAddon::class.java,
            SystemAudioProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.periodicevent.PeriodicEventAddon::class.java,
            PeriodicEventProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.permissions.PermissionsV2Addon::class.java,
            PermissionsV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.location.LocationV2Addon::class.java,
            LocationV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.toast.ToastLegacyAddon::class.java,
            ToastLegacyProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.actionsheet.ActionSheetV2Addon::class.java,
            ActionSheetV2Provider()
        )
        // A separate handler for V2, shared by every StatusBarV2Provider from this factory; it is
        // not shared with the V1 handler.
        val statusBarHandlerV2 = StatusBarHandlerV2()
        serviceRouter.register(
            com.dalveren.addon.statusbar.StatusBarV2Addon::class.java
        ) { StatusBarV2Provider(statusBarHandlerV2) }
        serviceRouter.register(
            com.dalveren.addon.datastore.DataStoreV2Addon::class.java,
            DataStoreV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.imagepicker.ImagePickerV2Addon::class.java,
            ImagePickerV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.share.ShareV2Addon::class.java,
            ShareV2Provider()
        )
        // Reading lazyInit runs the Firebase tracker initializer before both tracker packages are
        // registered.
        FirebaseTrackerInitializer.lazyInit
        serviceRouter.register(
            FirebaseTrackerPackage::class.java,
            FirebaseTrackerPackageProvider()
        )
        serviceRouter.register(
            FirebaseTrackerPackageV2::class.java,
            FirebaseTrackerPackageV2Provider()
        )
        serviceRouter.register(
            com.dalveren.addon.inlineinstall.InlineInstallAddon::class.java,
            InlineInstallProvider()
        )
        serviceRouter.register(
            com.dalveren.addon.webauthn.WebAuthnAddon::class.java,
            WebAuthnProvider()
        )
        // The data point registrations sit in their own try blocks. A failure is reported as
        // non-fatal and the registrations after it still run.
        try {
            ServiceRouter.register(
                com.dalveren.addon.datapoint.DataPointAddon::class.java,
                DataPointProvider()
            )
        } catch (e: Throwable) {
            // The tag names the initializer so reports for V1 and V2 can be told apart.
            LuBanSDK.nonFatal().reportException(e, "DataPointAddonInitializer.init")
        }
        try {
            ServiceRouter.register(
                com.dalveren.addon.datapoint.DataPointV2Addon::class.java,
                DataPointV2Provider()
            )
        } catch (e: Throwable) {
            // Separate try, so a V2 failure does not undo or skip the V1 registration above.
            LuBanSDK.nonFatal().reportException(e, "DataPointAddonV2Initializer.init")
        }

        // Registrars that cannot be loaded or instantiated are skipped
        arrayOf(
            "com.dalveren.app.bridges.rn.addcart.AddCartModuleRegistrar",
            "com.dalveren.app.bridges.rn.asyncstorage.AsyncStorageModuleRegistrar",
            "com.dalveren.app.bridges.rn.bgcleanerview.BgClearerViewRegistrar",
            "com.dalveren.app.bridges.rn.bigimage.BigImageRegistrar",
            "com.dalveren.app.bridges.rn.datepicker.DatePickerModuleRegistrar",
            "com.dalveren.app.bridges.rn.drawer.DrawerModuleRegistrar",
            "com.dalveren.app.bridges.rn.effectimage.EffectImageRegistrar",
            "com.dalveren.app.bridges.rn.email.EmailModuleRegistrar",
            "com.dalveren.app.bridges.rn.encryptedasyncstorage.EncryptedAsyncStorageRegistrar",
            "com.dalveren.app.bridges.rn.grayscale.GrayscaleRegistrar",
            "com.dalveren.app.bridges.rn.iccamera.IcCameraModuleRegistrar",
            "com.dalveren.app.bridges.rn.imagemanager.ImageManagerRegistrar",
            "com.dalveren.app.bridges.rn.logging.LoggingModuleRegistrar",
            "com.dalveren.app.bridges.rn.lrucache.LRUCacheModuleRegistrar",
            "com.dalveren.app.bridges.rn.luna.LunaModuleRegistrar",
            "com.dalveren.app.bridges.rn.materialdialog.MaterialDialogModuleRegistrar",
            "com.dalveren.app.bridges.rn.mediabrowserview.MediaBrowserViewRegistrar",
            "com.dalveren.app.bridges.rn.mediacontroller.MediaControllerModuleRegistrar",
            "com.dalveren.app.bridges.rn.navbar.NavbarModuleRegistrar",
            "com.dalveren.app.bridges.navigate.NavigationModuleRegistrar",
            "com.dalveren.app.bridges.rn.qrcode.QRCodeRegistrar",
            "com.dalveren.app.bridges.rn.qrview.QRViewRegistrar",
            "com.dalveren.app.bridges.rn.securitycaptcha.SecurityCaptchaModuleRegistrar",
            "com.dalveren.app.bridges.rn.sketchview.SketchViewRegistrar",
            "com.dalveren.app.bridges.rn.uimanager.UIManagerRegistrar",
            "com.dalveren.app.bridges.rn.video.VideoModuleRegistrar",
            "com.dalveren.app.bridges.rn.viewpager.ViewPagerRegistrar",
            "com.dalveren.app.bridges.rn.viewutility.ViewUtilityModuleRegistrar"
        ).forEach { clazz ->
            (kotlin.runCatching { Class.forName(clazz).getDeclaredConstructor().newInstance() }
                .getOrNull() as BridgeRegistrar?)?.register()
        }

        // Each entry is a factory taking the React context. Routes and toggles inside a lambda are
        // read when it runs, not here. The plain, V2 and compat variants register the same feature
        // for the different bridge flavours.
        BridgeRegistry.apply {
            // The routed ToastHandler is the one registered by ToastProvider above.
            addNativeModule { context ->
                RNToastModule(context, ServiceRouter.route(ToastHandler::class.java))
            }
            // The plain context is wrapped with ReactCompat so one WebAuthnBridge type serves both
            // the plain and the compat registration.
            addNativeModule { context -> WebAuthnBridge(ReactCompat.wrap(context)) }
            addCompatNativeModule { compatContext -> WebAuthnBridge(compatContext) }
            addNativeModule { context ->
                AppCookiesModule(context, CookieInterceptorProvider.interceptor(context))
            }
            addNativeModuleV2 { context ->
                AppShopeeCookiesModule(context, CookieInterceptorProvider.interceptor(context))
            }
            addNativeModule { context ->
                com.dalveren.react.sdk.bridge.modules.app.deviceinfo.UploadDeviceInfoModule(
                    context,
                    DeviceInfoProvider(context)
                )
            }
            addNativeModuleV2 { context ->
                UploadDeviceInfoModule(context, DeviceInfoProviderV2(context))
            }
            // The `!!` throws if no ThirdPartyUtilityAddon is routed when the module is built.
            // Nothing in this method registers one.
            addNativeModule { context ->
                RnThirdPartyUtilityModule(
                    context,
                    ServiceRouter.route(ThirdPartyUtilityAddon::class.java)!!
                )
            }
            addNativeModuleV2 { context ->
                RnThirdPartyUtilityModuleV2(
                    context,
                    ServiceRouter.route(ThirdPartyUtilityAddon::class.java)!!
                )
            }
            // rnBaseContext must be non-null by the time this factory runs, or the `!!` throws.
            // The same applies to every factory below that reads it.
            addNativeModule { context ->
                RNMediaStoreModule(
                    ReactCompat.wrap(context),
                    ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!,
                    MediaStoreHelper()
                )
            }
            addCompatNativeModule { compatContext ->
                RNMediaStoreModule(
                    compatContext,
                    ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!,
                    MediaStoreHelper()
                )
            }
            // The toggle is read each time the factory runs. When it is off the factory returns
            // null instead of a module.
            addNativeModule { context ->
                if (!isImageLoaderModuleEnabled()) {
                    null
                } else {
                    ImageLoaderModule(
                        context,
                        ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!,
                        isImageLoaderPrefetchMemoryLeakFixEnabled()
                    )
                }
            }
            // Same toggle as the V1 loader, so both bridge flavours get or lose the image loader
            // together.
            addNativeModuleV2 { context ->
                if (!isImageLoaderModuleEnabled()) {
                    null
                } else {
                    com.dalveren.react.modules.imageviewv2.bridge.ImageLoaderModule(
                        context,
                        ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!,
                        isImageLoaderPrefetchMemoryLeakFixEnabled()
                    )
                }
            }
            // The environment comes from the build's env config. The trailing 33 is passed
            // unchanged to both GooglePayModule variants.
            addNativeModule { context ->
                GooglePayModule(
                    ReactCompat.wrap(context),
                    AppContextHolder.instance().envConfig().googlePayEnvironment,
                    33
                )
            }
            addCompatNativeModule { compatContext ->
                GooglePayModule(
                    compatContext,
                    AppContextHolder.instance().envConfig().googlePayEnvironment,
                    33
                )
            }
            // Each view manager below has a V1 and a V2 registration, and they are meant to be
            // kept in step.
            addViewManager { ReactScrollCoordinatorViewManager() }
            addViewManagerV2 { com.dalveren.react.sdkv2.view.scrollcoordinator.ReactScrollCoordinatorViewManager() }
            addViewManager { ReactScrollCoordinatorViewManager2() }
            addViewManagerV2 { com.dalveren.react.sdkv2.view.scrollcoordinator.v2.ReactScrollCoordinatorViewManager2() }
            addViewManager {
                ImageBoundBoxViewManager(ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!)
            }
            addViewManagerV2 {
                com.dalveren.react.sdkv2.view.boundbox.ImageBoundBoxViewManager(
                    ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!
                )
            }
            addViewManager { RNNestedScrollCoordinatorViewManager() }
            addViewManagerV2 { VirtualListenerViewGroupManager() }
            addViewManager {
                RNScratchViewManager(ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!)
            }
            addViewManagerV2 {
                RNScratchViewManagerV2(ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!)
            }
            addViewManager { ReactParallaxHeaderContainerViewManager() }
            addViewManagerV2 { com.ixtefen.rnrecyclerview.libraryv2.sticky2.parallax.ReactParallaxHeaderContainerViewManager() }
            addViewManager { RNCountdownViewManager() }
            addViewManagerV2 { com.dalveren.coundownviewv2.RNCountdownViewManager() }
            addViewManager {
                RNAlbumListViewManager(ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!)
            }
            // The V2 manager wraps a fresh V1 manager rather than reimplementing it.
            addViewManagerV2 {
                RNAlbumListViewManagerV2(
                    RNAlbumListViewManager(ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!)
                )
            }
            addViewManager {
                MarkdownViewManager(ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!)
            }
            addViewManagerV2 {
                com.dalveren.markdownviewv2.rn.MarkdownViewManager(
                    ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!
                )
            }

            // gallery view
            val galleryViewCallback = GalleryViewCallback()
            // The gallery toggle is read each time the factory runs. The callback instance is
            // created once and shared by the V1 and V2 managers.
            addViewManager {
                RNGalleryViewManager(
                    ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!,
                    toggleManager.isFeatureEnabled("9817dd38943e4d91a7e1a3844cd792f7422ee718c07647d75d6f652d5874d9bd"),
                    galleryViewCallback
                )
            }
            // Wraps its own RNGalleryViewManager, built the same way as the V1 registration, so
            // toggle and callback stay identical across flavours.
            addViewManagerV2 {
                RNGalleryViewManagerV2(
                    RNGalleryViewManager(
                        ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!,
                        toggleManager.isFeatureEnabled("9817dd38943e4d91a7e1a3844cd792f7422ee718c07647d75d6f652d5874d9bd"),
                        galleryViewCallback
                    )
                )
            }

            // pdf viewer
            val fileProviderAuthority = AppContextHolder.instance().buildConfig().applicationId + ".fileprovider"
            // The authority is the application id plus ".fileprovider"; for an id "a.b" it is
            // "a.b.fileprovider". It has to match the FileProvider authority the app declares, or
            // preview URIs fail.
            addViewManager {
                PdfPreviewViewManager(
                    FilePreviewInfo(fileProviderAuthority),
                    FRPreviewUi(
                        FileDownloadInteractor(ThreadHelperFactory.get()!!, AppContext.getAppComponent().okHttpClient())
                    )
                )
            }
            // The V2 preview gets its own FileDownloadInteractor. ThreadHelperFactory.get() must
            // be non-null when the factory runs.
            addViewManagerV2 {
                com.dalveren.filepreviewv2.rn.PdfPreviewViewManager(
                    FilePreviewInfoV2(fileProviderAuthority),
                    FRPreviewUiV2(
                        FileDownloadInteractor(ThreadHelperFactory.get()!!, AppContext.getAppComponent().okHttpClient())
                    )
                )
            }

            // Unlike the factory toggles, this one is read once at registration. Flipping it later
            // has no effect until registerAddons runs again. With no value it is off on low-end
            // devices.
            if (toggleManager.isFeatureEnabledWithDefault(
                    "ac77d48f0393524e18e186a527a4c17525b63ea005397745fa778768b3164977",
                    !ApmUtil.isLowEndDevice()
                )
            ) {
                addViewManager {
                    ShopeeBasedReactTextInlineImageViewManager(
                        ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!
                    )
                }
                addViewManagerV2 {
                    com.dalveren.react.modules.imageviewv2.text.ShopeeBasedReactTextInlineImageViewManager(
                        ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!
                    )
                }
            }
            // Read once at registration and on by default. When it is off, neither image view
            // manager is added and none of the ImageViewConfig fields below are assigned, so they
            // keep whatever values they already had.
            if (toggleManager.isFeatureEnabledWithDefault(
                    "713ed85b2745e996d9ddecfd2b9255aeea77879d9e367c8469926c99f6d8b3bb",
                    true
                )
            ) {
                addViewManager {
                    RNImageViewManager(
                        ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!,
                        ImageViewCallback()
                    )
                }
                // The ImageViewConfig fields are static and set during registration. They hold
                // these values for every image view created afterwards.
                ImageViewConfig.enableGifApplyResize = toggleManager.isFeatureEnabledWithDefault(
                    "03140c3276010292fcc264406bc1a909e0179cdc625097d44eb19b7beaf3edaf",
                    true
                )
                ImageViewConfig.keepViewObserver = toggleManager.isFeatureEnabledWithDefault(
                    "65f44ae0f25b74555da132dddecb756c5c6bdab69874753abd9713c70d231ce8",
                    false
                )
                // Falls back to false on any config error; see isImageViewPreloadEnabled.
                ImageViewConfig.enablePreload =
                    isImageViewPreloadEnabled()
                ImageViewConfig.enableSwitchPriority = toggleManager.isFeatureEnabledWithDefault(
                    "5378b5c17df63aba26f62ea1feb484f4a7113f9405fd716b5484421384a94b6f",
                    false
                )
                // The stability config value defaults to true when absent.
                ImageViewConfig.enableApplyTransformV2 = StabilityConfigProvider.getInstance().getBoolean(
                    "rn_enable_load_image_apply_transform_v2",
                    "shopee_performance-android",
                    null,
                    true
                )

                // The V2 config below reads the same keys as V1, so both flavours behave alike.
                // Change them together.
                addViewManagerV2 {
                    com.dalveren.react.modules.imageviewv2.RNImageViewManager(
                        ServiceRouter.route(RnConfigService::class.java)!!.rnBaseContext!!,
                        ImageViewV2Callback()
                    )
                }
                com.dalveren.react.modules.imageviewv2.ImageViewConfig.enableGifApplyResize =
                    toggleManager.isFeatureEnabledWithDefault(
                        "03140c3276010292fcc264406bc1a909e0179cdc625097d44eb19b7beaf3edaf",
                        true
                    )
                com.dalveren.react.modules.imageviewv2.ImageViewConfig.keepViewObserver =
                    toggleManager.isFeatureEnabledWithDefault(
                        "65f44ae0f25b74555da132dddecb756c5c6bdab69874753abd9713c70d231ce8",
                        false
                    )
                com.dalveren.react.modules.imageviewv2.ImageViewConfig.enablePreload =
                    isImageViewPreloadEnabled()
                com.dalveren.react.modules.imageviewv2.ImageViewConfig.enableSwitchPriority =
                    toggleManager.isFeatureEnabledWithDefault(
                        "5378b5c17df63aba26f62ea1feb484f4a7113f9405fd716b5484421384a94b6f",
                        false
                    )
                com.dalveren.react.modules.imageviewv2.ImageViewConfig.enableApplyTransformV2 =
                    StabilityConfigProvider.getInstance().getBoolean(
                        "rn_enable_load_image_apply_transform_v2",
                        "shopee_performance-android",
                        null,
                        true
                    )
                // Only the V2 image view gets the quality and thread count settings. The flag
                // defaults to false.
                com.dalveren.react.modules.imageviewv2.ImageViewConfig.imageQualityAndThreadCountEnabled =
                    ApmConfigStore.get(AppContextHolder.instance().application())
                        .getBoolean("image_quality_and_thread_count_enabled", false)
                // 50 is used when the key is missing and also when the task manager has no shared
                // preferences.
                com.dalveren.react.modules.imageviewv2.ImageViewConfig.imageQualityCompressPercent =
                    ApmTaskHelper.getTaskManager().sharedPreferences?.getInt(
                        "image_quality_compress_percent",
                        50
                    ) ?: 50
            }
        }
    }

    /**
     * True only when the current manifest needs no image zip download and the LRU toggle is on. If
     * the bundle service or manifest state is missing, the zip check counts as not needed, and the
     * toggle alone decides.
     */
    fun isRNImageLRUCacheEnabled(): Boolean {
        val bundleService = ServiceRouter.route(RnBundleService::class.java)
        val needImageZipDownload =
            bundleService?.manifestStore?.currentState()?.isNeedImageZipDownload ?: false
        val lruCacheToggleEnabled = toggleManager.isFeatureEnabledWithDefault(
            "ccae56e19b846169b796d8d421472773f167c6df4995915344ea4bbb35c00812",
            false
        )
        return !needImageZipDownload && lruCacheToggleEnabled
    }

    /**
     * Field defaults make missing JSON keys read as false. navPreload is parsed but not read in
     * this object.
     */
    data class PDPPreloadConfig(
        @SerializedName("nav_preload")
        private val navPreload: Boolean = false,
        @SerializedName("imageview_preload")
        val imageViewPreload: Boolean = false
    )

    /**
     * Records an access to an RN image in the database on a background thread.
     */
    fun saveRNImageAccess(imageUrl: String?, time: Long) {
        /**
         * Runs off the caller's thread. If the database, DAO map or key is missing, or the entry
         * is not an RnImagesDao, the access is silently dropped. A null imageUrl is passed to
         * insert as is.
         */
        ThreadExecutor.execute {
            val dao = DatabaseProvider.get()?.databaseManager?.daoMap?.get("SHOPEE_RN_IMAGES_DAO")
            (dao as? RnImagesDao)?.insert(imageUrl, time)
        }
    }
}
