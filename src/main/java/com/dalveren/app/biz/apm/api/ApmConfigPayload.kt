package com.dalveren.app.biz.apm.api

/**
 * The launch A/B and feature values read once from the A/B client and handed to the APM service,
 * which writes them into the APM config store. Each value is the raw text; null when absent.
 */
data class ApmConfigPayload(
    val apmLaunchAnrOpt: String? = null,
    val anrOptInputV3: String? = null,
    val inputAnrTest: String? = null,
    val launchFlameGraph: String? = null,
    val stackelens: String? = null,
    val luBanInitOptQ4: String? = null,
    val luBanInitOpt: String? = null,
    val initLubanAsync: String? = null,
    val execLubanTaskAfterLaunch: String? = null,
    val uploadAptLogAfterLaunch: String? = null,
    val uploadPbEventAfterLaunch: String? = null,
    val loadAllConfigAfterLaunch: String? = null,
    val fixLubanLcpMemLeakIssues: String? = null,
    val apmConfigAndroid: String? = null,
)
