package com.dalveren.app.infra.utils.infra

import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.text.format.DateUtils
import androidx.annotation.Keep
import com.ixtefen.android.appkit.logging.LogUtils
import com.ixtefen.android.appkit.tools.helper.DateHelper
import com.dalveren.addon.locale.LocaleProvider
import com.dalveren.addon.logger.Logger2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.nativelib.api.INativeLibConfigStore
import com.dalveren.app.infra.nativelib.api.INativeLibService
import com.dalveren.app.infra.nativelib.api.NativeLibConfigStoreFactory
import com.dalveren.app.infra.nativelib.api.NativeLibServiceFactory
import com.dalveren.app.infra.storage.DeeplinkWhitelistStoreProvider
import com.dalveren.app.infra.storage.DeviceDataStoreProvider
import com.dalveren.app.infra.storage.LoginStoreHolder
import com.dalveren.app.infra.storage.PermissionStoreProvider
import com.dalveren.app.infra.storage.cookie.CookieConfig
import com.dalveren.app.infra.storage.cookie.CookieConfigStore
import com.dalveren.app.infra.storage.data.store.DeeplinkWhitelistStore
import com.dalveren.app.infra.storage.data.store.DeviceStore
import com.dalveren.app.infra.storage.data.store.IPermissionStore
import com.dalveren.app.infra.storage.data.store.LoginStore
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.infra.utils.AppComponent
import com.dalveren.app.infra.utils.AppDeviceInfo
import com.dalveren.app.infra.utils.AppInfoProvider
import com.dalveren.app.infra.utils.AppInfoProviderImpl
import com.dalveren.app.infra.utils.AppSettings
import com.dalveren.app.infra.utils.AppSettingsProvider
import com.dalveren.app.infra.utils.Cache2
import com.dalveren.app.infra.utils.ConfigProviderImpl
import com.dalveren.app.infra.utils.DateFormatterHolder
import com.dalveren.app.infra.utils.DeviceInfo
import com.dalveren.app.infra.utils.DeviceUtils
import com.dalveren.app.infra.utils.DurationFormatter
import com.dalveren.app.infra.utils.FileLocator
import com.dalveren.app.infra.utils.FilePaths
import com.dalveren.app.infra.utils.HostWhitelistProvider
import com.dalveren.app.infra.utils.NetworkBusPoster
import com.dalveren.app.infra.utils.NetworkEventBus
import com.dalveren.app.infra.utils.PhoneInfo
import com.dalveren.app.infra.utils.ProcessMonitor
import com.dalveren.app.infra.utils.ProcessMonitorImpl
import com.dalveren.app.infra.utils.Scheduler
import com.dalveren.app.infra.utils.Schedulers
import com.dalveren.app.infra.utils.SessionStore
import com.dalveren.app.infra.utils.SessionStoreImpl
import com.dalveren.app.infra.utils.ThreadPolicy
import com.dalveren.app.infra.utils.TimeFormatter
import com.dalveren.app.infra.utils.UiEventBus
import com.dalveren.app.infra.utils.UrlHelper
import com.dalveren.app.infra.utils.UserDataCleaner
import com.dalveren.app.infra.utils.UserDataCleanerImpl
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleManager
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver
import com.dalveren.app.infra.utils.cleaner.CacheCleaner
import com.dalveren.app.infra.utils.cleaner.CacheCleanerImpl
import com.dalveren.app.infra.utils.helper.ResourceHelper
import com.dalveren.app.infra.utils.locale.DefaultLocaleProvider
import com.dalveren.app.infra.utils.logs.LoggerImpl
import com.dalveren.app.infra.utils.manager.BBPathManager
import com.dalveren.app.infra.utils.manager.StoragePathProvider
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.FileStorageImpl
import com.dalveren.core.filestorage.data.WriteType
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.ServiceEntry
import com.dalveren.core.servicerouter.data.ServiceOption
import com.dalveren.core.usecase.FileCopyUseCase
import com.dalveren.core.usecase.FileCreateUseCase
import com.dalveren.core.usecase.FileDeleteUseCase
import com.dalveren.core.usecase.FileGetUseCase
import com.dalveren.core.usecase.FileLocateUseCase
import com.dalveren.core.usecase.FileMoveUseCase
import com.dalveren.core.usecase.FileRemoveUseCase
import com.dalveren.core.usecase.FileWriteUseCase
import com.dalveren.core.usecase.InputStreamUseCase
import com.dalveren.core.usecase.OutputStreamUseCase
import com.dalveren.core.utils.StorageUtils
import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.api.behavior.BehaviorRecord
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Keep
object InfraUtilsComponentProvider {
    @JvmStatic
    fun register() {
        // Each register call stores a factory for its type; register() must run before any of
        // these services are looked up through ServiceRouter.
        ServiceRouter.register(
            PhoneInfo::class.java,
            {
                createPhoneInfo()
            }
        )
        ServiceRouter.register(
            StoragePathProvider::class.java,
            {
                createStoragePathProvider()
            }
        )
        ServiceRouter.register(
            AppInfoProvider::class.java,
            {
                createAppInfoProvider()
            }
        )
        ServiceRouter.register(
            ResourceHelper::class.java,
            {
                createResourceHelper()
            }
        )
        ServiceRouter.register(
            TimeFormatter::class.java,
            {
                createTimeFormatter()
            }
        )
        ServiceRouter.register(
            UrlHelper::class.java,
            {
                createUrlHelper()
            }
        )
        HostWhitelistProvider.setUrlHelper(createUrlHelper())
        ServiceRouter.register(
            DeviceInfo::class.java,
            {
                createDeviceInfo()
            }
        )
        ServiceRouter.register(
            AppComponent::class.java,
            {
                createAppComponent()
            }
        )
        ServiceRouter.register(
            Cache2::class.java,
            {
                createCache()
            }
        )
        ServiceRouter.register(
            FileLocator::class.java,
            {
                createFileLocator()
            }
        )

        // Registers the session store only if no entry exists for it yet
        val option = ServiceOption.NO
        // The factory is stored rather than called, so SessionStoreImpl is built only when the
        // router first needs it.
        val sessionStoreFactory = { createSessionStore() }
        val lock = ServiceRouter.getLock(SessionStore::class.java)
        lock.lock()
        try {
            val services = ServiceRouter.services
            // Unlike register(), this path keeps any existing SessionStore entry, so a factory put
            // in earlier is never replaced; the check and insert run under the per-type lock so
            // two callers cannot both see null.
            if (services[SessionStore::class.java] == null) {
                services[SessionStore::class.java] = ServiceEntry(option, sessionStoreFactory)
            }
        } catch (e: Exception) {
            // Any exception while touching the shared map is dropped here, so the SessionStore may
            // stay unregistered; the finally block still releases the lock.
            e.message
        } finally {
            // Unlocking in finally keeps the SessionStore lock from leaking when the map access
            // throws.
            lock.unlock()
        }
        ServiceRouter.register(
            ProcessMonitor::class.java,
            {
                createProcessMonitor()
            }
        )
        ServiceRouter.register(
            AppLifecycleObserver::class.java,
            {
                createAppLifecycleObserver()
            }
        )
        ServiceRouter.register(
            ThreadPolicy::class.java,
            {
                createThreadPolicy()
            }
        )
        ServiceRouter.register(
            Scheduler::class.java,
            {
                createScheduler()
            }
        )
        ServiceRouter.register(
            LocaleProvider::class.java,
            {
                createLocaleProvider()
            }
        )
        ServiceRouter.register(
            AppSettingsProvider::class.java,
            {
                createAppSettingsProvider()
            }
        )
        ServiceRouter.register(
            CacheCleaner::class.java,
            {
                createCacheCleaner()
            }
        )
        ServiceRouter.register(
            UserDataCleaner::class.java,
            {
                createUserDataCleaner()
            }
        )
        ServiceRouter.register(
            Logger2::class.java,
            {
                createLogger()
            }
        )
        ServiceRouter.register(LoginStore::class.java, { LoginStoreHolder.loginStore.value as LoginStore })
        ServiceRouter.register(DeviceStore::class.java, { DeviceDataStoreProvider().invoke() as DeviceStore })
        ServiceRouter.register(IPermissionStore::class.java, { PermissionStoreProvider().invoke() as IPermissionStore })
        ServiceRouter.register(
            DeeplinkWhitelistStore::class.java,
            { DeeplinkWhitelistStoreProvider().invoke() as DeeplinkWhitelistStore }
        )
        ServiceRouter.register(CookieConfig::class.java, { CookieConfigStore.INSTANCE })
        ServiceRouter.register(INativeLibService::class.java, NativeLibServiceFactory())
        ServiceRouter.register(INativeLibConfigStore::class.java, NativeLibConfigStoreFactory())
        ServiceRouter.register(FileStorage::class.java, { createFileStorage() })
        // User actions (v3 tracking events) go to the logging SDK's behaviour tracker, named by
        // their operation, with the target type, page type, section and data.
        UserActionV3.sender = UserActionV3.Sender { event ->
            val info = event.info
            LoggingRegistry.behaviorLogger.onEvent(info.operation, BehaviorRecord.BehaviorRecordHolder()
                .targetName(info.targetType).pageId(info.pageType).bizType(info.pageSection)
                .extra(info.data?.let { mutableMapOf("data" to it.toString()) }).record)
        }
    }

