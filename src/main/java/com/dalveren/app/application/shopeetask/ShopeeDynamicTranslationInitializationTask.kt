package com.dalveren.app.application.shopeetask

import android.app.Application
import com.dalveren.app.biz.launch.impl.dynamictranslation.DynamicTranslationLoggerImpl
import com.dalveren.app.biz.shopeecommonbiz.dynamictranslation.DynamicTranslationManager
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.dynamictranslation.DynamicTranslationService
import com.dalveren.dynamictranslation.core.logger.DynamicTranslationLogger
import com.dalveren.dynamictranslation.data.TranslationResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Startup task that installs the dynamic translation logger and, when the manager is enabled,
 * translates the on-launch resources concurrently, logging the total duration.
 */
class ShopeeDynamicTranslationInitializationTask(
    application: Application,
    name: String,
    enabled: Boolean
) : BaseShopeeTask(application, name, enabled) {

    /**
     * Built lazily so no scope is created when the task exits early because translation is toggled
     * off.
     */
    private val scope: CoroutineScope by lazy { createScope() }

    override fun run(taskName: String) {

        // The logger is built on every run but installed only if no custom logger is already set,
        // so an earlier one is never replaced.
        val logger = DynamicTranslationLoggerImpl()
        // If no custom logger exists yet, install the app's dynamic translation logger
        if (DynamicTranslationLogger.getCustomLogger() == null) {
            DynamicTranslationLogger.setCustomLogger(logger)
        }

        // Proceed only if DT translation manager is enabled
        if (!DynamicTranslationManager.getInstance().isDynamicTranslationEnabled) {
            logMessage(
                "[_DT_] " +
                        "ShopeeDynamicTranslationInitializationTask did not run since DynamicTranslationManager is toggled off."
            )
            return
        }

        DynamicTranslationLogger.getInstance().log(
            DynamicTranslationLogger.TAG,
            "[_DT_] Launching coroutine scope for init task"
        )
        // Work runs inside the scope so run returns without waiting for translations.
        scope.launch {
            // Use the manager desired resources
            DynamicTranslationLogger.getInstance().log(
                DynamicTranslationLogger.TAG,
                "[_DT_] ShopeeDynamicTranslationInitializationTask::run"
            )

            val startTime = System.nanoTime()
            // Throws inside the coroutine if the router has no DynamicTranslationService
            // registered.
            val service: DynamicTranslationService =
                requireNotNull(ServiceRouter.getInstance().get(DynamicTranslationService::class.java))

            val resourcesToTranslate: List<TranslationResource> = DynamicTranslationManager.getInstance()
                .registerOnLaunchTranslationResources()

            // One async per resource, all awaited together; result order matches
            // resourcesToTranslate. An empty list gives an empty result and a near-zero duration.
            val result = resourcesToTranslate.map {
                async {
                    translateResource(service, it)
                }
            }.awaitAll()

            val endTime = System.nanoTime()

            // Nanoseconds to milliseconds with three decimals, e.g. 12_345_678 ns gives "12.346".
            val formattedDurationInMillis =
                String.format(Locale.getDefault(), "%.3f", ((endTime.toDouble() - startTime) / (1000_000)))

            val dynamicTranslationInitializationFormattedResult = "DynamicTranslationInitialization:: " +
                    "Duration:${formattedDurationInMillis}ms\n" +
                    "Result:: ${result.joinToString(transform = ResultFormatter())}"

            logMessage("$dynamicTranslationInitializationFormattedResult")
        }
    }

    private fun logMessage(msg: String) {
        // Non-public builds initialize the logger handler and log from a new thread; public builds
        // log directly on the caller's thread.
        if (!BuildConfig2.FOR_PUBLIC) {
            thread {
                DynamicTranslationLogger.initializeLoggerHandler()
                DynamicTranslationLogger.getInstance().log(DynamicTranslationLogger.TAG, msg)
            }
        } else {
            DynamicTranslationLogger.getInstance().log(DynamicTranslationLogger.TAG, msg)
        }
    }
}
