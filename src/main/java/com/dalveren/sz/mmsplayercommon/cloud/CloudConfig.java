package com.dalveren.sz.mmsplayercommon.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.tools.AppKitContextHolder;
import com.google.gson.Gson;
import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.sz.endpoint.MMSEndpointConfigManager;
import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.mmsplayercommon.cloud.listener.ConfigUpdateListener;
import com.dalveren.sz.mmsplayercommon.cloud.model.MmsPlayerConfigModel;
import com.dalveren.sz.mmsplayercommon.cloud.model.MmsPlayerConfigModel.PlaybackSpeedScoreConfig;
import com.dalveren.sz.mmsplayercommon.util.AppContextHolder;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.MmsInfoLogger;
import com.dalveren.sz.mmsplayercommon.util.MmsSharedPrefs;
import com.dalveren.sz.mmsplayercommon.util.ScheduleServiceProvider;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CloudConfig {

    private static final String TAG = "CloudConfig";
    private static final String CLOUD_CONFIG_KEY = "cloud_config_mmsplayer";
    private static final String DEVICE_SCORE_KEY = "mms_device_score";
    private static final String MAX_PLAYBACK_SPEED_KEY = "mms_max_playback_speed";

    public static final Gson gson = new Gson();
    public static final CopyOnWriteArrayList<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    public static volatile MmsPlayerConfigModel config;
    public static final AtomicBoolean initRequested = new AtomicBoolean(false);

    public static volatile Boolean disabledBySoftwareDecode = null;

    // Read from the preferences once per process; newly resolved values are only persisted
    // for the next process, so the max speed stays the same within a process.
    public static Integer cachedMaxSpeed = null;

    static {
        // Cloud updates trigger parseConfig as soon as this class is loaded.
        MMSEndpointConfigManager.getInstance().registerUpdateListener("mmsplayer", new CloudConfigListener());
    }

    public static long getMaxFileSizeInCache(long defaultMaxFileSizeInCache) {
        long size = defaultMaxFileSizeInCache;
        if (config == null) {
            // If the config is not loaded yet, it is parsed synchronously here, so this call may
            // block on I/O.
            parseConfig();
        }
        if (config != null && config.cacheSizeLimit != null) {
            // maxFragmentSize is in MiB and the result is in bytes; 2 gives 2097152. The cast to
            // long comes first, so the multiplication does not overflow int.
            size = (long) config.cacheSizeLimit.maxFragmentSize * 1024 * 1024;
        }
        MmsInfoLogger.log(TAG, "#getMaxFileSizeInCache " + size + " B");
        return size;
    }

    @NonNull
    public static String[] getReportABTestArray() {
        String[] list = {
                "mms_player_type_config_android",
                "mms_vod_download_bandwidth_detect_android",
                "mms_network_allocation_limit_exp",
                "mms_player_domain_ip_android",
                "mms_use_new_callback",
                "mms_player_toggle_build_opti",
                "mms_player_pool_strategy_android",
                "use_local_cdn_ip_android",
                "mms_player_disable_connection",
                "sv_mms_strategy_group_android",
                "mms_play_and_prepare_task_control_android"
        };
        // The config's array completely replaces the built-in list rather than being merged with
        // it.
        String[] result = list;
        if (config != null && config.reportABTestArray != null) {
            result = config.reportABTestArray;
        }
        return result;
    }

    /**
     * A synchronous call parses at most once through initRequested. Asynchronous loads go through
     * ConfigLoadTask, which uses the same flag.
     */
    public static void loadConfig(boolean sync) {
        if (sync) {
            if (initRequested.compareAndSet(false, true)) {
                parseConfig();
            }
            return;
        }
        final TaskScheduleService taskScheduleService = ScheduleServiceProvider.get();
        final ConfigLoadTask task = new ConfigLoadTask();
        if (taskScheduleService != null) {
            taskScheduleService.execute(ScheduleType.IO, "MmsPlayer_InitConfig", task);
        } else {
            ThreadKit.getExecutor().execute(task);
        }
    }

    /**
     * Tries the live endpoint config first and saves its data string; if anything fails, it falls
     * back to the last saved string. Listeners are notified only when one of the two succeeds.
     */
    public static synchronized void parseConfig() {
        String cloudConfig = MMSEndpointConfigManager.getInstance().getEndpointConfigByKey("mmsplayer");
        try {
            JSONObject configObj = new JSONObject(cloudConfig);
            String configStr = configObj.getString("data");
            config = gson.fromJson(configStr, MmsPlayerConfigModel.class);
            // The policy is refreshed before the listeners run, so they see the updated max speed.
            refreshPolicy();
            // Fall back to the app kit context when the player context is not set
            Context context = AppContextHolder.context;
            SharedPreferences preference = (context == null ? AppKitContextHolder.context : context)
                    .getSharedPreferences("mmsplayer_preference", Context.MODE_PRIVATE);
            preference.edit().putString(CLOUD_CONFIG_KEY, configStr).apply();
            LogUtil.info(TAG, "parseMmsPlayerConfigModel. configStr = " + cloudConfig);
            for (ConfigUpdateListener listener : listeners) {
                listener.onConfigUpdated();
            }
        } catch (Throwable t1) {
            try {
                // Fall back to the app kit context when the player context is not set
                Context context = AppContextHolder.context;
                SharedPreferences preference = (context == null ? AppKitContextHolder.context : context)
                        .getSharedPreferences("mmsplayer_preference", Context.MODE_PRIVATE);
                String configStr = preference.getString(CLOUD_CONFIG_KEY, null);
                config = gson.fromJson(configStr, MmsPlayerConfigModel.class);
                refreshPolicy();
                LogUtil.info(TAG, "#parseMmsPlayerConfigModel from SP success");
                for (ConfigUpdateListener listener : listeners) {
                    listener.onConfigUpdated();
                }
            } catch (Throwable t2) {
                String errorStr = "CloudConfig" + " #parseMmsPlayerConfigModel " + "Parse cloud config exception! " + "t1:" + t1 + "; t2:" + t2;
                if (!LogUtil.debug) {
                    SzLogger.error("|MmsPlayer|" + errorStr);
                }
            }
        }
    }

    public static boolean isRestrictAndCheckEnabled() {
        return config != null && config.isUseRestrictAndCheck;
    }

    /**
     * A global maxSpeed overrides the tiers. Otherwise the tier with the highest minScore not
     * above the score wins; tiers {0:2, 60:3} give 3 for a score of 70 and 2 for 59. A negative
     * score, or no matching tier, gives 3.
     */
    public static int resolveMaxSpeedFor(MmsPlayerConfigModel configToResolve, int deviceScore) {
        if (configToResolve.maxSpeed != null) {
            return configToResolve.maxSpeed;
        }

        int resultSpeed = 3;
        if (configToResolve.maxSpeedByDeviceScore != null && !configToResolve.maxSpeedByDeviceScore.isEmpty()) {
            if (deviceScore < 0) {
                return resultSpeed;
            }
            PlaybackSpeedScoreConfig matchedTier = null;
            for (PlaybackSpeedScoreConfig tier : configToResolve.maxSpeedByDeviceScore) {
                if (tier == null || tier.minScore == null || tier.maxSpeed == null) continue;
                if (deviceScore >= tier.minScore) {
                    if (matchedTier == null || tier.minScore > matchedTier.minScore) {
                        matchedTier = tier;
                    }
                }
            }
            if (matchedTier != null) {
                resultSpeed = matchedTier.maxSpeed;
            }
        }
        return resultSpeed;
    }

    public static void refreshPolicy() {
        final MmsPlayerConfigModel currentConfig = config;
        if (currentConfig == null) {
            return;
        }

        int deviceScore = -1;
        // The cached score is read only when tiers will decide the result; otherwise it stays at
        // -1.
        if (currentConfig.maxSpeed == null && currentConfig.maxSpeedByDeviceScore != null && !currentConfig.maxSpeedByDeviceScore.isEmpty()) {
            // Use the device score cached in the shared prefs
            try {
                String scoreStr = MmsSharedPrefs.INSTANCE.getString(DEVICE_SCORE_KEY);
                deviceScore = scoreStr != null ? Integer.parseInt(scoreStr) : -1;
            } catch (NumberFormatException e) {
                deviceScore = -1;
                LogUtil.info(TAG, "Cannot read cached device score: " + e);
            }
        }

        int resolvedMaxSpeed = resolveMaxSpeedFor(currentConfig, deviceScore);
        String source;
        if (currentConfig.maxSpeed != null) {
            source = "global";
        } else if (currentConfig.maxSpeedByDeviceScore != null && !currentConfig.maxSpeedByDeviceScore.isEmpty()) {
            source = "cached_device_score";
        } else {
            source = "default";
        }
        resolveMaxSpeed(resolvedMaxSpeed, deviceScore, source);
    }

    /**
     * Called with a freshly fetched score instead of the cached preference value.
     */
    public static synchronized void onDeviceScoreUpdated(int newDeviceScore) {
        final MmsPlayerConfigModel currentConfig = config;
        if (currentConfig == null) {
            return;
        }
        int resolvedMaxSpeed = resolveMaxSpeedFor(currentConfig, newDeviceScore);
        String source;
        if (currentConfig.maxSpeed != null) {
            source = "global";
        } else if (currentConfig.maxSpeedByDeviceScore != null && !currentConfig.maxSpeedByDeviceScore.isEmpty()) {
            source = "fresh_device_score";
        } else {
            source = "default";
        }
        resolveMaxSpeed(resolvedMaxSpeed, newDeviceScore, source);
    }

    /**
     * Records the software decode state and re-resolves the max playback speed.
     *
     * @param disabled true caps the max supported speed at 1.
     */
    public static synchronized void setSoftwareDecodeDisabled(boolean disabled) {
        disabledBySoftwareDecode = disabled;
        refreshPolicy();
    }

    public static void resolveMaxSpeed(int configuredMaxSpeed, int deviceScore, String source) {
        Boolean currentDisabledState = disabledBySoftwareDecode;
        // Nothing is saved until the software decode state is known; setSoftwareDecodeDisabled
        // calls refreshPolicy again when it is set.
        if (currentDisabledState == null) {
            LogUtil.info(
                    TAG,
                    "[VODSpeed][Policy] defer save source="
                            + source
                            + ", deviceScore="
                            + deviceScore
                            + ", configuredMaxSpeed="
                            + configuredMaxSpeed
                            + ", softwareDecodePolicyReady=false");
            return;
        }

        final MmsPlayerConfigModel currentConfig = config;
        if (!currentDisabledState && currentConfig != null && currentConfig.maxSpeed == null) {
            final List<PlaybackSpeedScoreConfig> speedScoreConfigs = currentConfig.maxSpeedByDeviceScore;
            // When tiers apply but no score is known, saving waits for the score instead of
            // storing the fallback of 3.
            if (speedScoreConfigs != null && !speedScoreConfigs.isEmpty() && deviceScore < 0) {
                LogUtil.info(TAG, "[VODSpeed][Policy] defer save source=" + source + ", deviceScore=" + deviceScore + ", deviceScoreReady=false");
                return;
            }
        }

        // Disabled software decode forces 1 no matter what was configured.
        int maxSpeed = currentDisabledState ? 1 : configuredMaxSpeed;
        LogUtil.info(
                TAG,
                "[VODSpeed][Policy] resolve source="
                        + source
                        + ", deviceScore="
                        + deviceScore
                        + ", configuredMaxSpeed="
                        + configuredMaxSpeed
                        + ", disabledBySoftwareDecode="
                        + currentDisabledState
                        + ", maxSupportedSpeed="
                        + maxSpeed);

        // Called before the preference is written, so it holds this process's value and not the
        // newly resolved one.
        int maxPlaybackSpeed = getCachedMaxSpeed();
        String cacheString = Integer.toString(maxSpeed);
        String persistentValue = MmsSharedPrefs.INSTANCE.getString(MAX_PLAYBACK_SPEED_KEY);
        if(!cacheString.equals(persistentValue)) {
            LogUtil.info(TAG,
                    "[VODSpeed][Policy] nextProcessMaxSupportedSpeed " + persistentValue + " -> " + cacheString
                            + ", currentProcessMaxSupportedSpeed=" + maxPlaybackSpeed);
            // This only changes the value used by the next process.
            MmsSharedPrefs.INSTANCE.putString(MAX_PLAYBACK_SPEED_KEY, cacheString);
        }
    }

    public static synchronized int getCachedMaxSpeed() {
        if (cachedMaxSpeed == null) {
            int v = 1;
            try {
                String sp = MmsSharedPrefs.INSTANCE.getString(MAX_PLAYBACK_SPEED_KEY);
                int i = sp != null ? Integer.parseInt(sp) : 1;
                // Values below 1 or unparsable values fall back to 1.
                if (i >= 1) {
                    v = i;
                }
            } catch (NumberFormatException e) {
                LogUtil.info(TAG, "Cannot read cached max playback speed: " + e);
            }
            cachedMaxSpeed = v;
        }
        return cachedMaxSpeed;
    }
}