    @JvmStatic
    private fun createPhoneInfo(): PhoneInfo = DeviceInfoProviderImpl()

    @JvmStatic
    private fun createStoragePathProvider(): StoragePathProvider = PathProviderImpl()

    @JvmStatic
    private fun createAppInfoProvider(): AppInfoProvider = AppInfoProviderImpl()

    @JvmStatic
    private fun createResourceHelper(): ResourceHelper = ResourceHelperImpl()

    @JvmStatic
    private fun createTimeFormatter(): TimeFormatter = TimeFormatterImpl()

    @JvmStatic
    private fun createUrlHelper(): UrlHelper = ConfigProviderImpl

    @JvmStatic
    private fun createDeviceInfo(): DeviceInfo = AppDeviceInfo()

    @JvmStatic
    private fun createAppComponent(): AppComponent = NetworkEventBus()

    @JvmStatic
    private fun createCache(): Cache2 = UiEventBus()

    @JvmStatic
    private fun createFileLocator(): FileLocator = FilePathProviderImpl()

    @JvmStatic
    private fun createSessionStore(): SessionStoreImpl {
        return SessionStoreImpl()
    }

    @JvmStatic
    private fun createProcessMonitor(): ProcessMonitor = ProcessMonitorImpl()

    @JvmStatic
    private fun createAppLifecycleObserver(): AppLifecycleObserver = AppLifecycleManager(
        AppContextHolder.get().application,
    )

