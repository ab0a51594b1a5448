/*
 * One process-wide object of plain switches with no logic. @JvmField makes each switch a public
 * static field, so Java reads and writes LuBanToggles.apmEnabled directly without getters.
 * @Volatile makes each write visible to every thread at once, but nothing groups writes. A thread
 * may see one switch already changed and the next one not yet, so switches that must change
 * together need their own ordering by the code that writes them.
 */
package com.dalveren.luban.toggle

/**
 * Switches that the app sets from its toggles and remote config before and while the SDK starts,
 * and that the SDK's modules read. Every switch is off (empty) until the app sets it.
 */
object LuBanToggles {
    /**
     * The initializers run once, when the object is first touched, so every switch reads as its
     * default until the app assigns it. The object itself never changes a switch after that.
     */
    @JvmField @Volatile var apmEnabled = false
    @JvmField @Volatile var anrLaunchInitEnabled = false
    @JvmField @Volatile var asyncFormatPortalDate = false
    @JvmField @Volatile var autoTestRunning = false
    @JvmField @Volatile var execLubanTaskAfterLaunch = false
    @JvmField @Volatile var fastJsonEnabled = false
    @JvmField @Volatile var forceMainThread = false
    @JvmField @Volatile var forceMainThreadInstall = false
    @JvmField @Volatile var framegraphSubThread = false
    @JvmField @Volatile var initCrashConfigMmkvOn = false
    @JvmField @Volatile var initDisableCcmsVersion = false
    /** Comma-separated custom event ids that are not reported during init. */
    @JvmField @Volatile var initDisableCustomEventList: String = ""
    @JvmField @Volatile var initDisableEmulatorDetect = false
    @JvmField @Volatile var initDisableMemoryTracker = false
    @JvmField @Volatile var initLubanAsync = false
    @JvmField @Volatile var initOptCoroutineEnable = false
    @JvmField @Volatile var initOptEnable = false
    @JvmField @Volatile var initPreStartHandlerThread = false
    @JvmField @Volatile var initPreloadClass = false
    @JvmField @Volatile var initPreloadMainConfig = false
    @JvmField @Volatile var initPreloadSessionConfig = false
    @JvmField @Volatile var isV2 = false
    /** The LCP module's work runs on the main thread (posted) instead of the caller's thread. */
    @JvmField @Volatile var lcpThreadOpt = false
    @JvmField @Volatile var lifecycleOptBatch1 = false
    @JvmField @Volatile var lifecycleOptBatch2 = false
    @JvmField @Volatile var loadAllConfigAfterLaunch = false
    @JvmField @Volatile var lubanOptLog = false
    @JvmField @Volatile var lubanOptSession = false
    @JvmField @Volatile var optBreadCrumbSessionFormat = false
    @JvmField @Volatile var preinitTodayDate = false
    @JvmField @Volatile var preloadMmkvInstance = false
    @JvmField @Volatile var removeProcessIdM5 = false
    @JvmField @Volatile var shouldControlTrafficTaskDynamically = false
    @JvmField @Volatile var taskScheduleAvailable = false
    @JvmField @Volatile var trackerMainModuleInstall = false
    @JvmField @Volatile var uploadAptLogAfterLaunch = false
    @JvmField @Volatile var uploadPbEventAfterLaunch = false
    @JvmField @Volatile var useAppContextWrapper = false
    @JvmField @Volatile var useMainPoster = false
    @JvmField @Volatile var useReflectV2 = false
}
