package com.dalveren.app.application.shopeetask.ab

import com.dalveren.abt.AbtClient
import com.dalveren.app.biz.apm.api.ApmConfigPayload
import com.dalveren.app.biz.apm.api.service.ApmFeniksService
import com.dalveren.app.biz.apm.api.service.ApmLaunchService
import com.dalveren.app.biz.apm.api.service.ApmService
import com.dalveren.app.biz.chat.api.service.ChatServiceProvider
import com.dalveren.app.biz.deeplink.api.tracker.LaunchLogger
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.nativelib.api.NativeSoService
import com.dalveren.app.infra.storage.StorageManagers
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.huatuo.kef.mmkv.config.MmkvRepairConfig
import com.dalveren.luban.LuBanSDK
import org.json.JSONObject

/**
 * Copies launch A/B values from the AB client into local stores so they can be read early in the
 * next launch. Most "absent" cases write null or a fixed default rather than leaving the previous
 * value in place.
 */
internal object AbLaunchConfigSyncer {
    /**
     * With a null client, or a feature whose value is anything other than exactly "true", this
     * still writes false. It never leaves the key unset.
     */
    fun saveLaunchBooleanFlag(client: AbtClient?, abKey: String) {
        val enabled = client?.getFeature(abKey)?.featureValue == "true"
        StorageManagers.getMmkvManager()?.saveLaunchBooleanConfig(abKey, enabled)
    }