    @JvmStatic
    private fun createThreadPolicy(): ThreadPolicy = NetworkBusPoster()

    @JvmStatic
    private fun createScheduler(): Scheduler = Schedulers.INSTANCE

    @JvmStatic
    private fun createLocaleProvider(): LocaleProvider = DefaultLocaleProvider()

    @JvmStatic
    private fun createAppSettingsProvider(): AppSettingsProvider = AppSettings
    @JvmStatic
    private fun createCacheCleaner(): CacheCleaner = CacheCleanerImpl()

    @JvmStatic
    private fun createUserDataCleaner(): UserDataCleaner = UserDataCleanerImpl()

    @JvmStatic
    private fun createLogger(): Logger2 = LoggerImpl.INSTANCE

    /** The app's file storage, its folders named by the app's external folder name. */
    @JvmStatic
    private fun createFileStorage(): FileStorage {
        val locator = FileLocateUseCase(StorageUtils(AppContextHolder.get().application, BBPathManager.APP_NAME))
        return FileStorageImpl(
            FileWriteUseCase(), FileCreateUseCase(locator), locator, FileDeleteUseCase(locator),
            FileCopyUseCase(locator), FileMoveUseCase(locator), FileGetUseCase(locator), FileRemoveUseCase(locator),
            InputStreamUseCase(locator), OutputStreamUseCase(locator), locator.storage,
        )
    }

