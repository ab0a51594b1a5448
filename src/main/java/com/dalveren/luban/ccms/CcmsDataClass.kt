/*
 * Describes one full monitoring configuration as a single object that Gson fills from JSON, with
 * one property per monitor section. Each property is bound by its SerializedName annotation to a
 * snake_case key and holds a nested configuration type declared in CcmsApmConfig, so a section's
 * fields are defined there rather than here. Every property starts as a freshly built default
 * instance, so a payload that omits a section still leaves a default object in its place. The
 * properties are mutable, so code holding an instance can replace single sections after parsing.
 */
package com.dalveren.luban.ccms

import com.google.gson.annotations.SerializedName

data class CcmsDataClass @JvmOverloads constructor(
    @SerializedName("common_config")
    var commonConfig: CcmsApmConfig.CommonConfig? = CcmsApmConfig.CommonConfig(),

    @SerializedName("launch_monitor")
    var launchMonitor: CcmsApmConfig.LaunchMonitor = CcmsApmConfig.LaunchMonitor(),

    @SerializedName("launch2_monitor")
    var launch2Monitor: CcmsApmConfig.Launch2Monitor = CcmsApmConfig.Launch2Monitor(),

    @SerializedName("storage_monitor")
    var storageMonitor: CcmsApmConfig.StorageMonitor = CcmsApmConfig.StorageMonitor(),

    @SerializedName("storage_monitor_v2")
    var storage2Monitor: CcmsApmConfig.Storage2Monitor = CcmsApmConfig.Storage2Monitor(),

    @SerializedName("traffic_monitor")
    var trafficMonitor: CcmsApmConfig.TrafficMonitor = CcmsApmConfig.TrafficMonitor(),

    @SerializedName("ui_monitor")
    var uiMonitor: CcmsApmConfig.UiMonitor = CcmsApmConfig.UiMonitor(),

    @SerializedName("page_monitor")
    var pageMonitor: CcmsApmConfig.PageMonitor = CcmsApmConfig.PageMonitor(),

    @SerializedName("network_monitor")
    var networkMonitor: CcmsApmConfig.NetworkMonitor = CcmsApmConfig.NetworkMonitor(),

    @SerializedName("tcp_network_monitor")
    var tcpNetworkMonitor: CcmsApmConfig.TcpNetworkMonitor = CcmsApmConfig.TcpNetworkMonitor(),

    @SerializedName("bugsnag_monitor")
    var bugsnagMonitor: CcmsApmConfig.BugsnagMonitor = CcmsApmConfig.BugsnagMonitor(),

    @SerializedName("custom_event_monitor")
    var customEventMonitor: CcmsApmConfig.CustomEventMonitor = CcmsApmConfig.CustomEventMonitor(),

    @SerializedName("custom_dashboard_monitor")
    var customDashboardMonitor: CcmsApmConfig.CustomDashboardMonitor = CcmsApmConfig.CustomDashboardMonitor(),

    @SerializedName("image_monitor")
    var imageMonitor: CcmsApmConfig.ImageMonitor = CcmsApmConfig.ImageMonitor(),

    @SerializedName("memory_usage_monitor")
    var memoryUsageMonitor: CcmsApmConfig.MemoryUsageMonitor = CcmsApmConfig.MemoryUsageMonitor(),

    @SerializedName("memory_usage_monitor_v2")
    var memoryUsageMonitorV2: CcmsApmConfig.MemoryUsageMonitorV2 = CcmsApmConfig.MemoryUsageMonitorV2(),

    @SerializedName("hermes_memory")
    var hermesMemory: CcmsApmConfig.HermesMemory = CcmsApmConfig.HermesMemory(),

    @SerializedName("lcp_monitor")
    var lcpMonitor: CcmsApmConfig.LcpMonitor = CcmsApmConfig.LcpMonitor(),

    @SerializedName("block_monitor")
    var blockMonitor: CcmsApmConfig.BlockMonitor = CcmsApmConfig.BlockMonitor(),

    @SerializedName("looper_monitor")
    var looperMonitor: CcmsApmConfig.LooperMonitor = CcmsApmConfig.LooperMonitor(),

    @SerializedName("io_monitor")
    var ioMonitor: CcmsApmConfig.IOMonitor = CcmsApmConfig.IOMonitor(),

    @SerializedName("koom_monitor")
    var koomMonitor: CcmsApmConfig.KoomMonitor = CcmsApmConfig.KoomMonitor(),

    @SerializedName("rnlag_monitor")
    var rnlagMonitor: CcmsApmConfig.RNLagMonitor = CcmsApmConfig.RNLagMonitor(),

    @SerializedName("rnblock_monitor")
    var rnBlockMonitor: CcmsApmConfig.RNBlockMonitor = CcmsApmConfig.RNBlockMonitor(),

    @SerializedName("device_label_monitor")
    var deviceLabelMonitor: CcmsApmConfig.DeviceLabelMonitor = CcmsApmConfig.DeviceLabelMonitor(),

    @SerializedName("rn_crash2_monitor")
    var rnCrash2Monitor: CcmsApmConfig.RnCrash2Monitor = CcmsApmConfig.RnCrash2Monitor(),

    @SerializedName("applicatin_exit_monitor")
    var applicationExitMonitor: CcmsApmConfig.ApplicationExitMonitor = CcmsApmConfig.ApplicationExitMonitor(),

    @SerializedName("page_exit_monitor")
    var pageExitMonitor: CcmsApmConfig.PageExitMonitor = CcmsApmConfig.PageExitMonitor(),

    @SerializedName("fast_profile_monitor")
    var fastProfileMonitor: CcmsApmConfig.FastProfileMonitor = CcmsApmConfig.FastProfileMonitor(),

    @SerializedName("js_profile_monitor")
    var jsProfileMonitor: CcmsApmConfig.JSProfileMonitor = CcmsApmConfig.JSProfileMonitor(),

    @SerializedName("dre_error_monitor")
    var dreErrorMonitor: CcmsApmConfig.DreErrorMonitor = CcmsApmConfig.DreErrorMonitor(),

    @SerializedName("dre_non_fatal_monitor")
    var dreNonFatalMonitor: CcmsApmConfig.DreNonFatalMonitor = CcmsApmConfig.DreNonFatalMonitor(),

    @SerializedName("dre_critical_non_fatal_monitor")
    var dreCriticalNonFatalMonitor: CcmsApmConfig.DreCriticalNonFatalMonitor = CcmsApmConfig.DreCriticalNonFatalMonitor(),

    @SerializedName("denominator_report_monitor")
    var denominatorReportMonitor: CcmsApmConfig.DenominatorReportMonitor = CcmsApmConfig.DenominatorReportMonitor(),

    @SerializedName("log_report")
    var logReport: CcmsApmConfig.LogReport = CcmsApmConfig.LogReport(),

    @SerializedName("lock_monitor")
    var lockMonitor: CcmsApmConfig.LockMonitor = CcmsApmConfig.LockMonitor(),

    @SerializedName("full_load_monitor")
    var fullLoadMonitor: CcmsApmConfig.FullLoadMonitor = CcmsApmConfig.FullLoadMonitor(),

    @SerializedName("cpu_monitor")
    var cpuMonitor: CcmsApmConfig.CpuMonitor = CcmsApmConfig.CpuMonitor(),

    @SerializedName("focus_window_monitor")
    var focusWindowMonitor: CcmsApmConfig.FocusWindowMonitor = CcmsApmConfig.FocusWindowMonitor(),

    @SerializedName("native_monitor")
    var nativeMonitor: CcmsApmConfig.NativeMonitor = CcmsApmConfig.NativeMonitor(),

    @SerializedName("power_monitor")
    var powerMonitor: CcmsApmConfig.PowerMonitor = CcmsApmConfig.PowerMonitor()
)