    /**
     * Unlike saveLaunchBooleanFlag, a null client writes nothing, so the previously stored value
     * is kept. Any failure is swallowed, so a bad key cannot abort the caller's remaining steps.
     */
    fun saveAbFlag(client: AbtClient?, abKey: String, expectedValue: String = "on") {
        if (client != null) {
            try {
                val value = client.getFeature(abKey).featureValue
                // Exact, case-sensitive match. With the default expectedValue, "ON" or "true"
                // gives false.
                val enabled = value == expectedValue
                ApmConfigStore.getInstance(AppContextHolder.get().context).setBoolean(enabled, abKey)
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Builds a JSON object of landing-page props keyed by AB key and stores it as one string. When
     * no key has a non-blank value, it stores null instead.
     */
    fun saveLandingPageProps(client: AbtClient?) {
        try {
            val configStore = ApmConfigStore.getInstance(AppContextHolder.get().context)
            val defaultPageProps = JSONObject()
            val keys = listOf("meta_rtg_landing_page_fe")
            for (key in keys) {
                val value = client?.getValue(key) ?: ""
                if (value.isBlank()) continue
                try {
                    // Parsing is only a validity check. The re-serialised text is stored as a
                    // string, not as a nested object. For example, {"a":1} ends up as
                    // "meta_rtg_landing_page_fe":"{\"a\":1}" inside the stored JSON.
                    val parsed = JSONObject(value)
                    defaultPageProps.put(key, parsed.toString())
                } catch (_: Throwable) {
                    // A value that is not valid JSON is kept verbatim as a plain string, so one
                    // bad value does not drop the key.
                    defaultPageProps.putOpt(key, value)
                }
            }
            if (defaultPageProps.length() > 0) {
                // Round-trips through JSONObject and falls back to the direct toString() if that
                // throws, so a string is always stored once there is at least one entry.
                val json = try {
                    JSONObject(defaultPageProps.toString()).toString()
                } catch (_: Throwable) {
                    defaultPageProps.toString()
                }
                configStore.setString("page_props_ab_opa_lp_default", json)
            } else {
                configStore.setString("page_props_ab_opa_lp_default", null)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * An empty value writes null for both keys. A non-empty value that is not JSON throws, and
     * because the catch is local, both keys keep their old values.
     */
    fun syncSoFixerConfig(client: AbtClient?) {
        try {
            val configStore = ApmConfigStore.getInstance(AppContextHolder.get().context)
            val soFixer = client?.getValue("so_fixer") ?: ""
            if (soFixer.isEmpty()) {
                configStore.setBoolean(null, "update_logic")
                configStore.setBoolean(null, "emergency_log")
            } else {
                val abJson = JSONObject(soFixer)
                // optBoolean yields false when the field is missing, and it also accepts the
                // strings "true" and "false".
                configStore.setBoolean(abJson.optBoolean("update_logic"), "update_logic")
                configStore.setBoolean(abJson.optBoolean("emergency_log"), "emergency_log")
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * An empty value or "{}" turns both switches off and returns before the numeric keys are
     * written. Those keys therefore keep whatever was stored before.
     */
    fun syncLaunchLogEnhance(client: AbtClient?) {
        try {
            val rawConfig = client?.getValue("app_launch_log_enhance")
            val configStore = ApmConfigStore.getInstance(AppContextHolder.get().context)
            if (rawConfig.isNullOrEmpty() || rawConfig == "{}") {
                configStore.setBoolean(false, "launch_log_enhance_enable")
                configStore.setBoolean(false, "launch_log_enhance_enableDumpDetail")
                return
            }

            val abJson = JSONObject(rawConfig)
            configStore.setBoolean(abJson.optBoolean("enable", false), "launch_log_enhance_enable")
            configStore.setBoolean(abJson.optBoolean("enableDumpDetail", false), "launch_log_enhance_enableDumpDetail")
            // These are the defaults when the JSON omits a field: 30000 ms dump delay, a queue
            // limit of 100, a trace threshold of 5, and a 15000 ms auto-stop.
            configStore.setLong(abJson.optLong("dumpDetailDelay", 30000L), "launch_log_enhance_dumpDetailDelay")
            configStore.setInt(abJson.optInt("messageQueueLimit", 100), "launch_log_enhance_messageQueueLimit")
            configStore.setInt(abJson.optInt("messageTraceRecordThreshold", 5), "launch_log_enhance_messageTraceRecordThreshold")
            configStore.setLong(abJson.optLong("messageTraceAutoStopDelay", 15000L), "launch_log_enhance_messageTraceAutoStopDelay")
        } catch (_: Throwable) {
        }
    }

    /**
     * A failure here is reported as non-fatal, and the flags after the failing one are not
     * written.
     */
    fun saveMmkvLaunchFlags(client: AbtClient?) {
        try {
            saveLaunchBooleanFlag(client, "app_performance.launch_ccms_opt")
            saveLaunchBooleanFlag(client, "app_performance.safely_trim_mmkv")
            saveLaunchBooleanFlag(client, "app_performance.trim_manifest")
            saveLaunchBooleanFlag(client, "app_performance.preload_partial_mmkv")
            saveLaunchBooleanFlag(client, "app_performance.cache_mmkv")
            saveLaunchBooleanFlag(client, "app_performance.cache_mmkv_data")
            saveLaunchBooleanFlag(client, "app_performance.async_write_mmkv")
        } catch (throwable: Throwable) {
            LuBanSDK.nonFatal().reportException(throwable)
        }
    }

    /**
     * Every step below shares one try block, so an Exception in any step skips all the steps after
     * it. For example, malformed JSON for "anr_opt_deeplink" means the webview, native memory,
     * APM, Feniks, so and AB-flag syncs do not run. Only Exception is caught, so an Error escapes
     * to the caller.
     */
    fun syncAllLaunchConfigs(client: AbtClient?) {
        // Runs before the shared try and has its own catch, so a failure there does not stop the
        // rest of the sync.
        saveMmkvLaunchFlags(client)
        val configStore = ApmConfigStore.getInstance(AppContextHolder.get().context)
        try {
            val rnPageLaunchConfig = client?.getValue("anr_opt_rn_page_launch") ?: ""
            // An empty string is normalised to null, so readers see only "absent" or real content.
            if (rnPageLaunchConfig.isEmpty()) {
                configStore.setString("anr_opt_rn_page_launch", null)
            } else {
                configStore.setString("anr_opt_rn_page_launch", rnPageLaunchConfig)
            }

            val hpNapConfig =
                client?.getValue("hp_nap_migration_onto_microsite_page") ?: ""
            if (hpNapConfig.isEmpty()) {
                configStore.setString("hp_nap_migration_onto_microsite_page", null)
            } else {
                configStore.setString(
                    "hp_nap_migration_onto_microsite_page",
                    hpNapConfig,
                )
            }

            val mmConfig = client?.getValue("MM_url_management") ?: ""
            if (mmConfig.isEmpty()) {
                configStore.setString("MM_url_management", null)
            } else {
                configStore.setString("MM_url_management", mmConfig)
            }

            val ccmsEnable = client?.getValue("anr_opt_ccms_io_launch")
            if (ccmsEnable.isNullOrEmpty()) {
                configStore.setBoolean(null, "anr_opt_ccms_io_launch")
            } else {
                // Kotlin's toBoolean is true only for "true", ignoring case. Any other non-empty
                // text such as "1" or "on" stores false. Only null or empty stores null.
                configStore.setBoolean(ccmsEnable.toBoolean(), "anr_opt_ccms_io_launch")
            }

            val hootInputEnable = client?.getValue("anr_opt_hoot_input")
            if (hootInputEnable.isNullOrEmpty()) {
                configStore.setBoolean(null, "anr_opt_hoot_input")
            } else {
                configStore.setBoolean(hootInputEnable.toBoolean(), "anr_opt_hoot_input")
            }

            val stcFilterRegionEnable = client?.getValue("anr_opt_stc_filter_region")
            if (stcFilterRegionEnable.isNullOrEmpty()) {
                configStore.setBoolean(null, "anr_opt_stc_filter_region")
            } else {
                configStore.setBoolean(
                    stcFilterRegionEnable.toBoolean(),
                    "anr_opt_stc_filter_region",
                )
            }

            val stcTrimEnable = client?.getValue("anr_opt_stc_trim")
            if (stcTrimEnable.isNullOrEmpty()) {
                configStore.setBoolean(null, "anr_opt_stc_trim")
            } else {
                configStore.setBoolean(stcTrimEnable.toBoolean(), "anr_opt_stc_trim")
            }

            val alphaTrimEnable =
                client?.getValue("anr_opt_alpha_trim")
            if (alphaTrimEnable.isNullOrEmpty()) {
                configStore.setBoolean(null, "anr_opt_alpha_trim")
            } else {
                configStore.setBoolean(alphaTrimEnable.toBoolean(), "anr_opt_alpha_trim")
            }

            val launchConfig =
                client?.getFeature("app_performance.app_performance_OPA_an_landing_page_202601_feature")?.featureValue
            LaunchLogger.log(
                "OnABInitListener",
                "app_performance.app_performance_OPA_an_landing_page_202601_feature config: $launchConfig",
            )
            // The string "{}" is treated like an absent value. Any other text must parse as JSON,
            // or the whole remaining sync is skipped.
            if (launchConfig.isNullOrEmpty() || launchConfig == "{}") {
                configStore.setBoolean(null, "native_bundle_preload")
            } else {
                val launchConfigJson = JSONObject(launchConfig)
                configStore.setBoolean(
                    launchConfigJson.optBoolean("native_bundle_preload"),
                    "native_bundle_preload",
                )
            }

            val channelOptJson =
                client?.getFeature("app_performance.channel_opt_page_config")?.featureValue
            LaunchLogger.log(
                "OnABInitListener",
                "app_performance.channel_opt_page_config config:$channelOptJson",
            )
            if (channelOptJson.isNullOrEmpty() || channelOptJson == "{}") {
                configStore.setBoolean(null, "channel_opt_enable")
                configStore.setBoolean(null, "channel_skip_live_tab")
                configStore.setBoolean(null, "channel_skip_md5_check")
                configStore.setBoolean(null, "channel_skeleton_image_preload")
                configStore.setBoolean(null, "channel_enable_skip_home")
                // In this reset branch, string keys get null while delay keys get 0 rather than
                // null.
                configStore.setString("channel_enable_skip_home_page_types", null)
                configStore.setBoolean(null, "channel_pdp_opt_prerender")
                configStore.setBoolean(null, "channel_preload_bundle")
                configStore.setBoolean(null, "channel_preload_install_plugin")
                configStore.setLong(0L, "channel_delay_dre_preload")
                configStore.setLong(0L, "channel_delay_init_dre_view")
                configStore.setLong(0L, "channel_delay_update_dre_asset")
                configStore.setLong(0L, "channel_delay_sps_init")
                configStore.setString("channel_delay_sps_init_page_types", null)
                configStore.setBoolean(null, "channel_on_render_opt")
                configStore.setBoolean(null, "channel_delay_install_plugin_opt")
                configStore.setString(
                    "channel_delay_install_plugin_page_types",
                    null,
                )
                configStore.setString("channel_match_rulers", null)
                configStore.setString("channel_match_regex", null)
                configStore.setBoolean(null, "deeplink_pdp_enable_api_prefetch")
                configStore.setBoolean(null, "channel_enable_opt_dd")
                configStore.setString("channel_enable_opt_dd_page_types", null)
                configStore.setLong(0L, "channel_set_dd_data_delay_time")
                configStore.setBoolean(null, "channel_splogger_stream_read_error")
                configStore.setBoolean(null, "enable_channel_page_route")
                configStore.setString("channel_page_route_page_types", null)
                configStore.setString("channel_universal_link_regex", null)
            } else {
                // Missing fields become false, 0 or "" via the opt* getters. Note that string keys
                // get "", not null, when the block is present but the field is absent.
                val channelOptConfigJson = JSONObject(channelOptJson)
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("enable_opt"),
                    "channel_opt_enable",
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("skip_live_tab"),
                    "channel_skip_live_tab",
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("skip_md5_check"),
                    "channel_skip_md5_check",
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("skeleton_image_preload"),
                    "channel_skeleton_image_preload",
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("enable_skip_home"),
                    "channel_enable_skip_home",
                )
                configStore.setString(
                    "channel_enable_skip_home_page_types",
                    channelOptConfigJson.optString("enable_skip_home_page_types"),
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("enable_pdp_prerender"),
                    "channel_pdp_opt_prerender",
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("enable_preload_bundle"),
                    "channel_preload_bundle",
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("enable_preload_install_plugin"),
                    "channel_preload_install_plugin",
                )
                configStore.setLong(
                    channelOptConfigJson.optLong("delay_dre_preload"),
                    "channel_delay_dre_preload",
                )
                configStore.setLong(
                    channelOptConfigJson.optLong("delay_init_dre_view"),
                    "channel_delay_init_dre_view",
                )
                configStore.setLong(
                    channelOptConfigJson.optLong("delay_update_dre_asset"),
                    "channel_delay_update_dre_asset",
                )
                configStore.setLong(
                    channelOptConfigJson.optLong("delay_sps_init"),
                    "channel_delay_sps_init",
                )
                configStore.setString(
                    "channel_delay_sps_init_page_types",
                    channelOptConfigJson.optString("delay_sps_sdk_page_types"),
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("enable_on_render_opt"),
                    "channel_on_render_opt",
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("enable_delay_install_plugin"),
                    "channel_delay_install_plugin_opt",
                )
                configStore.setString(
                    "channel_delay_install_plugin_page_types",
                    channelOptConfigJson.optString("enable_delay_install_plugin_page_types"),
                )
                configStore.setString(
                    "channel_match_rulers",
                    channelOptConfigJson.optString("match_rulers"),
                )
                configStore.setString(
                    "channel_match_regex",
                    channelOptConfigJson.optString("match_regex"),
                )

                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("enable_opt_dd"),
                    "channel_enable_opt_dd",
                )
                configStore.setString(
                    "channel_enable_opt_dd_page_types",
                    channelOptConfigJson.optString("enable_opt_dd_page_types"),
                )
                configStore.setLong(
                    channelOptConfigJson.optLong("set_dd_data_delay_time"),
                    "channel_set_dd_data_delay_time",
                )
                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("splogger_stream_read_error"),
                    "channel_splogger_stream_read_error",
                )

                configStore.setBoolean(
                    channelOptConfigJson.optBoolean("enable_channel_page_route"),
                    "enable_channel_page_route",
                )
                configStore.setString(
                    "channel_page_route_page_types",
                    channelOptConfigJson.optString("channel_page_route_page_types"),
                )
                configStore.setString(
                    "channel_universal_link_regex",
                    channelOptConfigJson.optString("universal_link_regex"),
                )

                // optString returns "" for a missing field, which counts as absent here. A nested
                // object comes back as its JSON text and is re-parsed below.
                val apiPrefetchJson = channelOptConfigJson.optString("pdp_api_prefetch")
                if (apiPrefetchJson.isNullOrEmpty() || apiPrefetchJson == "{}") {
                    // Only the enable switch is reset here. The other prefetch keys keep their
                    // previous values.
                    configStore.setBoolean(null, "deeplink_pdp_enable_api_prefetch")
                } else {
                    val apiPrefetchConfigJson = JSONObject(apiPrefetchJson)
                    configStore.setBoolean(
                        apiPrefetchConfigJson.optBoolean("enable"),
                        "deeplink_pdp_enable_api_prefetch",
                    )
                    // optInt returns 0 for a missing or non-numeric field.
                    configStore.setInt(
                        apiPrefetchConfigJson.optInt("pft"),
                        "deeplink_pdp_enable_api_preftch_params_pft",
                    )
                    configStore.setString(
                        "deeplink_pdp_enable_api_preftch_params_pft_map",
                        apiPrefetchConfigJson.optString("pft_map"),
                    )
                    configStore.setInt(
                        apiPrefetchConfigJson.optInt("min_app_version"),
                        "deeplink_pdp_api_prefetch_min_app_version",
                    )
                    configStore.setInt(
                        apiPrefetchConfigJson.optInt("min_rn_version"),
                        "deeplink_pdp_api_prefetch_min_rn_version",
                    )
                    configStore.setBoolean(
                        apiPrefetchConfigJson.optBoolean("enable_cart_panel"),
                        "deeplink_pdp_api_prefetch_cart_panel",
                    )
                    configStore.setString(
                        "deeplink_pdp_img_preload_head_path",
                        apiPrefetchConfigJson.optString("img_head_path"),
                    )
                    configStore.setBoolean(
                        apiPrefetchConfigJson.optBoolean("repeat_net_request"),
                        "channel_repeat_net_request",
                    )
                    configStore.setString(
                        "deeplink_pdp_img_preload_head_path",
                        apiPrefetchConfigJson.optString("img_head_path"),
                    )
                }
            }

            val rnFrameTrackerJson = client?.getFeature("app_performance.rn_frame_tracker")?.featureValue
            if (rnFrameTrackerJson.isNullOrEmpty() || rnFrameTrackerJson == "{}") {
                configStore.setBoolean(null, "rn_enable_render_tracker")
                configStore.setInt(null, "rn_tracker_report_threshold")
            } else {
                val rnFrameTrackerConfigJson = JSONObject(rnFrameTrackerJson)
                configStore.setBoolean(
                    rnFrameTrackerConfigJson.optBoolean("enable_tracker"),
                    "rn_enable_render_tracker",
                )
                configStore.setInt(
                    rnFrameTrackerConfigJson.optInt("tracker_threshold"),
                    "rn_tracker_report_threshold",
                )
            }

            val lifecycleConfigJson = client?.getFeature("app_performance.android_delay_init_homepage")?.featureValue
            LaunchLogger.log(
                "OnABInitListener",
                "app_performance.android_delay_init_homepage value:$lifecycleConfigJson",
            )
            // Every key written in the else branch is reset in this branch, so the two lists must
            // be kept in step when a key is added.
            if (lifecycleConfigJson.isNullOrEmpty() || lifecycleConfigJson == "{}") {
                configStore.setBoolean(null, "delay_init_homepage_enable")
                configStore.setBoolean(null, "clear_history_stack")
                configStore.setBoolean(null, "delay_init_homepage_pdp")
                configStore.setBoolean(null, "delay_init_homepage_shop")
                configStore.setBoolean(null, "delay_init_homepage_coins")
                configStore.setBoolean(null, "delay_init_homepage_microsite")
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_short_link",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_timeout_finish_proxy",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_delay_install_plugin",
                )
                configStore.setLong(null, "delay_init_homepage_plugin_timeout")
                configStore.setLong(
                    null,
                    "delay_init_homepage_short_url_timeout",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_pre_install_plugin",
                )
                configStore.setBoolean(null, "delay_init_homepage_enable_lcp")
                configStore.setBoolean(null, "delay_init_homepage_upload_launch2")
                configStore.setLong(null, "delay_init_homepage_cold_launch_threshold")
                configStore.setBoolean(null, "delay_init_homepage_prefetch_react")
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_prefetch_bundle",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_prefetch_plugin",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_skip_transfer_page",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_skip_reactpushsdk",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_precreate_js_engine",
                )
                configStore.setBoolean(null, "delay_init_homepage_remove_rn_logs")
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_skip_redundant_view_registry",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_skip_proxy_draw",
                )
                configStore.setBoolean(null, "delay_init_homepage_show_three_dot")
                configStore.setLong(
                    null,
                    "delay_init_homepage_timeout_enter_home",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_route_in_mainthread",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_opt_sensitive_page_parsing",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_no_restrict_first_pdp",
                )
                configStore.setBoolean(null, "delay_init_homepage_enable_lp_pdp")
                configStore.setBoolean(null, "delay_init_homepage_enable_lp_router")
                configStore.setBoolean(null, "delay_init_homepage_enable_aff_pdp")
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_enable_aff_router",
                )
                configStore.setBoolean(null, "delay_init_homepage_skip_live")
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_preload_rn_so",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_remove_home_page_splash",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_waiting_for_rn_prepared",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_enlarge_scene_exp",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_extra_referer",
                )
                configStore.setLong(
                    null,
                    "delay_init_homepage_waiting_threshold",
                )
                configStore.setBoolean(null, "delay_init_homepage_abtest_opt")
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_remove_dre_preload",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_remove_hp_template_preload",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_remove_hp_image_preload",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_opt_nstop",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_plugin_helper_delay",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_filter_alpha_record",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_rm_launch_cpu_monitor",
                )
                configStore.setBoolean(null, "delay_init_homepage_back_to_home")
                configStore.setBoolean(null, "delay_init_homepage_collect_rn_data")
                configStore.setString(
                    "delay_init_homepage_rm_rn_plugin_init_page",
                    null,
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_preload_rn_so_ahead",
                )
                configStore.setString(
                    "delay_init_homepage_opt_gc_suppression",
                    null,
                )
                configStore.setLong(
                    null,
                    "delay_init_homepage_opt_gc_threshold",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_concurrent_bundle_validate",
                )
                configStore.setString(
                    "delay_init_homepage_disable_rn_preload",
                    null,
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_async_live_auto_pre_init",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_deeplink_log_async",
                )
                configStore.setBoolean(null, "delay_init_homepage_tracking_all")
                configStore.setBoolean(null, "delay_init_homepage_render_warmup")
                configStore.setBoolean(null, "delay_init_homepage_fix_long_link")
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_opt_plugin_for_pdp_long_link",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_opt_lifecycle",
                )
                configStore.setBoolean(null, "delay_init_homepage_preload_rn_ab")
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_preload_pdp_bundle_for_deeplink",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_opt_inapp_banner",
                )
                configStore.setString(
                    "delay_init_homepage_preload_lp_bundle",
                    null,
                )
                configStore.setBoolean(null, "delay_init_homepage_opt_lp_props")
                configStore.setBoolean(
                    null,
                    "delay_init_homepage_opt_ft_update",
                )
                configStore.setBoolean(null, "delay_init_home_flow_intercept")
                configStore.setBoolean(
                    null,
                    "delay_init_home_flow_enable_non_skip_home_opt",
                )
                configStore.setLong(
                    null,
                    "delay_init_home_flow_home_screen_timeout",
                )
                configStore.setInt(
                    null,
                    "delay_init_home_flow_home_screen_compress_quality",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_home_flow_new_home_screen_method",
                )
                configStore.setLong(
                    null,
                    "delay_init_home_flow_toast_delay_time",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_home_flow_toast_show_short",
                )
                configStore.setBoolean(null, "delay_init_home_flow_toast_opt")
                configStore.setBoolean(null, "delay_init_home_flow_lp_flow1")
                configStore.setBoolean(null, "delay_init_home_flow_lp_flow2")
                configStore.setBoolean(
                    null,
                    "delay_init_home_flow_lp_skip_home_opt",
                )
                configStore.setBoolean(null, "delay_init_home_flow_lp_router")
                configStore.setLong(
                    null,
                    "delay_init_home_flow_lp_skip_home_timeout",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_home_lp_restrict_back",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_home_lp_without_skip_home",
                )
                configStore.setBoolean(null, "delay_init_home_flow_pdp_flow1")
                configStore.setBoolean(null, "delay_init_home_flow_pdp_flow2")
                configStore.setBoolean(
                    null,
                    "delay_init_home_flow_pdp_skip_home_opt",
                )
                configStore.setString(
                    "delay_init_home_flow_pdp_utm_source",
                    null,
                )
                configStore.setBoolean(
                    null,
                    "delay_init_home_flow_pdp_restrict_back",
                )
                configStore.setBoolean(
                    null,
                    "delay_init_home_flow_without_skip_home",
                )
            } else {
                val lifecycleConfig = JSONObject(lifecycleConfigJson)
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("enable"),
                    "delay_init_homepage_enable",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("clear_history_stack"),
                    "clear_history_stack",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("pdp"),
                    "delay_init_homepage_pdp",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("shop"),
                    "delay_init_homepage_shop",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("coins"),
                    "delay_init_homepage_coins",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("microsite"),
                    "delay_init_homepage_microsite",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("shortlink"),
                    "delay_init_homepage_short_link",
                )
                // This key is written with setInt here but cleared with setBoolean in the reset
                // branch.
                configStore.setInt(
                    lifecycleConfig.optInt("timeout_of_finish_proxy"),
                    "delay_init_homepage_timeout_finish_proxy",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("delay_install_plugin"),
                    "delay_init_homepage_delay_install_plugin",
                )
                configStore.setLong(
                    lifecycleConfig.optLong("plugin_timeout"),
                    "delay_init_homepage_plugin_timeout",
                )
                configStore.setLong(
                    lifecycleConfig.optLong("short_url_timeout"),
                    "delay_init_homepage_short_url_timeout",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("pre_install_plugin"),
                    "delay_init_homepage_pre_install_plugin",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("enable_lcp"),
                    "delay_init_homepage_enable_lcp",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("upload_launch2"),
                    "delay_init_homepage_upload_launch2",
                )
                // Defaults to 10000 ms when the field is missing. The reset branch writes null
                // instead.
                configStore.setLong(
                    lifecycleConfig.optLong("cold_launch_threshold", 10000L),
                    "delay_init_homepage_cold_launch_threshold",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("prefetch_react"),
                    "delay_init_homepage_prefetch_react",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("prefetch_bundle"),
                    "delay_init_homepage_prefetch_bundle",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("prefetch_plugin"),
                    "delay_init_homepage_prefetch_plugin",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("skip_transfer_page"),
                    "delay_init_homepage_skip_transfer_page",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("skip_react_push_sdk"),
                    "delay_init_homepage_skip_reactpushsdk",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("precreate_js_engine"),
                    "delay_init_homepage_precreate_js_engine",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("remove_rn_unuseful_logs"),
                    "delay_init_homepage_remove_rn_logs",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("skip_redundant_view_registry"),
                    "delay_init_homepage_skip_redundant_view_registry",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("skip_proxy_draw"),
                    "delay_init_homepage_skip_proxy_draw",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("show_three_dot"),
                    "delay_init_homepage_show_three_dot",
                )
                configStore.setLong(
                    lifecycleConfig.optLong("timeout_of_enter_home"),
                    "delay_init_homepage_timeout_enter_home",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("route_in_mainthread"),
                    "delay_init_homepage_route_in_mainthread",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("opt_sensitive_page_parsing"),
                    "delay_init_homepage_opt_sensitive_page_parsing",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("no_restrict_first_pdp"),
                    "delay_init_homepage_no_restrict_first_pdp",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("enable_lp"),
                    "delay_init_homepage_enable_lp_pdp",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("enable_lp_router"),
                    "delay_init_homepage_enable_lp_router",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("enable_aff"),
                    "delay_init_homepage_enable_aff_pdp",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("enable_aff_router"),
                    "delay_init_homepage_enable_aff_router",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("skip_live"),
                    "delay_init_homepage_skip_live",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("preload_rn_so"),
                    "delay_init_homepage_preload_rn_so",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("remove_splash"),
                    "delay_init_homepage_remove_home_page_splash",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("waiting_for_rn_prepared"),
                    "delay_init_homepage_waiting_for_rn_prepared",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("enlarge_scene_exp"),
                    "delay_init_homepage_enlarge_scene_exp",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("extra_referer"),
                    "delay_init_homepage_extra_referer",
                )
                configStore.setLong(
                    lifecycleConfig.optLong("waiting_threshold"),
                    "delay_init_homepage_waiting_threshold",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("abtest_opt"),
                    "delay_init_homepage_abtest_opt",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("remove_dre_preload"),
                    "delay_init_homepage_remove_dre_preload",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("remove_hp_template_preload"),
                    "delay_init_homepage_remove_hp_template_preload",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("remove_hp_image_preload"),
                    "delay_init_homepage_remove_hp_image_preload",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("opt_nstop"),
                    "delay_init_homepage_opt_nstop",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("plugin_helper_delay"),
                    "delay_init_homepage_plugin_helper_delay",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("filter_alpha_record"),
                    "delay_init_homepage_filter_alpha_record",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("rm_launch_cpu"),
                    "delay_init_homepage_rm_launch_cpu_monitor",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("back_to_home"),
                    "delay_init_homepage_back_to_home",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("collect_rn_data"),
                    "delay_init_homepage_collect_rn_data",
                )
                configStore.setString(
                    "delay_init_homepage_rm_rn_plugin_init_page",
                    lifecycleConfig.optString("rm_rn_plugin_page"),
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("preload_rn_so_ahead"),
                    "delay_init_homepage_preload_rn_so_ahead",
                )
                configStore.setString(
                    "delay_init_homepage_opt_gc_suppression",
                    lifecycleConfig.optString("opt_gc_suppression"),
                )
                configStore.setLong(
                    lifecycleConfig.optLong("opt_gc_suppression_threshold"),
                    "delay_init_homepage_opt_gc_threshold",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("concurrent_bundle_validate"),
                    "delay_init_homepage_concurrent_bundle_validate",
                )
                configStore.setString(
                    "delay_init_homepage_disable_rn_preload",
                    lifecycleConfig.optString("disable_rn_preload"),
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("async_init_auto_pre_init"),
                    "delay_init_homepage_async_live_auto_pre_init",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("deeplink_log_async"),
                    "delay_init_homepage_deeplink_log_async",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("deeplink_tracking_all"),
                    "delay_init_homepage_tracking_all",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("render_warmup"),
                    "delay_init_homepage_render_warmup",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("fix_long_link"),
                    "delay_init_homepage_fix_long_link",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("opt_plugin_link"),
                    "delay_init_homepage_opt_plugin_for_pdp_long_link",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("opt_lifecycle"),
                    "delay_init_homepage_opt_lifecycle",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("preload_rn_ab"),
                    "delay_init_homepage_preload_rn_ab",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("preload_pdp_bundle"),
                    "delay_init_homepage_preload_pdp_bundle_for_deeplink",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("opt_inapp_banner"),
                    "delay_init_homepage_opt_inapp_banner",
                )
                configStore.setString(
                    "delay_init_homepage_preload_lp_bundle",
                    lifecycleConfig.optString("preload_lp_bundle"),
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("opt_lp_props"),
                    "delay_init_homepage_opt_lp_props",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("delay_ft_update"),
                    "delay_init_homepage_opt_ft_update",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_intercept"),
                    "delay_init_home_flow_intercept",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_enable_non_skip_home_opt"),
                    "delay_init_home_flow_enable_non_skip_home_opt",
                )
                // The default is one day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
                configStore.setLong(
                    lifecycleConfig.optLong("flow_home_screen_timeout", 24 * 60 * 60 * 1000L),
                    "delay_init_home_flow_home_screen_timeout",
                )
                // The default quality of 100 applies only when the field is missing.
                configStore.setInt(
                    lifecycleConfig.optInt(
                        "flow_home_screen_compress_quality", 100,
                    ),
                    "delay_init_home_flow_home_screen_compress_quality",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_new_home_screen_method"),
                    "delay_init_home_flow_new_home_screen_method",
                )
                configStore.setLong(
                    lifecycleConfig.optLong("flow_toast_delay_time", 2000L),
                    "delay_init_home_flow_toast_delay_time",
                )
                // Defaults to true when missing, unlike most of the flags here.
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_toast_show_short", true),
                    "delay_init_home_flow_toast_show_short",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_toast_opt"),
                    "delay_init_home_flow_toast_opt",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_lp_flow1"),
                    "delay_init_home_flow_lp_flow1",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_lp_flow2"),
                    "delay_init_home_flow_lp_flow2",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_lp_skip_home_opt"),
                    "delay_init_home_flow_lp_skip_home_opt",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_lp_router"),
                    "delay_init_home_flow_lp_router",
                )
                configStore.setLong(
                    lifecycleConfig.optLong("flow_lp_skip_home_timeout"),
                    "delay_init_home_flow_lp_skip_home_timeout",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_lp_restrict_back"),
                    "delay_init_home_lp_restrict_back",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_lp_without_skip_home"),
                    "delay_init_home_lp_without_skip_home",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_pdp_flow1"),
                    "delay_init_home_flow_pdp_flow1",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_pdp_flow2"),
                    "delay_init_home_flow_pdp_flow2",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_pdp_skip_home_opt"),
                    "delay_init_home_flow_pdp_skip_home_opt",
                )
                configStore.setString(
                    "delay_init_home_flow_pdp_utm_source",
                    lifecycleConfig.optString("flow_pdp_utm_sources"),
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_pdp_restrict_back"),
                    "delay_init_home_flow_pdp_restrict_back",
                )
                configStore.setBoolean(
                    lifecycleConfig.optBoolean("flow_pdp_without_skip_home"),
                    "delay_init_home_flow_without_skip_home",
                )
            }

            val shortUrlPrefetchJson = client?.getValue("prefetch_short_url")
            if (shortUrlPrefetchJson.isNullOrEmpty() || shortUrlPrefetchJson == "{}") {
                configStore.setBoolean(null, "prefetch_short_url_enable")
                configStore.setBoolean(null, "prefetch_short_url_force_clear_cache")
                configStore.setBoolean(null, "prefetch_short_url_preload_http_dns")
                configStore.setBoolean(null, "prefetch_short_url_async_resolve")
            } else {
                val shortUrlPrefetchConfigJson = JSONObject(shortUrlPrefetchJson)
                configStore.setBoolean(
                    shortUrlPrefetchConfigJson.optBoolean("enable"),
                    "prefetch_short_url_enable",
                )
                configStore.setBoolean(
                    shortUrlPrefetchConfigJson.optBoolean("clear_cache_after_restart"),
                    "prefetch_short_url_force_clear_cache",
                )
                configStore.setBoolean(
                    shortUrlPrefetchConfigJson.optBoolean("preload_http_dns"),
                    "prefetch_short_url_preload_http_dns",
                )
                configStore.setBoolean(
                    shortUrlPrefetchConfigJson.optBoolean("async_resolve"),
                    "prefetch_short_url_async_resolve",
                )
            }

            val enableLpRouter = client?.getValue("android_enable_lp_router")
            // Tri-state: "on" stores true, "off" stores false, and anything else, including null,
            // stores null.
            if (enableLpRouter == "on") {
                configStore.setBoolean(true, "android_enable_lp_router")
            } else if (enableLpRouter == "off") {
                configStore.setBoolean(false, "android_enable_lp_router")
            } else {
                configStore.setBoolean(null, "android_enable_lp_router")
            }

            val enableAffRouter = client?.getValue("android_enable_aff_router")
            // Only "on" sets true. Every other value, including "off", stores null, never false.
            if (enableAffRouter == "on") {
                configStore.setBoolean(true, "android_enable_aff_router")
            } else {
                configStore.setBoolean(null, "android_enable_aff_router")
            }

            val enableOptDeeplinkWebnav = client?.getValue("enable_opt_deeplink_webnav")
            if (enableOptDeeplinkWebnav == "on") {
                configStore.setBoolean(true, "enable_opt_deeplink_webnav")
            } else {
                configStore.setBoolean(null, "enable_opt_deeplink_webnav")
            }

            val shortUrlRedirectJson = client?.getValue("short_url_redirect")
            if (shortUrlRedirectJson.isNullOrEmpty() || shortUrlRedirectJson == "{}") {
                configStore.setBoolean(null, "short_url_redirect_disable")
            } else {
                val shortUrlRedirectConfigJson = JSONObject(shortUrlRedirectJson)
                configStore.setBoolean(
                    shortUrlRedirectConfigJson.optBoolean("disable"),
                    "short_url_redirect_disable",
                )
            }

            val cashLoanRouterJson = client?.getFeature("app_performance.android_cash_loan_router")?.featureValue
            if (cashLoanRouterJson.isNullOrEmpty() || cashLoanRouterJson == "{}") {
                configStore.setBoolean(null, "cash_loan_router_enable")
                configStore.setBoolean(null, "cash_loan_router_skip_homepage")
                configStore.setBoolean(
                    null,
                    "cash_loan_router_skip_homepage_warm_launch",
                )
                configStore.setBoolean(null, "cash_loan_router_override_hosts")
                configStore.setBoolean(null, "cash_loan_router_override_paths")
                configStore.setString("cash_loan_router_hosts", null)
                configStore.setString("cash_loan_router_paths", null)
            } else {
                val cashLoanRouterConfigJson = JSONObject(cashLoanRouterJson)
                configStore.setBoolean(
                    cashLoanRouterConfigJson.optBoolean("enable"),
                    "cash_loan_router_enable",
                )
                configStore.setBoolean(
                    cashLoanRouterConfigJson.optBoolean("skip_homepage"),
                    "cash_loan_router_skip_homepage",
                )
                configStore.setBoolean(
                    cashLoanRouterConfigJson.optBoolean("warm_launch"),
                    "cash_loan_router_skip_homepage_warm_launch",
                )
                configStore.setBoolean(
                    cashLoanRouterConfigJson.optBoolean("override_host"),
                    "cash_loan_router_override_hosts",
                )
                configStore.setBoolean(
                    cashLoanRouterConfigJson.optBoolean("override_path"),
                    "cash_loan_router_override_paths",
                )
                // The host is chosen by the lowercased default region code. For example, region
                // "SG" reads hosts["sg"]. A missing "hosts" object stores null, while a missing
                // region entry stores "".
                val hostsJson = cashLoanRouterConfigJson.optJSONObject("hosts")
                val hosts =
                    hostsJson?.optString(
                        AppContextHolder.get().config.defaultRegionCode.lowercase(),
                    )
                configStore.setString("cash_loan_router_hosts", hosts)
                configStore.setString(
                    "cash_loan_router_paths",
                    cashLoanRouterConfigJson.optString("paths"),
                )
            }

            val focusWindowJson = client?.getValue("focus_window_associated")
            if (focusWindowJson.isNullOrEmpty() || focusWindowJson == "{}") {
                configStore.setBoolean(null, "apm_focus_window_opt_on")
                configStore.setBoolean(null, "virtual_navigation_bar")
                configStore.setLong(null, "bind_service_times")
                configStore.setLong(null, "timeout_threshold")
                configStore.setLong(null, "delay_bind_time")
                configStore.setLong(null, "opt_times")
                configStore.setLong(null, "back_key_times")
                configStore.setLong(null, "input_down_times")
                configStore.setLong(null, "activity_start_times")
                configStore.setLong(null, "activity_resume_duration")
                configStore.setBoolean(null, "default_dark_mode")
                configStore.setBoolean(null, "pause_after_focus_window")
                configStore.setLong(null, "low_memory_threshold")
                configStore.setBoolean(null, "skip_live_streaming")
                configStore.setLong(null, "start_process_threshold")
                configStore.setBoolean(null, "skip_special_pause")
                configStore.setBoolean(null, "skip_redundant_pause")
            } else {
                val focusWindowConfigJson = JSONObject(focusWindowJson)
                configStore.setBoolean(
                    focusWindowConfigJson.optBoolean("apm_focus_window_opt_on"),
                    "apm_focus_window_opt_on",
                )
                // Defaults to true when the field is missing.
                configStore.setBoolean(
                    focusWindowConfigJson.optBoolean("virtual_navigation_bar", true),
                    "virtual_navigation_bar",
                )
                configStore.setLong(
                    focusWindowConfigJson.optLong("bind_service_times"),
                    "bind_service_times",
                )
                val focusWindowTimeoutThreshold =
                    focusWindowConfigJson.optLong("timeout_threshold")
                // A value of 0, whether missing or set explicitly, is replaced with 5000 ms, so 0
                // can never be stored for this key.
                configStore.setLong(
                    if (focusWindowTimeoutThreshold == 0L) 5_000L else focusWindowTimeoutThreshold,
                    "timeout_threshold",
                )
                val focusWindowDelayBindTime =
                    focusWindowConfigJson.optLong("delay_bind_time")
                // As above, a value of 0 becomes 4000 ms.
                configStore.setLong(
                    if (focusWindowDelayBindTime == 0L) 4_000L else focusWindowDelayBindTime,
                    "delay_bind_time",
                )
                configStore.setLong(
                    focusWindowConfigJson.optLong("opt_times"),
                    "opt_times",
                )
                configStore.setLong(
                    focusWindowConfigJson.optLong("back_key_times"),
                    "back_key_times",
                )
                configStore.setLong(
                    focusWindowConfigJson.optLong("input_down_times"),
                    "input_down_times",
                )
                configStore.setLong(
                    focusWindowConfigJson.optLong("activity_start_times"),
                    "activity_start_times",
                )
                configStore.setLong(
                    focusWindowConfigJson.optLong("activity_resume_duration"),
                    "activity_resume_duration",
                )
                configStore.setBoolean(
                    focusWindowConfigJson.optBoolean("default_dark_mode", false),
                    "default_dark_mode",
                )
                configStore.setBoolean(
                    focusWindowConfigJson.optBoolean("pause_after_focus_window", false),
                    "pause_after_focus_window",
                )
                configStore.setLong(
                    focusWindowConfigJson.optLong("low_memory_threshold"),
                    "low_memory_threshold",
                )
                configStore.setBoolean(
                    focusWindowConfigJson.optBoolean("skip_live_streaming"),
                    "skip_live_streaming",
                )
                configStore.setLong(
                    focusWindowConfigJson.optLong("start_process_threshold"),
                    "start_process_threshold",
                )
                configStore.setBoolean(
                    focusWindowConfigJson.optBoolean("skip_special_pause"),
                    "skip_special_pause",
                )
                configStore.setBoolean(
                    focusWindowConfigJson.optBoolean("skip_redundant_pause"),
                    "skip_redundant_pause",
                )
            }

            val anrOptHomeNoFocusJson = client?.getValue("anr_opt_home_no_focus")
            if (anrOptHomeNoFocusJson.isNullOrEmpty() || anrOptHomeNoFocusJson == "{}") {
                configStore.setBoolean(null, "anr_opt_home_no_focus_create")
                configStore.setBoolean(null, "anr_opt_home_no_focus_restart")
                // Keys spelled "threashold" must match the readers' spelling exactly. Do not
                // correct them here alone.
                configStore.setLong(null, "anr_opt_homepage_measure_layout_threashold")
                configStore.setLong(null, "anr_opt_app_init_process_threashold")
                configStore.setLong(null, "anr_opt_homepage_app_oncreate_threashold")
                configStore.setLong(
                    null,
                    "anr_opt_homepage_restart_process_create_threashold",
                )
                configStore.setLong(null, "anr_opt_homepage_delay")
                configStore.setString("anr_opt_homepage_threshold_detail", null)
                configStore.setString(
                    "anr_opt_homepage_restart_threshold_detail",
                    null,
                )
            } else {
                val anrOptHomeNoFocusConfigJson = JSONObject(anrOptHomeNoFocusJson)
                configStore.setBoolean(
                    anrOptHomeNoFocusConfigJson.optBoolean("anr_opt_home_no_focus_create"),
                    "anr_opt_home_no_focus_create",
                )
                configStore.setBoolean(
                    anrOptHomeNoFocusConfigJson.optBoolean("anr_opt_home_no_focus_restart"),
                    "anr_opt_home_no_focus_restart",
                )
                configStore.setLong(
                    anrOptHomeNoFocusConfigJson.optLong("anr_opt_app_init_process_threashold"),
                    "anr_opt_app_init_process_threashold",
                )
                configStore.setLong(
                    anrOptHomeNoFocusConfigJson.optLong("anr_opt_homepage_measure_layout_threashold"),
                    "anr_opt_homepage_measure_layout_threashold",
                )
                configStore.setLong(
                    anrOptHomeNoFocusConfigJson.optLong("anr_opt_homepage_app_oncreate_threashold"),
                    "anr_opt_homepage_app_oncreate_threashold",
                )
                configStore.setLong(
                    anrOptHomeNoFocusConfigJson.optLong(
                        "anr_opt_homepage_restart_process_create_threashold",
                    ),
                    "anr_opt_homepage_restart_process_create_threashold",
                )
                configStore.setLong(
                    anrOptHomeNoFocusConfigJson.optLong("anr_opt_homepage_delay"),
                    "anr_opt_homepage_delay",
                )
                configStore.setString(
                    "anr_opt_homepage_threshold_detail",
                    anrOptHomeNoFocusConfigJson.optString("anr_opt_homepage_threshold_detail"),
                )
                configStore.setString(
                    "anr_opt_homepage_restart_threshold_detail",
                    anrOptHomeNoFocusConfigJson.optString(
                        "anr_opt_homepage_restart_threshold_detail",
                    ),
                )
            }

            val labelFdOpt = client?.getValue("label_fd_opt")
            if (labelFdOpt.isNullOrEmpty()) {
                configStore.setBoolean(null, "label_fd_opt")
            } else {
                // Any non-empty value other than "opt" stores false.
                configStore.setBoolean(labelFdOpt == "opt", "label_fd_opt")
            }

            val anrFixClearCache = client?.getValue("anr_fix_clear_cache")
            if (anrFixClearCache.isNullOrEmpty()) {
                configStore.setBoolean(null, "anr_fix_clear_cache")
            } else {
                configStore.setBoolean(anrFixClearCache == "opt", "anr_fix_clear_cache")
            }

            val anrOptDeeplinkJson = client?.getValue("anr_opt_deeplink")
            // Unlike most JSON blocks here, "{}" is not special-cased. It parses into an object
            // whose fields are all false or 0.
            if (anrOptDeeplinkJson.isNullOrEmpty()) {
                configStore.setBoolean(null, "anr_opt_deeplink_enable")
                configStore.setLong(null, "anr_opt_deeplink_enable_time")
                configStore.setBoolean(null, "anr_opt_deeplink_enable_above_12")
                configStore.setLong(
                    null,
                    "anr_opt_deeplink_min_stay_time_above_12",
                )
                configStore.setBoolean(
                    null,
                    "anr_opt_deeplink_preload_webview",
                )
                configStore.setBoolean(
                    null,
                    "anr_opt_deeplink_preload_rnmanager",
                )
                configStore.setBoolean(null, "anr_opt_deeplink_set_home_gone")
                configStore.setLong(null, "anr_opt_deeplink_proxy_delay")
                configStore.setLong(null, "anr_opt_deeplink_home_delay")
                configStore.setBoolean(
                    null,
                    "anr_opt_deeplink_fetch_background",
                )
                configStore.setBoolean(
                    null,
                    "anr_opt_deeplink_save_background",
                )
                configStore.setLong(
                    null,
                    "anr_opt_deeplink_background_expire_time",
                )
                configStore.setLong(
                    null,
                    "anr_opt_deeplink_background_delay_save_time",
                )
            } else {
                val anrOptDeeplinkConfigJson = JSONObject(anrOptDeeplinkJson)
                configStore.setBoolean(
                    anrOptDeeplinkConfigJson.optBoolean("anr_opt_deeplink_enable"),
                    "anr_opt_deeplink_enable",
                )
                configStore.setLong(
                    anrOptDeeplinkConfigJson.optLong("anr_opt_deeplink_enable_time"),
                    "anr_opt_deeplink_enable_time",
                )
                configStore.setBoolean(
                    anrOptDeeplinkConfigJson.optBoolean("anr_opt_deeplink_enable_above_12"),
                    "anr_opt_deeplink_enable_above_12",
                )
                configStore.setLong(
                    anrOptDeeplinkConfigJson.optLong("anr_opt_deeplink_min_stay_time_above_12"),
                    "anr_opt_deeplink_min_stay_time_above_12",
                )
                configStore.setBoolean(
                    anrOptDeeplinkConfigJson.optBoolean("anr_opt_deeplink_preload_webview"),
                    "anr_opt_deeplink_preload_webview",
                )
                configStore.setBoolean(
                    anrOptDeeplinkConfigJson.optBoolean("anr_opt_deeplink_preload_rnmanager"),
                    "anr_opt_deeplink_preload_rnmanager",
                )
                configStore.setBoolean(
                    anrOptDeeplinkConfigJson.optBoolean("anr_opt_deeplink_set_home_gone"),
                    "anr_opt_deeplink_set_home_gone",
                )
                configStore.setLong(
                    anrOptDeeplinkConfigJson.optLong("anr_opt_deeplink_proxy_delay"),
                    "anr_opt_deeplink_proxy_delay",
                )
                configStore.setLong(
                    anrOptDeeplinkConfigJson.optLong("anr_opt_deeplink_home_delay"),
                    "anr_opt_deeplink_home_delay",
                )
                configStore.setBoolean(
                    anrOptDeeplinkConfigJson.optBoolean("anr_opt_deeplink_fetch_background"),
                    "anr_opt_deeplink_fetch_background",
                )
                configStore.setBoolean(
                    anrOptDeeplinkConfigJson.optBoolean("anr_opt_deeplink_save_background"),
                    "anr_opt_deeplink_save_background",
                )
                configStore.setLong(
                    anrOptDeeplinkConfigJson.optLong("anr_opt_deeplink_background_expire_time"),
                    "anr_opt_deeplink_background_expire_time",
                )
                configStore.setLong(
                    anrOptDeeplinkConfigJson.optLong("anr_opt_deeplink_background_delay_save_time"),
                    "anr_opt_deeplink_background_delay_save_time",
                )
            }

            val fixWebviewCrash = client?.getValue("android_fix_webview_crash") ?: ""
            if (fixWebviewCrash.isEmpty()) {
                configStore.setString("android_fix_webview_crash", null)
            } else {
                // The value is trimmed only in this branch, so a whitespace-only value stores ""
                // rather than null.
                configStore.setString("android_fix_webview_crash", fixWebviewCrash.trim())
            }

            val nativeMemoryMonitor = client?.getValue("native_memory_monitor_ab") ?: ""
            if (nativeMemoryMonitor.isEmpty()) {
                configStore.setString("native_memory_monitor_ab", null)
            } else {
                configStore.setString("native_memory_monitor_ab", nativeMemoryMonitor)
            }

            val callSdkAbKey = "call_sdk_allow_init_on_receive_incoming_call"
            val callSdkAbValue = client?.getValue(callSdkAbKey) ?: ""
            // isBlank is used here, so a whitespace-only value stores null.
            if (callSdkAbValue.isBlank()) {
                configStore.setString(callSdkAbKey, null)
            } else {
                configStore.setString(callSdkAbKey, callSdkAbValue)
            }
            val apmLaunchService = ServiceRouter.getService(ApmLaunchService::class.java)
            apmLaunchService?.syncLaunchAbToMmkv(
                client?.getValue("apm_launch_anr_opt_low_device"),
                client?.getValue("shrink_thread_stack"),
                client?.getValue("release_webview_prealloc_memory"),
            )

            val apmService = ServiceRouter.getService(ApmService::class.java)
            apmService?.syncLaunchLubanAbToMmkv(
                ApmConfigPayload(
                    apmLaunchAnrOpt = client?.getValue("apm_launch_anr_opt"),
                    anrOptInputV3 = client?.getValue("anr_opt_input_v3"),
                    inputAnrTest = client?.getValue("input_anr_test"),
                    launchFlameGraph = client?.getValue("launch_flame_graph"),
                    stackelens = client?.getValue("stackelens"),
                    luBanInitOptQ4 = client?.getFeature("app_performance.luban_init_opt_q4")?.featureValue,
                    luBanInitOpt = client?.getFeature("app_performance.luban_init_opt")?.featureValue,
                    initLubanAsync = client?.getFeature("app_performance.init_luban_async")?.featureValue,
                    execLubanTaskAfterLaunch = client?.getFeature("app_performance.exec_luban_task_after_launch")?.featureValue,
                    uploadAptLogAfterLaunch = client?.getFeature("app_performance.upload_apt_log_after_launch")?.featureValue,
                    uploadPbEventAfterLaunch = client?.getFeature("app_performance.upload_pb_event_after_launch")?.featureValue,
                    loadAllConfigAfterLaunch = client?.getFeature("app_performance.load_all_config_after_launch")?.featureValue,
                    fixLubanLcpMemLeakIssues = client?.getFeature("app_performance.fix_luban_lcp_mem_leak_issues")?.featureValue,
                    apmConfigAndroid = client?.getValue("apm_config_android"),
                ),
            )
            val feniksService = ServiceRouter.getService(ApmFeniksService::class.java)
            feniksService?.syncLaunchAbToMmkv(
                client?.getValue("feniks_opt_by_model"),
                client?.getValue("feniks_opt_by_model_new"),
            )

            val nornOptConfig = client?.getFeature("app_performance.norn_init_enable")?.featureValue ?: ""
            // Defaults to enabled: only the exact value "off" disables it, including when the
            // client is null.
            if ("off" == nornOptConfig) {
                configStore.setBoolean(false, "app_performance.norn_init_enable")
            } else {
                configStore.setBoolean(true, "app_performance.norn_init_enable")
            }

            val nornSkipInitMmkvConfig =
                client?.getFeature("app_performance.norn_skip_init_mmkv")?.featureValue ?: ""
            // Only the exact value "on" enables this.
            configStore.setBoolean(
                "on" == nornSkipInitMmkvConfig,
                "app_performance.norn_skip_init_mmkv",
            )

            val enableSdk34LaunchTypeConfig = client?.getValue("enable_sdk_34_launch_type")
            if (enableSdk34LaunchTypeConfig.isNullOrEmpty()) {
                configStore.setBoolean(null, "enable_sdk_34_launch_type")
            } else {
                configStore.setBoolean(enableSdk34LaunchTypeConfig.toBoolean(), "enable_sdk_34_launch_type")
            }

            val nativeSoService = ServiceRouter.getService(NativeSoService::class.java)
            nativeSoService?.syncSoManipulateConfig(client?.getValue("so_manipulate"))

            // These two have their own catch, so their failures do not abort the steps after them.
            syncSoFixerConfig(client)
            saveLandingPageProps(client)
            val anrOptMmkvConfig = client?.getValue("anr_opt_mmkv")
            // Passes the raw value, which may be null.
            MmkvRepairConfig.setKVAnrAllowHandlerCallWhenOperateMmkv(anrOptMmkvConfig)
            val renderWarmup = client?.getValue("render_warmup")
            if (renderWarmup.isNullOrEmpty()) {
                configStore.setBoolean(null, "render_warmup")
            } else {
                configStore.setBoolean(renderWarmup.toBoolean(), "render_warmup")
            }
            val deeplinkMonitorJson = client?.getValue("deeplink_monitor")
            if (deeplinkMonitorJson.isNullOrEmpty()) {
                configStore.setBoolean(null, "deeplink_monitor_enable")
                configStore.setBoolean(null, "deeplink_monitor_detail_rn")
                configStore.setBoolean(null, "deeplink_monitor_full_trace")
                configStore.setBoolean(null, "deeplink_monitor_support_lcp")
                configStore.setString("deeplink_monitor_landing_pages", null)
                configStore.setString("deeplink_monitor_api", null)
                configStore.setLong(null, "deeplink_monitor_timeout")
            } else {
                val deeplinkMonitorConfigJson = JSONObject(deeplinkMonitorJson)
                configStore.setBoolean(
                    deeplinkMonitorConfigJson.optBoolean("enable"),
                    "deeplink_monitor_enable",
                )
                configStore.setBoolean(
                    deeplinkMonitorConfigJson.optBoolean("detail_rn"),
                    "deeplink_monitor_detail_rn",
                )
                configStore.setBoolean(
                    deeplinkMonitorConfigJson.optBoolean("full_trace"),
                    "deeplink_monitor_full_trace",
                )
                configStore.setBoolean(
                    deeplinkMonitorConfigJson.optBoolean("lcp"),
                    "deeplink_monitor_support_lcp",
                )
                configStore.setString(
                    "deeplink_monitor_landing_pages",
                    deeplinkMonitorConfigJson.optString("landing_pages"),
                )
                configStore.setString(
                    "deeplink_monitor_api",
                    deeplinkMonitorConfigJson.optString("record_api"),
                )
                // Defaults to -1 when the field is missing. The reset branch writes null instead.
                configStore.setLong(
                    deeplinkMonitorConfigJson.optLong("timeout", -1L),
                    "deeplink_monitor_timeout",
                )
            }

            val androidoptChatConfig = client?.getValue("androidopt_chat")
            if (androidoptChatConfig.isNullOrEmpty()) {
                configStore.setBoolean(null, "enable_gc_suppression")
            } else {
                val roomConfigJson =
                    JSONObject(androidoptChatConfig).optJSONObject("chat_room_perf_config")
                // A missing "chat_room_perf_config" object stores false. Invalid outer JSON throws
                // and skips the rest of the sync.
                configStore.setBoolean(
                    roomConfigJson?.optBoolean("enable_gc_suppression") ?: false,
                    "enable_gc_suppression",
                )
            }

            // This sits inside the shared try, so a failure here skips the AB flags and log
            // settings that follow.
            ChatServiceProvider.get()?.xAsyncInflateInit()?.initialize()

            saveAbFlag(client, "app_performance.launch_business_framework")
            saveAbFlag(client, "app_performance.task_schedule_service")
            saveAbFlag(client, "app_performance.attach_preload_async_opt")
            saveAbFlag(client, "app_performance.appcreate_preload_async_opt")
            saveAbFlag(client, "app_performance.launch_main_thread_opt_357x2")
            saveAbFlag(client, "app_performance.ignore_wait_anrprotect_opt")
            syncLaunchLogEnhance(client)

            val livechatPluginOptVal = client?.getFeature("app_performance.livechat_plugin_opt")?.featureValue ?: ""
            // Only the exact value "true" enables this. Absent or other values store false, never
            // null.
            if (livechatPluginOptVal == "true") {
                configStore.setBoolean(true, "livechat_plugin_opt_toggle")
            } else {
                configStore.setBoolean(false, "livechat_plugin_opt_toggle")
            }

            val traceLogMigrationVal = client?.getValue("trace_log_migration_android")
            if (traceLogMigrationVal == "true") {
                configStore.setBoolean(true, "trace_log_migration_android")
            } else {
                configStore.setBoolean(false, "trace_log_migration_android")
            }
        } catch (throwable: Exception) {
            LuBanSDK.nonFatal().reportException(throwable)
        }
    }
}