    class DeviceInfoProviderImpl : PhoneInfo {
        // A device reporting an x86 primary ABI is treated as an emulator
        override fun isEmulator(): Boolean {
            DeviceUtils.getInstance()
            var isEmulator = false
            try {
                val abis = Build.SUPPORTED_ABIS
                if (abis != null) {
                    // Only the first, preferred ABI is checked, so an ARM device that also lists
                    // x86 support is not flagged; an empty array throws here and the catch returns
                    // false.
                    when (abis[0]) {
                        "x86_64", "x86" -> isEmulator = true
                    }
                }
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
            return isEmulator
        }

        override fun supports64BitAbi(): Boolean {
            var supported = false
            try {
                // A non-empty 64-bit ABI list only means the device can run 64-bit code;
                // is64BitProcess reports whether this process actually does.
                if (Build.SUPPORTED_64_BIT_ABIS.size > 0) {
                    supported = true
                }
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
            return supported
        }

        override fun getManufacturer(): String {
            DeviceUtils.getInstance()
            val manufacturer = Build.MANUFACTURER
            // An empty or null manufacturer becomes "", so callers never get null from this
            // method.
            return if (!TextUtils.isEmpty(manufacturer)) manufacturer.lowercase(Locale.getDefault()) else ""
        }

        override fun getBrand(): String {
            val brand = Build.BRAND
            return if (!TextUtils.isEmpty(brand)) brand.lowercase(Locale.getDefault()) else ""
        }

        override fun is64BitProcess(): Boolean = Process.is64Bit()

        override fun getModel(): String {
            DeviceUtils.getInstance()
            val model = Build.MODEL
            return if (!TextUtils.isEmpty(model)) model.lowercase(Locale.getDefault()) else ""
        }

        override fun getInstallingPackageName(): String? {
            val application = AppContextHolder.get().application
            var packageName: String? = null
            // Install source info needs API 30; older devices always return null here.
            if (Build.VERSION.SDK_INT >= 30) {
                val info = DeviceUtils.getInstallSourceInfo(application)
                if (info != null) {
                    packageName = info.installingPackageName
                }
            }
            return packageName
        }

        override fun getOsVersion(): String {
            val release = Build.VERSION.RELEASE
            return if (TextUtils.isEmpty(release)) "" else release
        }

        override fun getOriginatingPackageName(): String? {
            val application = AppContextHolder.get().application
            var packageName: String? = null
            if (Build.VERSION.SDK_INT >= 30) {
                val info = DeviceUtils.getInstallSourceInfo(application)
                if (info != null) {
                    packageName = info.originatingPackageName
                }
            }
            return packageName
        }

        override fun isXiaomiDevice(): Boolean {
            DeviceUtils.getInstance()
            val brand = Build.BRAND
            if (TextUtils.isEmpty(brand)) {
                return false
            }
            // The brand is checked first; an empty brand returns false without looking at the
            // manufacturer or model.
            if (brand.lowercase(Locale.getDefault()).contains("xiaomi")) {
                return true
            }
            val manufacturer = Build.MANUFACTURER
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.lowercase(Locale.getDefault()).contains("xiaomi")) {
                return true
            }
            val model = Build.MODEL
            // The model check matches any model containing "mi", so it is broader than the brand
            // and manufacturer checks.
            return !TextUtils.isEmpty(model) && model.lowercase(Locale.getDefault()).contains("mi")
        }

        override fun getBuildInfo(): String = DeviceUtils.getInstance().buildInfo

        override fun getInitiatingPackageName(): String? {
            val application = AppContextHolder.get().application
            var packageName: String? = null
            if (Build.VERSION.SDK_INT >= 30) {
                val info = DeviceUtils.getInstallSourceInfo(application)
                if (info != null) {
                    packageName = info.initiatingPackageName
                }
            }
            return packageName
        }

        override fun getCpuCount(): Int = Runtime.getRuntime().availableProcessors()

        override fun getInstallerPackageName(): String? {
            val context: Context = AppContextHolder.get().application
            // This uses the older installer query, which works on every API level, unlike the API
            // 30 install-source methods above.
            return context.packageManager.getInstallerPackageName(context.packageName)
        }

        override fun getDeviceSummary(): String {
            DeviceUtils.getInstance()
            // Spaces in brand and model become underscores so each value stays a single token in
            // the "key=value; " summary.
            val builder = StringBuilder("Brand=").append(Build.BRAND.replace(" ", "_").lowercase(Locale.getDefault()))
                .append("; Model=").append(Build.MODEL.replace(" ", "_").lowercase(Locale.getDefault())).append("; OSVer=")
                .append(Build.VERSION.SDK_INT).append("; Manufacturer=").append(Build.MANUFACTURER)
                .append("; IsChinaROM=")
            // A China ROM is detected from the region property, then the locale property, then the default locale
            val region = DeviceUtils.getSystemProperty("ro.product.locale.region", "")
            // A non-empty region property decides alone and must equal "cn"; only when it is empty
            // is the locale property checked.
            val isChinaRom = if (!TextUtils.isEmpty(region)) {
                "cn".equals(region, ignoreCase = true)
            } else {
                val locale = DeviceUtils.getSystemProperty("ro.product.locale", "")
                if (!TextUtils.isEmpty(locale)) {
                    // The locale property only needs to contain "cn", e.g. "zh-CN" lowercases to
                    // "zh-cn" and matches.
                    locale.lowercase(Locale.US).contains("cn")
                } else {
                    // With both properties empty, the device's current default locale country
                    // decides.
                    val country = Locale.getDefault().country
                    !TextUtils.isEmpty(country) && "cn".equals(country, ignoreCase = true)
                }
            }
            // The summary always ends with "IsChinaROM=true" or "IsChinaROM=false".
            return builder.append(isChinaRom).toString()
        }
    }

