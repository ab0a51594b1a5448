package com.dalveren.app.commonbiz.baseutils.application.shopeetask

import com.dalveren.app.commonbiz.baseutils.base.utils.definitions.AppFeatureConfig
import com.dalveren.app.commonbiz.baseutils.base.utils.definitions.HomepageFeatureConfig
import com.dalveren.app.commonbiz.baseutils.base.utils.definitions.SdpFeatureConfig
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.infra.storage.StorageManagers
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.threadpool.ThreadTask
import unnamed.editSpWithSdkV1

/**
 * Copies launch-time feature toggles, A/B results and remote config into toggleStore as one batch.
 * The store is supplied by the caller, and this task only writes to it.
 */
class LaunchToggleTask(@JvmField val toggleStore: ApmConfigStore) :
    ThreadTask {
    /**
     * Always returns null, so callers get no result. Every value is written through toggleStore or
     * the feature toggle store as a side effect.
     */
    override fun onDoTask(): Any? {
        // The manager is fetched once and reused for every lookup below. The A/B manager, in
        // contrast, is fetched fresh from AppContext at each use.
        val featureToggleManager = AppContext.getInstance().featureToggleManager
        toggleStore.putToggle(
            "launch_toggle_crash",
            featureToggleManager.isFeatureEnabled("f1194ed73b70d2913139851045600f93fb235fd868c31c14fd53175dd4b60b8a")
        )
        // A missing AppFeatureConfig service stores false rather than skipping the key. The elvis
        // operator turns a null from the router or the method into false.
        toggleStore.putToggle(
            "need_start_launch_framework",
            ServiceRouter.getService(AppFeatureConfig::class.java)
                ?.isLaunchKitStartupEnabled() ?: false
        )
        // The fallback is false, so this toggle stays off when the manager has no value for the
        // key.
        toggleStore.putToggle(
            "launch_use_system_clock_time",
            featureToggleManager.isFeatureEnabledWithDefault(
                "3f9642a2e5a85db1e4ca3b28d47b10314a4daa9a34ebc663baa9e2b59dbba4be",
                false
            )
        )
        toggleStore.putToggle(
            "launch_preload_sp",
            featureToggleManager.isFeatureEnabledWithDefault(
                "ac7c44778609adb9d8fd073ecdbb8d67881477fd2ba4e2268c325192c9dd83bd",
                false
            )
        )
        // The literal is placed on the left of ==, so a null A/B value compares false instead of
        // throwing. The toggle is true when either the feature flag or the A/B value "enable" is
        // on.
        toggleStore.putToggle(
            "get_component_id_by_view",
            featureToggleManager.isFeatureEnabledWithDefault(
                "b85e63215c8896a7bc62cc07143f179c1239260083f59e49b3058d2e70257671",
                false
            )
                    || "enable" == AppContext.getInstance().abTestManager.getAbTestValue("get_component_id_by_view")
        )
        // This toggle turns on when the feature flag is true or the A/B value equals exactly
        // "opt". Any other value, including null, leaves only the flag deciding.
        toggleStore.putToggle(
            "frame_view_recycle",
            featureToggleManager.isFeatureEnabledWithDefault(
                "8a95ddf688108b9fd13e37295c360cf7da79f980e52fb5a8696111f9295723d9",
                false
            )
                    || "opt" == AppContext.getInstance().abTestManager.getAbTestValue("android_fluency_opt_frame_view_recycle")
        )
        toggleStore.putToggle(
            "preload_digital_timer",
            featureToggleManager.isFeatureEnabledWithDefault(
                "c55f80a8f12362f5511ec9c21acc2e721b9372b37a353c0385c96d1f9112d8cc",
                false
            )
                    || "opt" == AppContext.getInstance().abTestManager.getAbTestValue("android_fluency_opt_digital_timer_preload")
        )
        toggleStore.putToggle(
            "dd_layout_opt",
            featureToggleManager.isFeatureEnabledWithDefault(
                "c1d35d576b66f078d82841b59ea21a66c7b44624f28e3be225ecdcba96dfaf12",
                false
            )
                    || "opt" == AppContext.getInstance().abTestManager.getAbTestValue("android_fluency_opt_dd_layout")
        )
        // The fallback is false and there is no A/B override, unlike the neighbouring fluency
        // toggles.
        toggleStore.putToggle(
            "flash_sale_optimization",
            featureToggleManager.isFeatureEnabledWithDefault(
                "5a647d4211971ff8d5f1b7c1f4a1264a50c04a98f1d8eb9a1d722e890ada6814",
                false
            )
        )
        toggleStore.putToggle(
            "optimize_ccms_lock",
            featureToggleManager.isFeatureEnabledWithDefault(
                "d8c545d3b30c50eeca8224fd4c97354d062fa1d67365d9760c4820ab541c0726",
                false
            )
                    || "opt" == AppContext.getInstance().abTestManager.getAbTestValue("android_ccms_lock_optimization")
        )
        toggleStore.putToggle(
            "preload_yoga_so",
            featureToggleManager.isFeatureEnabledWithDefault(
                "5ad53b97ac0207cfeffb0788b9908e7588d8e96a67592244316767d081a15e68",
                false
            )
                    || "opt" == AppContext.getInstance().abTestManager.getAbTestValue("android_preload_yoga_so")
        )
        // Flag-only, with a default of false.
        toggleStore.putToggle(
            "luban_ccms_optimization",
            featureToggleManager.isFeatureEnabledWithDefault(
                "fa54d99bf7d240bf27bbca79ba6019a3b6f66404c49e79f1029445cb1025feb2",
                false
            )
        )
        // asyncInflate
        val stabilityConfig = StabilityConfigProvider.get()
        // An empty string is the value used when the key is absent from the stability config. That
        // value is still written to preferences below.
        val configHpViewAsync =
            stabilityConfig.getString("app_performance.hp_view_async", "")
        // This may be null. Every later use of sharedPreferences goes through safe calls, so a
        // null store skips the async-inflate write and the final apply.
        val sharedPreferences = toggleStore.sharedPreferences
        sharedPreferences?.let {
            // Written as a raw string rather than a boolean toggle, so readers of
            // "home_page_async_inflate_v2" must parse the config text themselves.
            editSpWithSdkV1(it, "home_page_async_inflate_v2", configHpViewAsync)
        }

        // X2C开关
        toggleStore.putToggle(
            "home_view_use_x2c",
            featureToggleManager.isFeatureEnabledWithDefault(
                "60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba",
                false
            )
        )
        toggleStore.putToggle(
            "android_launch_get_cpuinfo",
            featureToggleManager.isFeatureEnabledWithDefault(
                "786ce21b6b04236c8e0cd18553c1a4a9b35a91fc9dc018b448a57d2993b524a1",
                false
            )
        )
        toggleStore.putToggle(
            "launch_monitor_broadcast_enable",
            featureToggleManager.isFeatureEnabledWithDefault(
                "e84b60322f5391d83630b580c87fda3f89d44498238c75beba15df1d68190391",
                false
            )
        )
        toggleStore.putToggle(
            "launch_monitor_lifecycle_enable",
            featureToggleManager.isFeatureEnabledWithDefault(
                "dda70df1553dd60fb2919e9db14cd45a427f559aac8f350e91435a71ee50e156",
                false
            )
        )
        toggleStore.putToggle(
            "launch_monitor_service_enable",
            featureToggleManager.isFeatureEnabledWithDefault(
                "8ac8dd3de298a6f3c6b513e896e7314daedf3cd2c72641bdaf0397297cabbb45",
                false
            )
        )
        toggleStore.putToggle(
            "launch_monitor_provider_enable",
            featureToggleManager.isFeatureEnabledWithDefault(
                "8cfea2ee0c3d0f0baef0711399f16e43cabdc15f926e50187e3a40dc7e3dad06",
                false
            )
        )
        toggleStore.putToggle(
            "launch_monitor_message_enable",
            featureToggleManager.isFeatureEnabledWithDefault(
                "9c71628d843a7846f80576905f8a7f380a1bd6eeb6a12572d2e991c2c05afc08",
                false
            )
        )
        toggleStore.putToggle(
            "launch_monitor_runnable_enable",
            featureToggleManager.isFeatureEnabledWithDefault(
                "3bbb4c5d93025f3f2c649cbdb30be7930e693e75a18e328d0dedb63f54f9950d",
                false
            )
        )
        toggleStore.putToggle(
            "launch_use_system_up_clock_time",
            featureToggleManager.isFeatureEnabledWithDefault(
                "e393f3723b259a863cd15f5665a3a88aea40dd27fbbf8f14fe1def5a46fa624b",
                false
            )
        )
        toggleStore.putToggle(
            "disk_cache_executor_replace",
            featureToggleManager.isFeatureEnabledWithDefault(
                "59481b690043b8a627530d2d9cbe831c5700867b96fdbed09e76e708d0cc0f4a",
                false
            )
                    || "opt" == AppContext.getInstance().abTestManager.getAbTestValue("android_enable_replace_glide_disk_executor")
        )
        toggleStore.putToggle(
            "preload_okhttp_client",
            featureToggleManager.isFeatureEnabledWithDefault(
                "629c5de68d333c073e8f3dd693e56f3c091d27a292773022e1a54235b2235cad",
                false
            )
        )
        // Always stored as false, whatever any remote flag says.
        toggleStore.putFlag(
            "firebase_main_thread_lock_opt",
            false
        )
        // Stored with putFlag rather than putToggle. Readers must query the same kind of entry
        // that was written.
        toggleStore.putFlag(
            "launch_enable_image_judge",
            featureToggleManager.isFeatureEnabledWithDefault(
                "6dfefd1c8419b2a5c9386e513fa8dac119595edab574427f645ea0b17c92c693",
                false
            )
        )
        toggleStore.putToggle(
            "preload_glide_engine",
            featureToggleManager.isFeatureEnabledWithDefault(
                "cb4be749cd98069daf517a135d3f0d913a8b4fa839ac0dc0af1e0829f1cf17f4",
                false
            )
        )
        toggleStore.putToggle(
            "image_cache_threshold",
            featureToggleManager.isFeatureEnabledWithDefault(
                "01304016190e322ce6b16d92dc03ec54363105c30a8dfc1a4bdf3f3a65d615e4",
                false
            )
        )
        toggleStore.putToggle(
            "android_post_runable_at_front",
            featureToggleManager.isFeatureEnabledWithDefault(
                "002b9ae1975e82d014203f932763b9577903c332ec074f8813fe74608351d134",
                false
            )
        )
        toggleStore.putToggle(
            "discard_be_data",
            featureToggleManager.isFeatureEnabledWithDefault(
                "1d89123967b7787888baeea9f4d64fe489740a15750689db452daecfb16744cf",
                false
            )
        )
        toggleStore.putToggle(
            "image_cache_extensive",
            featureToggleManager.isFeatureEnabledWithDefault(
                "aa079e5b9d64e13a7848ea8d154e1c687bb6a6e5cf4e73628ae6f949387ae9ba",
                false
            )
        )
        // The AppFeatureConfig service is looked up once and reused for both homepage-image
        // toggles. If it is null, both toggles are stored as false.
        val homepageImageConfig = ServiceRouter.getService(AppFeatureConfig::class.java)
        toggleStore.putToggle(
            "preload_homepage_image",
            homepageImageConfig?.isHomepagePreloadImage() ?: false
        )
        toggleStore.putToggle(
            "preload_homepage_image_multi_thread_decode",
            homepageImageConfig?.isPreloadMultiThreadDecode() ?: false
        )

        // Each ToggleResolver.resolve call in this chain gets the previous call's result as its
        // third argument. Reordering, inserting or removing a call changes what every later call
        // receives, whatever the variable name suggests.
        var ccmsUseDiff2 =
            ToggleResolver.resolve(
                toggleStore,
                "android_move_perf_report_in_child_thread",
                featureToggleManager.isFeatureEnabledWithDefault(
                    "c8db1828311c276bdf7858871d9afb2e8d5ece58dbe59a62d795ac59a1d2261e",
                    false
                ),
                "4b1671f7ce360374e86781c5ce1c4e98c0c95b80b7094e659d2f2aff9ec93d38",
                false
            )
        ccmsUseDiff2 = ToggleResolver.resolve(
            toggleStore,
            "firebase_finish_lock_opt",
            ccmsUseDiff2,
            "b2118bc20f0944d8fdaa424c2265a02944c918e2dbfe0b00c44cb7bd6f1699b8",
            false
        )
        ccmsUseDiff2 = ToggleResolver.resolve(
            toggleStore,
            "app_remove_dimension4_in_firebase",
            ccmsUseDiff2,
            "0a15d80b2ff273ed6a0cfd41647a41b55ac4774e8c663d7e4137fa304d75a9d3",
            false
        )
        ccmsUseDiff2 =
            ToggleResolver.resolve(
                toggleStore,
                "ccms_use_diff2",
                ccmsUseDiff2,
                "660fdb4e48a395e3c1a40f8f84abb6fdd9ba9b765a66c7a819807798a46875c1",
                false
            )

        StorageManagers.getMmkvManager()?.isDeduplication

        ccmsUseDiff2 =
            ToggleResolver.resolve(
                toggleStore,
                "ccms_enable",
                ccmsUseDiff2,
                "b25014910f30c05f685b1c3fa16d15ec812416247838bc3b88e3ccec9c35d3c5",
                false
            )
        ccmsUseDiff2 =
            ToggleResolver.resolve(
                toggleStore,
                "ccms_report",
                ccmsUseDiff2,
                "6cc0aa995c4d8b8d72cda0276d738594e07861189ed984c6acf1c908cb07f4ee",
                false
            )
        ccmsUseDiff2 =
            ToggleResolver.resolve(
                toggleStore,
                "dre_image_disk_cache_optimzie",
                ccmsUseDiff2,
                "72fdf2b2825740dfa06bf1b2d2e5698acec5cd313fa74cac5e4454a124998abb",
                false
            )
        ccmsUseDiff2 =
            ToggleResolver.resolve(
                toggleStore,
                "webview_get_default_ua_flag",
                ccmsUseDiff2,
                "64abb3cd10e45b717aebe7e2b9d18ebc6cdef3a16038f2f2d46f232c28d28fdf",
                false
            )
        // Unlike the resolve calls before it, this one passes true as its last argument. The
        // resolve below does the same.
        ccmsUseDiff2 =
            ToggleResolver.resolve(
                toggleStore,
                "launch_monitor_image_decoder",
                ccmsUseDiff2,
                "5e12e2e8fae9b0ecc8573a9bf2ffa4af0f3b57864540be38d02b5dfd17909c74",
                true
            )
        // This is the end of the chain that starts at ccmsUseDiff2. Its result is stored under
        // "android_set_flog_minimum_log_level", not under the resolved key, so that flag depends
        // on all eight earlier resolve calls.
        val reactInstanceManagerPreload =
            ToggleResolver.resolve(
                toggleStore,
                "android_react_instance_manager_preload",
                ccmsUseDiff2,
                "809a552d54909cf5fb7d9115d74427f00f209f77b2a0d3f8ff4249cdb84b1d19",
                true
            )

        // Stored with putFlag, so it must be read back as a flag, not a toggle.
        toggleStore.putFlag(
            "android_set_flog_minimum_log_level",
            reactInstanceManagerPreload
        )

        // Uses isFeatureEnabled without an explicit default, like the crash toggle at the top.
        toggleStore.putFlag(
            "android_data_point_use_thread",
            featureToggleManager.isFeatureEnabled("ce4778e81908b1a6a4d890a0e6ce0dd913ebe5c072f0e30d58d9a5099670962b")
        )
        toggleStore.putFlag(
            "android_enable_bundle_sync_service",
            featureToggleManager.isFeatureEnabled("a15fc34b23ba01ad6ba44ba4639a270e427b47b63653e1248b479205dc124b7c")
        )

        toggleStore.putFlag(
            "home_virtual_view_preload",
            featureToggleManager.isFeatureEnabledWithDefault(
                "b9043363969641fb00d4ae9f65d9cb245763292b6701cf02bb571ff426dc73dc",
                false
            ) ||
                    "opt" == AppContext.getInstance().abTestManager.getAbTestValue("virtual_view_preload")
        )

        // A second independent chain begins here. It is seeded from HomepageFeatureConfig, and a
        // missing service yields false. Each following resolve consumes the prior result, so the
        // order of these calls matters.
        var impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "homepage_flashsale_relayout_fixed",
            ServiceRouter.getService(HomepageFeatureConfig::class.java)
                ?.isHomepageFlashSaleRelayoutFixed() ?: false,
            "2ad99f7bd45fd2537f95227a9acf5bf3b0a6022bfc7c89f4b64995c457339a72",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "homepage_template_loading_stream",
            impressionUnbindOpt,
            "2754268c1c1e86a0de58f11aa7eb21677eb91f25edc4b4da90fa8193c55342b9",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "webview_delete_lock_file_flag",
            impressionUnbindOpt,
            "b35dc91d286d6a01ea70a746cdfbe95d8ff0d4ad41c7b89d2e9a8c611326b810",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "android_shared_preference_cache_enable",
            impressionUnbindOpt,
            "d9c47ff5bf4a28330278680d79bbf32da52d7d8038e55197c9f4b2fc0e53f533",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "homepage_native_livestream_tab",
            impressionUnbindOpt,
            "4bbefac3de2bf2d9abd5acc7c65fbe4be8439296617235c16d4c3d8b61b7b062",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "android_enable_thread_pool_async_execute",
            impressionUnbindOpt,
            "a08937f4aad5e30534f37df03c5b7fd24d1f84cd86ae52e3a4e27623a5874734",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "lazy_init_file_provider",
            impressionUnbindOpt,
            "aa3400bfdde339046d5737cdcef95ae740b83a7e76989f333bc411c4e5c8fe53",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "android_get_shared_preference_compat",
            impressionUnbindOpt,
            "34629bf428e66d255de3185956e8984ba8f947911a4cfc209aa9b66632eb8f5c",
            false
        )
        // The chained value is ORed with the A/B value before resolving. A result of "opt"
        // therefore reaches this resolve as true, even when every earlier resolve in the chain
        // produced false.
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "enable_check_scroll_impression_opt",
            impressionUnbindOpt || "opt" == AppContext.getInstance().abTestManager.getAbTestValue(
                "android_enable_check_scroll_impression_opt"
            ),
            "b2fd090f59981887b99df9722ed9102c4944af4b9cca335257f5fdc83784d259",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "dre_preload_template",
            impressionUnbindOpt,
            "3a2ea4030ebdd4c69f5c17cf38f3bceed6b745462f6b6ee923eeea17d4c87c18",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "dre_preload_ahead",
            impressionUnbindOpt,
            "6d8b3f0f307a5b622fa452668afc0a53fe2d70acc9274a57b05c87bfe78f0bf5",
            false
        )
        impressionUnbindOpt = ToggleResolver.resolve(
            toggleStore,
            "dre_preload_tti",
            impressionUnbindOpt,
            "38e93103684609d7e5e9da64340703fd2db58fc6c1ad349e4d79e5b5e605a4ba",
            false
        )
        // The final chain result is ORed with a second, separate A/B key. The stored flag is true
        // if either the chain or "android_enable_impression_unbind_opt" equal to "opt" says so.
        toggleStore.putFlag(
            "android_enable_impression_unbind_opt",
            impressionUnbindOpt || "opt" == AppContext.getInstance().abTestManager.getAbTestValue(
                "android_enable_impression_unbind_opt"
            )
        )
        // Driven only by the A/B value, with no feature flag involved. It is true only for the
        // exact string "opt".
        toggleStore.putFlag(
            "homepage_impression_fix_app_launch",
            "opt" == AppContext.getInstance().abTestManager.getAbTestValue(
                "homepage_impression_fix_app_launch"
            )
        )
        toggleStore.putFlag(
            "android_enable_cache_rn_moduel_name",
            featureToggleManager.isFeatureEnabledWithDefault(
                "3d20c776d8b69a85838ccd3e46dd51ea3a58b4697604ab1417791a9362e9ecac",
                false
            )
        )
        toggleStore.putFlag(
            "android_enable_cache_screen_width_flag",
            featureToggleManager.isFeatureEnabledWithDefault(
                "6af54c644ea9fd0f8439774436d875a84952f0c72f05c5087bcb718bc4ff33d7",
                false
            )
        )
        toggleStore.putFlag(
            "androidx_themeutils_check_appcompat_theme",
            featureToggleManager.isFeatureEnabledWithDefault(
                "ec3eccfb89689efc5bbde5cd84834d5a727045850980fdd1bca6a37536899ea5",
                false
            )
        )
        toggleStore.putFlag(
            "preload_webview_factory_provider",
            featureToggleManager.isFeatureEnabledWithDefault(
                "4d5b9b92d3a4b4a1e0db4201d3282113a078093827529425270ea42144ffbe78",
                false
            )
        )
        toggleStore.putFlag(
            "idle_start_webview_chromium_engine",
            featureToggleManager.isFeatureEnabledWithDefault(
                "910d2756809bbd84d2143d279f7597da80bbf5421c4d8dcf99003567b77eb34b",
                false
            )
        )
        // A missing SdpFeatureConfig service seeds this resolve with false.
        val sdpImagePrefetch = ToggleResolver.resolve(
            toggleStore,
            "android_sdp_image_prefetch",
            ServiceRouter.getService(SdpFeatureConfig::class.java)
                ?.isEnableImagePrefetchInSDP() ?: false,
            "9d5425c8fff85c67d282fc8dbaa011f9d8ef0a6aaccfedbc3d04b2b6448eb49d",
            false
        )
        // The resolve result for "android_proxy_rn_global_layout_flag" is stored under the
        // different key "android_proxy_rn_display_manager_flag". Its input comes from the SDP
        // image-prefetch resolve just above.
        toggleStore.putFlag(
            "android_proxy_rn_display_manager_flag",
            ToggleResolver.resolve(
                toggleStore,
                "android_proxy_rn_global_layout_flag",
                sdpImagePrefetch,
                "fcc1a1c8dd40061f8cf808612c6874607394b8c6c447d06e821a51ff68168ca4",
                false
            )
        )
        featureToggleManager.isFeatureEnabledWithDefault(
            "bf5a173f115870a4e1cbd08382ad1bed613e8c42ed93a8e3fb7e2d46fdcea99b",
            false
        )
        // Always stored as true.
        toggleStore.putFlag(
            "appsflyer_deferred_start_enabled_flag",
            true
        )
        // Driven only by the A/B value. It is true only when that value is exactly "opt".
        toggleStore.putFlag(
            "replace_rn_image_disk_executor",
            "opt" == AppContext.getInstance().abTestManager.getAbTestValue("replace_rn_image_disk_executor")
        )
        toggleStore.putFlag(
            "dre_use_ab_toggle",
            featureToggleManager.isFeatureEnabledWithDefault(
                "ec69697786a74400dfacacd608e17fc1ec8aa9a3e2b92dcdd9476ca586fcbf9d",
                false
            )
        )
        // Kept in a local first, then stored under the longer key below. It has no other use in
        // this task.
        val rnReturnDefaultUiManagerWhenNoJsiModule = featureToggleManager.isFeatureEnabledWithDefault(
            "9d1ccc3bf51e069c5b4a6d6d7934a2032fe53d869b1edcfd2385b2c195eab6db",
            false
        )
        toggleStore.putFlag(
            "android_rn_return_default_ui_manager_when_no_jsi_module",
            rnReturnDefaultUiManagerWhenNoJsiModule
        )
        val enableReusedRnTextView = featureToggleManager.isFeatureEnabledWithDefault(
            "7d427168e3c65c11cba92ac62947cca30de8c922fd51a236abeac5260cb324b1",
            false
        )
        toggleStore.putFlag(
            "android_enable_reused_rn_textview_flag",
            enableReusedRnTextView
        )
        val translationConfig = ServiceRouter.getService(
            AppFeatureConfig::class.java
        )

        // Nested resolve calls are evaluated innermost first. The translation config feeds
        // "homepage_enable_app_dynamic_translation", and each result becomes the input of the
        // enclosing call. Only the outermost result is stored, under
        // "enable_replace_edit_Text_context".
        toggleStore.putToggle(
            "enable_replace_edit_Text_context",
            ToggleResolver.resolve(
                toggleStore,
                "android_enable_abtest_config_migrate",
                ToggleResolver.resolve(
                    toggleStore,
                    "android_enable_setting_config_migrate",
                    ToggleResolver.resolve(
                        toggleStore,
                        "android_enable_shield_preload_task",
                        ToggleResolver.resolve(
                            toggleStore,
                            "app_lifecycle_manager_concurrent_modification_fix",
                            ToggleResolver.resolve(
                                toggleStore,
                                "homepage_enable_app_dynamic_translation",
                                (translationConfig?.isAppDynamicTranslationEnabled() ?: false),
                                "efec49308f587a9835b4b32089aaf4cbeefa8e1d2556316b9c2b0a8605cbf64e",
                                false
                            ),
                            "b22ee44934860bdd0ea519c71d2b4e2aa320eb6f52f392da92195be8e9eb7702",
                            false
                        ),
                        "73f2e27fad4c18cc9f5b3b7560d8aa9011788aa456a9e84e931c16c615f13b55",
                        false
                    ),
                    "04bb8e194ea980c68f013f6734f7c9863824da146ecadb52601e31a40e8d1d22",
                    false
                ),
                "d3e78789b74f3769ef43b7b7bdf91c7b77d6c7a414b795971038d0211ad5605b",
                false
            )
        )
        // The default here is true, so the toggle stays on when the flag cannot be read. Most
        // lookups in this task default to false.
        val callBundleLoadListnerWhenAllLoaded = featureToggleManager.isFeatureEnabledWithDefault(
            "c580da1395379d1dbe642d7cf660d10f8ca563e61ff06d70fd4d3d15f20c5b5f",
            true
        )
        toggleStore.putToggle(
            "android_rn_call_bundleloadistener_when_all_bundles_already_loaded",
            callBundleLoadListnerWhenAllLoaded
        )
        toggleStore.putToggle(
            "android_enable_virtual_call_log_reporting",
            featureToggleManager.isFeatureEnabledWithDefault(
                "90e129b15d5461378142e3756f63b6192ed22049d1cb519e9ab0951d7ad93ce4",
                false
            )
        )
        toggleStore.putToggle(
            "anr_opt_ab_init",
            featureToggleManager.isFeatureEnabledWithDefault(
                "deff5a57759b2a572a2c4adce5e4cc9f1b7628863702b28433c1daf3a62e8a62",
                false
            )
        )
        // The default is true, so "abt_sdk_enable" is stored as true when the flag is unavailable.
        val abtSdkEnable = featureToggleManager.isFeatureEnabledWithDefault(
            "787e0b775d73a02241e30e0e76504df6c214cc187c36a0110891f68130a05898",
            true
        )
        StorageManagers.getMmkvManager()?.isDeduplication
        // Written after the mmkv manager check above. The value itself comes only from the lookup
        // with a true default.
        toggleStore.putToggle("abt_sdk_enable", abtSdkEnable)
        toggleStore.putToggle(
            "android_xlog_enable_long_log_detection",
            featureToggleManager.isFeatureEnabledWithDefault(
                "8e05834fa64b69288756cdf57d35e43d2d265bf08dfa6b6c0d000259c2d9ca20",
                false
            )
        )
        val anrOptSettingConfigUnused = featureToggleManager.isFeatureEnabledWithDefault(
            "e82023fc1b3ec30234decbdb78a055ad32487cbc07a54fd03cc417ec287b37e4",
            false
        )
        toggleStore.putToggle("anr_opt_setting_config_unused", anrOptSettingConfigUnused)
        val anrOptSettingConfigCrashProtector = featureToggleManager.isFeatureEnabledWithDefault(
            "00037d867de5428748acfd8e71e583fe6aec5c6b624d184353ab55885933960f",
            false
        )
        toggleStore.putToggle(
            "anr_opt_setting_config_crash_protector",
            anrOptSettingConfigCrashProtector
        )
        val androidNonfatalExceptionReportingEnabled =
            featureToggleManager.isFeatureEnabledWithDefault(
                "63ab3273394318138e18ef52710227a78661a74a4f48131175d701da3b022f73",
                false
            )
        toggleStore.putToggle(
            "android_xlog_enable_nonfatal_exception_reporting",
            androidNonfatalExceptionReportingEnabled
        )
        // The flag value is stored under a key ending in "_flag" via putFlag. Readers must use
        // that exact key.
        val androidEnableDreOnUiThread = featureToggleManager.isFeatureEnabledWithDefault(
            "f373c9e6dd961e9f47951f4d0fb3e8becc7a38af17105f2983ac4c5b58f887d7",
            false
        )
        toggleStore.putFlag(
            "android_enable_dre_placeholder_on_uithread_flag",
            androidEnableDreOnUiThread
        )
        // Always stored as true, unlike the SRP counterpart below, which is flag-controlled.
        toggleStore.putFlag(
            "dd_item_loading_time_monitor",
            true
        )
        toggleStore.putFlag(
            "srp_item_loading_time_monitor",
            featureToggleManager.isFeatureEnabledWithDefault(
                "c3cbba20d5cb231e4b49828fe4d4845c5bbc8500895c27fffb383a8247f1c989",
                false
            )
        )
        val anrOptCcmsIoLaunch = featureToggleManager.isFeatureEnabledWithDefault(
            "d411201e9e57adbf8206db8817cd9b70eeb66a0b705b2280e9366a2515b41c1d",
            false
        )
        // Stored with putToggle, alongside the other "anr_opt" entries.
        toggleStore.putToggle("anr_opt_ccms_io_launch", anrOptCcmsIoLaunch)
        val rnMePageUiRevampMonitor = featureToggleManager.isFeatureEnabledWithDefault(
            "e919e4b1e99ae80672a2f44861b430f9e9408da27f22693c53ac4a6d48e47512",
            false
        )
        toggleStore.putToggle("rn_me_page_ui_revamp_monitor", rnMePageUiRevampMonitor)
        val androidAppLifecycleManagerFixEnabled =
            featureToggleManager.isFeatureEnabledWithDefault(
                "d6bc77690361f337d30cd71a1f9cc749b439b2a0700c5d0d4723c14de7eb332c",
                false
            )
        // Stored with putToggle using the key without "Enabled". The local exists only to carry
        // the value here.
        toggleStore.putToggle(
            "android_app_lifecycle_manager_fix",
            androidAppLifecycleManagerFixEnabled
        )
        val androidChatListBuyerFilterEnabled = featureToggleManager.isFeatureEnabledWithDefault(
            "553693bdcf6e986b52cf16458b073885e8b565b76bb73a4ebe7ba9b403f42799",
            false
        )
        toggleStore.putToggle(
            "android_chat_list_buyer_filter_enabled",
            androidChatListBuyerFilterEnabled
        )
        val androidChatSplitEnabled = featureToggleManager.isFeatureEnabledWithDefault(
            "ba552ad34e865e40c5c3784e02613bdc7344a0c43331f6f0832dd366b185bbf0",
            false
        )
        // The key differs from the local's name. Readers must use
        // "android_chat_enable_split_buyer_seller_chat".
        toggleStore.putToggle(
            "android_chat_enable_split_buyer_seller_chat",
            androidChatSplitEnabled
        )

        // Runs only after every write above. A null sharedPreferences skips it, because both calls
        // are null-safe.
        sharedPreferences?.edit()?.apply()
        // Flushes the feature toggle store at the very end, so that it covers every lookup made
        // during this task.
        AppContext.getInstance().featureToggleManager.store.flush()
        return null
    }
}
