package com.dalveren.luban.module.traffic;

import com.dalveren.luban.ccms.CcmsApmConfig;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/** 校验流量监控配置的取值范围，读取配置出现异常时视为无效。 */
public final class ConfigValidator {

    /** 窗口周期最大为 24 小时。 */
    public static final boolean isConfigValid(@NotNull CcmsApmConfig.TrafficMonitor config) {
        try {
            // 24 hours is 86,400,000 ms.
            long maximumIntervalMs = 24 * 60 * 60 * 1000L;
            // Every check must pass. Any getter that throws makes the config invalid.
            return inRange(config.getSampleRate(), 0, 100)
                    && inRange(config.getRequestDetailSampleRate(), 0, 100)
                    && inRange(config.getWindowIntervalMs(), 10_000L, maximumIntervalMs)
                    && inRange(config.getCheckpointIntervalMs(), 1_000L, config.getWindowIntervalMs())
                    && config.getMinCompleteDurationMs() > 0L
                    && config.getMinCompleteDurationMs() <= config.getWindowIntervalMs()
                    && config.getMaxCompleteDurationMs() >= config.getWindowIntervalMs()
                    && config.getMaxCompleteDurationMs() < config.getWindowIntervalMs() * 2
                    && config.getMaxClockDriftMs() >= 0L
                    && config.getMaxBoundaryDelayMs() >= 0L
                    && inRange(config.getSplitQueryTimeoutMs(), 1L, 60_000L)
                    && inRange(config.getMaxPayloadBytes(), 4096L, 524_288L)
                    && inRange(config.getMaxRequestDetailBytes(), 512L, config.getMaxPayloadBytes())
                    && inRange(config.getMaxTrackedUrls(), 1, 10_000)
                    && inRange(config.getMaxInflightRequests(), 1, 10_000)
                    && config.getUrlMinBytes() >= 0L
                    && config.getTotalAnomalyBytes() >= 0L
                    && config.getBackgroundAnomalyBytes() >= 0L
                    && config.getNoPageAnomalyBytes() >= 0L
                    && config.getAnomalyCooldownMs() >= 0L
                    && config.getMaxDailyMetricReports() >= 0
                    && config.getMaxDailyAnomalyReports() >= 0
                    && !StringsKt.isBlank(config.getConfigVersion())
                    && config.getSensitivePathKeys().size() <= 100
                    && sensitivePathKeysWithinLength(config)
                    && config.getSampleWhiteList().size() <= 10_000;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both ends are inclusive.
     */
    private static boolean inRange(long value, long min, long max) {
        return min <= value && value <= max;
    }

    private static boolean sensitivePathKeysWithinLength(@NotNull CcmsApmConfig.TrafficMonitor config) {
        for (String key : config.getSensitivePathKeys()) {
            // A single key longer than 128 characters invalidates the whole config.
            if (key.length() > 128) {
                return false;
            }
        }
        return true;
    }
}