    class FilePathProviderImpl : FileLocator {
        override fun getFileByName(context: Context, name: String): File =
            FilePaths.getFileByName(context, name)

        override fun getCacheDir(context: Context): File = FilePaths.getCacheDir(context)

        override fun getFilesDir(context: Context): File = FilePaths.getFilesDir(context)
    }

    class PathProviderImpl : StoragePathProvider {
        /**
         * The write type is read once when the provider is created, and getFileStorage returns
         * that same value.
         */
        private val externalWriteType: WriteType = BBPathManager.EXTERNAL_WRITE_TYPE

        /**
         * Each public storage mode maps one-to-one onto a BBPathManager storage type, and the
         * exhaustive when fails to compile if a mode is added without a mapping.
         */
        override fun setStorageMode(storageMode: StoragePathProvider.StorageMode) {
            BBPathManager.getInstance().setStorageType(
                when (storageMode) {
                    StoragePathProvider.StorageMode.INTERNAL -> BBPathManager.StorageType.INTERNAL
                    StoragePathProvider.StorageMode.EXTERNAL_SCOPED -> BBPathManager.StorageType.EXTERNAL_SCOPED
                    StoragePathProvider.StorageMode.EXTERNAL_LEGACY -> BBPathManager.StorageType.EXTERNAL_LEGACY
                },
            )
        }

        override fun getImageFolder(): String {
            return BBPathManager.getInstance().videoPath
        }

        override fun getWebFolder(): String {
            return BBPathManager.getInstance().webImageDir
        }

        override fun getFileStorage(): WriteType {
            return externalWriteType
        }

        override fun getImagePath(fileName: String): String {
            return BBPathManager.getInstance().getSharingImagePath(fileName)
        }

        override fun getVideoPath(level: String): String {
            return BBPathManager.getInstance().getBotImageName(level)
        }

        override fun getImagePathForServerId(fileUrl: String, sizeCode: Int): String {
            return BBPathManager.getRelativePathForImageForServerId(fileUrl, sizeCode)
        }

        override fun getWebPagePath(fileName: String): String =
            BBPathManager.getInstance().getImagePath(fileName)

        override fun getDocumentFolder(): String =
            BBPathManager.getInstance().dynamicTranslationFolder

        override fun getPathWithSuffix(fileName: String, type: Int): String {
            return BBPathManager.getInstance().getImagePathForServerId(fileName, type)
        }

        override fun getFilePath(fileName: String): String =
            BBPathManager.getInstance().getVideoPath(fileName)

        override fun getCacheFolder(): String = BBPathManager.getInstance().notificationMediaFolder

        override fun getRootFolder(): String = BBPathManager.getInstance().webPageFolder

        override fun getSubfolder(pathName: String): String = BBPathManager.getRelativePathForVideo(
            pathName,
        )

