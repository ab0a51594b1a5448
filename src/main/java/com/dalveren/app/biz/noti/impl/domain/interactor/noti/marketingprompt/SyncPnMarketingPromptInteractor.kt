package com.dalveren.app.biz.noti.impl.domain.interactor.noti.marketingprompt

import androidx.core.app.NotificationManagerCompat
import com.dalveren.addon.datastore.KeyValueStore
import com.dalveren.app.biz.noti.impl.domain.interactor.base.BaseInteractor
import com.dalveren.app.biz.noti.impl.network.http.api.NotiHttpApi
import com.dalveren.app.biz.noti.impl.network.http.data.SetToggleRequest
import com.dalveren.app.biz.noti.impl.ui.notification.utils.CallAwaiter
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.base.ResponseChecker
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Calls [NotiHttpApi.isPnMarketingPromptRequired].
 *
 * Calls `setToggle` and `resetToggle` if required = true.
 */
open class SyncPnMarketingPromptInteractor(
    private val apiProvider: Lazy<NotiHttpApi>,
    private val userInfoProvider: Lazy<UserInfo>,
) : BaseInteractor<BaseInteractor.InteractorParams, Unit>(Dispatchers.IO) {
    companion object {
        val defaultParams = InteractorParams(false)

        /**
         * Read and written from different threads; this flag is shared by all instances.
         */
        @Volatile
        var syncCompleted = false
    }

    override suspend fun onExecute(params: InteractorParams) {
        executeSync(params)
    }

    fun launchIn(scope: CoroutineScope) {
        scope.launch {
            execute(defaultParams)
        }
    }

    fun currentUserId(): Long = userInfoProvider.get().userId

    suspend fun fetchRequired(): Boolean? {
        val response = CallAwaiter.await(apiProvider.get().isPnMarketingPromptRequired())

        if (!ResponseChecker.isSuccessful(response)) {
            return null
        }

        // A successful response with no body or no data counts as not required; null means the
        // call failed.
        return response.body()?.data?.required == true
    }

    private val syncing = AtomicBoolean(false)

    private suspend fun executeSync(params: InteractorParams) {
        val userId = currentUserId()
        // A user id of zero or less has nothing to sync and is reported as complete.
        if (userId <= 0) {
            syncCompleted = true
            return
        }

        val store =
            ServiceRouter.instance.getService(KeyValueStore::class.java)
                ?: return

        // Per-user key, so switching accounts starts a fresh sync.
        val key = "pn_marketing_prompt_required_$userId"

        // Skip if already synced for this user.
        if (store.load(key) == false.toString()) return

        val appContext = AppContextHolder.get()
        val application = appContext.application
        val manager = NotificationManagerCompat.from(application)

        if (!manager.areNotificationsEnabled()) {
            syncCompleted = true
            return
        }

        // Only one sync runs at a time per instance; a second caller returns at once without
        // waiting.
        if (!syncing.compareAndSet(false, true)) return
        syncCompleted = false
        try {
            sync(userId, key, store)
        } finally {
            // Reset in finally so an exception or cancellation does not block later syncs.
            syncing.set(false)
        }
    }

    suspend fun sync(userId: Long, key: String, store: KeyValueStore) {
        val required = fetchRequired()

        // Nothing is saved on failure, so the next run fetches again.
        if (required == null) {
            return
        }

        // If user switched accounts during fetchRequired window, skip.
        if (currentUserId() != userId) return

        if (!required) {
            // No API call needed; persist "synced" flag.
            store.save(key, false.toString(), true)
            syncCompleted = true
            return
        }

        // required = true: call setToggle then resetToggle, then mark synced.
        val setToggle =
            CallAwaiter.await(
                api = apiProvider.get().setToggle(SetToggleRequest(79, true)),
            )

        // A failed setToggle leaves the key unsaved, so a later run repeats the whole sequence.
        if (!ResponseChecker.isSuccessful(setToggle)) {
            return
        }

        // If user switched accounts during setToggle, skip resetToggle.
        if (currentUserId() != userId) return

        val resetToggle =
            CallAwaiter.await(
                api = apiProvider.get().resetToggle(),
            )

        if (!ResponseChecker.isSuccessful(resetToggle)) {
            return
        }

        // If user switched accounts during resetToggle, do not mark synced.
        if (currentUserId() != userId) return

        // Mark synced for only this user.
        store.save(key, false.toString(), true)
        syncCompleted = true
    }
}
