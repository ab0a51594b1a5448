package com.dalveren.logging.internal.strategy;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.config.model.LogBasicConfig;
import com.dalveren.logging.impl.LogTypeIndex;
import com.dalveren.logging.monitor.LogMonitor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Maps numeric event types to upload strategies built once from the basic config categories.
 */
public final class EventTypeStrategyManager {

    @NotNull
    public static final EventTypeStrategyManager INSTANCE = new EventTypeStrategyManager();

    public static boolean sInitialized = false;
    @NotNull
    public static final Map<Integer, EventStrategy> EVENT_STRATEGY_MAP = new LinkedHashMap<>();

    private EventTypeStrategyManager() {}

    /**
     * Returns a copy, so callers cannot change the shared map.
     */
    @NotNull
    public synchronized Map<Integer, EventStrategy> getStrategies() {
        loadStrategies();

        Map<Integer, EventStrategy> result = new LinkedHashMap<>();
        for (Map.Entry<Integer, EventStrategy> entry : EVENT_STRATEGY_MAP.entrySet()) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    public synchronized EventStrategy getStrategy(int eventType) {
        loadStrategies();
        return EVENT_STRATEGY_MAP.get(eventType);
    }

    /**
     * The flag is set before loading, so a missing categories map or a failure while loading is
     * never retried.
     */
    public synchronized void loadStrategies() {
        if (sInitialized) return;
        sInitialized = true;

        Map<String, LogBasicConfig.HttpSendStrategy> categories = ConfigManager2.INSTANCE.getBasicConfig().getStrategyGroup();

        if (categories != null) {
            for (Map.Entry<String, LogBasicConfig.HttpSendStrategy> entry : categories.entrySet()) {
                String type = entry.getKey();
                LogBasicConfig.HttpSendStrategy category = entry.getValue();

                // Every event type of one category shares this single strategy object, so changing
                // it affects them all.
                EventStrategy strategy = new EventStrategy();
                strategy.type = type;
                // The minimum size is at least 1024, and the cache limit at least twice that; a
                // minimum of 1024 gives a cache limit of at least 2048.
                strategy.minSize = Math.max(category.getMaxSingleDataSize(), 1024);
                strategy.shouldUpload = category.getShouldUpload();
                strategy.sendInterval = category.getUploadInterval();
                int count = category.getUploadCountThreshold();
                strategy.retainCount = count;
                strategy.maxCount = count;
                strategy.batchSize = category.getMaxBatchSize();
                strategy.maxCacheSize = Math.max(strategy.minSize * 2, category.getMaxUploadDataSize());

                for (String eventName : category.getEvents()) {
                    int eventType = LogTypeIndex.instance.getTypeId(eventName);
                    // Names that resolve to a non-positive id are logged and left out of the map.
                    if (eventType > 0) {
                        // When two categories list the same type, the one iterated later wins.
                        EVENT_STRATEGY_MAP.put(eventType, strategy);
                    } else {
                        LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
                        if (monitor != null) {
                            monitor.info("EventTypeStrategyManager unknown event type: " + eventName);
                        }
                    }
                }
            }
        }
    }
}
