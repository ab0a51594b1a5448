package com.dalveren.app.biz.home.api

import com.dalveren.app.biz.home.api.bridge.HomeBridgePackages
import com.dalveren.app.biz.home.api.monitor.HomepageLaunchInfoService
import com.dalveren.app.biz.home.api.monitor.HomepageMonitor
import com.dalveren.app.biz.home.api.navigation.AppNavigation
import com.dalveren.app.biz.home.api.navigation.HomeNavigator
import com.dalveren.app.biz.home.api.network.processor.HomeProcessorService
import com.dalveren.app.biz.home.api.quadetix.QuadetixTabDisplay

/**
 * The homepage module's services for the rest of the app. HomeServiceImpl is the implementation.
 */
interface HomepageService {

    val perfMonitorService: HomepageMonitor

    val launchInfoService: HomepageLaunchInfoService

    val processorService: HomeProcessorService

    val homeRouter: AppNavigation

    /** The home part's React bridges; null while the part gives none. */
    val homepageBridgeService: HomeBridgePackages?
        get() = null

    /** The home screen's intents (the notification folders open home with a redirect); null while the part gives none. */
    val navigator: HomeNavigator?
        get() = null

    /** Whether the assistant tab is shown; null while the part gives none. */
    val quadetixTabHelper: QuadetixTabDisplay?
        get() = null

    /** The first-launch tutorial's intent, which a restart into a new language opens; none while the part gives none. */
    fun tutorialIntentProvider(): TutorialIntentProvider = TutorialIntentProvider { null }

    /** The home screen's activity, which a restart opens when there is no tutorial intent. */
    fun homeActivityProvider(): HomeActivityProvider = HomeActivityProvider { com.dalveren.app.ui.home.HomeActivity_::class.java }

    fun interface TutorialIntentProvider {
        fun getTutorialIntent(): android.content.Intent?
    }

    fun interface HomeActivityProvider {
        fun getHomeActivityClass(): Class<*>
    }
}
