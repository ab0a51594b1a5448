package com.dalveren.app.biz.noti.impl.domain.interactor.noti.cleanup

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.noti.api.data.store.noti.NotiRecordStore
import com.dalveren.app.biz.noti.impl.data.store.noti.NotiDataStore
import com.dalveren.app.biz.noti.impl.domain.interactor.base.BaseInteractor
import com.dalveren.app.biz.noti.impl.ui.notification.utils.NotiFeatureToggle
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * Removes AR messages older than the configured retention limit
 * from the NotiRecord db.
 */
class AutoCleanupARInteractor(
    private val notiStore: Lazy<NotiRecordStore>,
    private val remoteConfig: Lazy<CcmsConfigManager>,
    private val notiDataStore: Lazy<NotiDataStore>,
) : BaseInteractor<AutoCleanupARInteractor.CleanupParams, Unit>(Dispatchers.IO) {

    var cleanupDone = false

    override suspend fun onExecute(params: CleanupParams) {
        if (cleanupDone) {
            return
        }
        if (!NotiFeatureToggle.isEnabled("312bc7c98320889f0b96a0705ec26b7307b86207b516e91522ba50777e619ee5")) {
            return
        }

        // The cutoff is computed on first access, before the delay below, and then kept for the
        // life of this instance.
        if (retentionLimit == 0L) {
            return
        }

        // Waits params.cutoffTime milliseconds before touching the databases.
        delay(params.cutoffTime)
        val llMsgIds = notiStore.get().getRecordIds(retentionLimit)
        val deleteIds = notiStore.get().filterExisting(llMsgIds)
        val dbDao = notiDataStore.get().daoHolder.get()
        // A failed row delete is only logged, so the records are still removed below.
        try {
            dbDao.dao.deleteIds(deleteIds)
        } catch (e: Exception) {
            Logger.d(e)
        }

        // Deletes all ids returned by getRecordIds, not just the filtered deleteIds.
        notiStore.get().deleteRecords(llMsgIds)

        // Set only after a full pass, so an early return or a thrown error lets a later call run
        // again.
        cleanupDone = true
    }

    private val retentionLimit: Long by lazy {
        // A missing config object falls back to 45 days, e.g. now minus 3,888,000,000 ms.
        val retentionLimit: Long = notiRemoteConfig?.getLong("retentionDay", 0) ?: 45
        if (retentionLimit == 0L) return@lazy 0L
        val daysInMillis = TimeUnit.DAYS.toMillis(retentionLimit)

        System.currentTimeMillis() - daysInMillis
    }

    private val notiRemoteConfig
        get() = remoteConfig.get().getJsonConfigField("D365CleanupConfig", "dbSyncAnalyser")

    class CleanupParams(val cutoffTime: Long) : BaseInteractor.InteractorParams()
}