        override fun getExternalFolder(): String = BBPathManager.APP_NAME
        override fun getLogFolder(): String = BBPathManager.getInstance().rootFolderPath
        override fun getRelativeImagePath(fileName: String): String =
            BBPathManager.getRelativePathForImage(fileName)
        override fun getRelativeVideoPath(fileName: String): String =
            BBPathManager.getInstance().getWebPagePath(fileName)
        override fun getTempFolder(): String = BBPathManager.getInstance().filePickerFolder

        override fun getDownloadFolder(): String = BBPathManager
            .getInstance().internalSharingImageFolder

        override fun getReactPath(): String = BBPathManager.getInstance().reactPath

        override fun getSharingFolder(): String = BBPathManager.getInstance().imagePath

        override fun isFileExists2(path: String): Boolean {
            return BBPathManager.getInstance().isFileExists(path)
        }

        override fun getSignatureFolder(): String {
            // A null external sharing folder becomes "", so callers always get a non-null string.
            return BBPathManager.getInstance().externalSharingImageFolder ?: ""
        }

        override fun getSharingImagePath2(fileName: String): String {
            return BBPathManager.getInstance().getSharingImagePathNoWatermark(fileName)

        }

        override fun getNotificationFolder(): String {
            return BBPathManager.getInstance().signatureFolder
        }

        override fun getSharingNoWatermarkPath(fileUrl: String): String {
            return BBPathManager.getRelativePathForSharingImage(fileUrl)
        }

        override fun getSharingImageFolder(fileUrl: String, sizeCode: Int): String {
            return BBPathManager.getRelativePathForImageThumbForServerId(fileUrl, sizeCode)
        }

        override fun getThumbPath(fileName: String): String {
            return BBPathManager.getRelativePathForSharingImageNoWatermark(fileName)
        }

        override fun getThumbPathForServerId(fileName: String, sizeCode: Int): String {
            return BBPathManager.getInstance().getThumbPathForServerId(fileName, sizeCode)
        }
    }

    class TimeFormatterImpl : TimeFormatter {
        override fun formatDay(timestamp: Int): String {
            // The argument is in epoch seconds; multiplying as Long avoids Int overflow, e.g.
            // 1,700,000,000 s becomes 1,700,000,000,000 ms.
            val milliTime = timestamp * 1000L
            // A timestamp that falls on today is shown as a time of day, any other day as a date,
            // both in the default region's format.
            return if (DateUtils.isToday(milliTime)) {
                DateHelper.formatTime(timestamp.toLong(), AppContextHolder.get().regionSettings.defaultRegionCode)
            } else {
                DateHelper.formatDate(timestamp, AppContextHolder.get().regionSettings.defaultRegionCode)
            }
        }

        override fun formatHour(timestamp: Int): String {
            return DateHelper.formatDate(timestamp, AppContextHolder.get().regionSettings.defaultRegionCode)
        }

        override fun formatMillis(millisecond: Long): String {
            // Milliseconds are rounded to whole seconds before formatting, e.g. 1,499 ms gives 1 s
            // and 1,500 ms gives 2 s.
            return DurationFormatter.format(Math.round(millisecond / 1000f))
        }

        override fun formatMinute(second: Int): String {
            return DurationFormatter.format(second)
        }

        // Formats the date as an RFC 1123 string in GMT
        override fun formatDate(timestamp: Date): String {
            // Reading the lazy formatter makes sure the shared formatter is created before
            // formatting; the value itself is not used here.
            DateFormatterHolder.lazyFormatter.value
            val formatted: String
            // java.time is only available from API 26, so older devices fall back to
            // SimpleDateFormat with a matching GMT pattern.
            if (Build.VERSION.SDK_INT >= 26) {
                formatted = DateTimeFormatter.RFC_1123_DATE_TIME.format(
                    ZonedDateTime.ofInstant(timestamp.toInstant(), ZoneId.of("GMT")),
                )
            } else {
                // Locale.US keeps day and month names in English whatever the device locale is,
                // and a new formatter per call avoids sharing a SimpleDateFormat across threads.
                val format: DateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US)
                format.timeZone = TimeZone.getTimeZone("GMT")
                formatted = format.format(timestamp)
            }
            return formatted
        }

        override fun now(): Int {
            // The shared formatter is set up before reading the current time, which DateHelper
            // returns in seconds as an Int.
            DateFormatterHolder.lazyFormatter.value
            return DateHelper.currentTime()
        }
    }
}
