package com.dalveren.app.biz.noti.impl.service

import android.content.Context
import com.dalveren.app.biz.noti.api.data.store.noti.NotificationSettingStore
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.NotiSettings
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.RingtoneStore
import com.dalveren.app.biz.noti.api.service.NotiBizComponent
import com.dalveren.app.biz.noti.api.service.NotificationSoundService
import com.dalveren.app.biz.noti.impl.data.store.noti.ringtone.RingtoneConfigStore
import com.dalveren.app.biz.noti.impl.data.store.noti.ringtone.UserNotiSettingsStore
import com.dalveren.app.biz.noti.impl.domain.interactor.noti.marketingprompt.SyncPnMarketingPromptInteractor
import com.dalveren.app.biz.noti.api.data.store.noti.NotiRecordStore
import com.dalveren.app.biz.noti.impl.data.store.noti.NotiDataStore
import com.dalveren.app.biz.noti.impl.data.store.noti.NotiRecordStoreImpl
import com.dalveren.app.biz.noti.impl.domain.interactor.noti.cleanup.AutoCleanupARInteractor
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.app.biz.noti.impl.network.http.api.NotiHttpApi
import com.dalveren.app.biz.user.api.manager.UserManager
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.app.biz.noti.api.service.INotiMessageServiceHandler
import com.dalveren.app.biz.noti.api.service.INotiNotificationUtil
import com.dalveren.app.biz.noti.api.service.NotiComponent
import com.dalveren.app.biz.noti.api.service.NotiMessageRouter
import com.dalveren.app.biz.noti.api.service.NotiNotificationCenter
import com.dalveren.app.biz.noti.api.tracking.pushnotification.INotiNotificationHelper
import com.dalveren.app.biz.noti.api.tracking.pushnotification.channel.INotiNotificationChannelService
import com.dalveren.app.biz.noti.impl.notification.NotiMessageRouterImpl
import com.dalveren.app.biz.noti.impl.notification.NotiNotificationCenterImpl
import com.dalveren.intercomprotocol.IntercomProtocol
import com.dalveren.app.biz.noti.api.service.client.NotiDataBridgeClient
import com.dalveren.app.biz.noti.api.service.client.NotiNetworkProcessorClient
import com.dalveren.app.biz.noti.impl.service.client.NotiDataBridgeRegistry
import com.dalveren.app.biz.noti.impl.service.client.NotiNetworkProcessorProvider
import com.dalveren.app.network.NetworkProcessorRegistry
import com.dalveren.app.network.ScanSourceUtil

/**
 * The notification part's services, made once when the application starts ([register]) and put in
 * the service router, where the part's api providers hand them out.
 */
class NotiServiceRegistry private constructor(private val context: Context) : NotificationSoundService, NotiBizComponent, NotiComponent,
    INotiNotificationChannelService, INotiMessageServiceHandler, INotiNotificationUtil, INotiNotificationHelper,
    IntercomProtocol {

    private val ringtoneStore = RingtoneConfigStore(context)

    fun ringtoneConfigStore(): RingtoneConfigStore = ringtoneStore

    /** The push-marketing prompt sync, on the app's Retrofit, for the user of the session. */
    val syncPnMarketingPromptInteractor by lazy {
        SyncPnMarketingPromptInteractor(
            { AppContext.getInstance().retrofit.create(NotiHttpApi::class.java) },
            { UserInfo().apply { userId = UserManager.instance.userId } },
        )
    }

    private val notiDataStore by lazy { NotiDataStore(context) }

    /** The action-required records' store, in the notification database. */
    val notiRecordStore: NotiRecordStore by lazy { NotiRecordStoreImpl(notiDataStore) }

    /** The action-required auto-cleanup over the record store and the notification database. */
    val autoCleanupARInteractor by lazy {
        AutoCleanupARInteractor({ notiRecordStore }, { CcmsConfigManager.getInstance() }, { notiDataStore })
    }

    override fun notificationSettingStore(): NotificationSettingStore = ringtoneStore

    private val notiSettings = UserNotiSettingsStore(context)

    override fun getNotiSettings(): NotiSettings = notiSettings

    override fun getRingtoneStore(): RingtoneStore = ringtoneStore

    private val center: NotiNotificationCenter by lazy {
        NotiNotificationCenterImpl(context, notiSettings).apply { initialize(context) }
    }

    private val router: NotiMessageRouter by lazy { NotiMessageRouterImpl(context, center) }

    override fun getMessageRouter(): NotiMessageRouter = router

    override fun getNotificationCenter(): NotiNotificationCenter = center

    // The component's services whose members nothing calls are this registry itself.
    override fun getChannelService(): INotiNotificationChannelService = this

    override fun getMessageServiceHandler(): INotiMessageServiceHandler = this

    override fun getNotiUtil(): INotiNotificationUtil = this

    override fun getNotificationHelper(): INotiNotificationHelper = this

    override fun getIntercomProtocol(): IntercomProtocol = this

    /** "true" or "false"; "false" while the feature toggles are not set up. */
    override fun getFeatureToggleValue(): String =
        runCatching { FeatureToggleManager.getInstance().isEnabled(SOUND_TOGGLE) }.getOrDefault(false).toString()

    companion object {
        /** The feature toggle of custom notification sounds. */
        const val SOUND_TOGGLE = "noti_custom_sound"

        /** The part's long-connection processors, scanned by the app's network register at the start. */
        private val networkProcessorClient: NotiNetworkProcessorClient = NotiNetworkProcessorProvider()
        private val networkProcessorSource = ScanSourceUtil { networkProcessorClient.networkProcessors }

        @Volatile
        private var instance: NotiServiceRegistry? = null

        @JvmStatic
        fun register(context: Context) {
            val registry = NotiServiceRegistry(context.applicationContext)
            instance = registry
            ServiceRouter.register(NotificationSoundService::class.java, registry)
            ServiceRouter.register(NotiBizComponent::class.java, registry)
            ServiceRouter.register(NotiComponent::class.java, registry)
            ServiceRouter.register(NotiDataBridgeClient::class.java, NotiDataBridgeRegistry(registry.ringtoneStore))
            if (networkProcessorSource !in NetworkProcessorRegistry.sources) {
                NetworkProcessorRegistry.sources.add(networkProcessorSource)
            }
        }

        @JvmStatic
        fun get(): NotiServiceRegistry = checkNotNull(instance) { "NotiServiceRegistry.register() was not called" }
    }
}
