/*
 * Declares the APM module's launch hooks; several need the Application, and
 * syncLaunchLubanAbToMmkv takes the whole payload at once rather than each value separately.
 */
package com.dalveren.app.biz.apm.api.service

import android.app.Application
import com.dalveren.app.biz.apm.api.ApmConfigPayload

/**
 * The APM (performance monitoring) module's entry points for the launch: crash and ANR monitors,
 * the config tasks, the launch trace, and the copy of launch A/B values into the APM store.
 */
interface ApmService {

    /** Which business the current APM data is attributed to. */
    enum class BusinessId {
        Home
    }

    /**
     * Mutable, so callers can switch attribution; Home is the only business the enum offers.
     */
    var businessId: BusinessId

    fun getEnableReflectV2(): Boolean

    fun initAnrProtect()

    fun initCrashMonitor(application: Application)

    fun initInApmConfigTask()

    fun initInUiConfigTask()

    fun startLaunchTrace(application: Application)

    fun syncLaunchLubanAbToMmkv(payload: ApmConfigPayload)
}
