package com.dalveren.logging.internal.guard;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.thread.LogExecutors;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Centralized reporter for category-level limit events.
 * Each limit event is reported at most once per process by using
 * AtomicBoolean CAS for in-memory deduplication.
 */
public final class CategoryLimitReporter {

    @NotNull
    public static final CategoryLimitReporter INSTANCE = new CategoryLimitReporter();

    @NotNull
    public static final AtomicBoolean overviewReported = new AtomicBoolean(false);
    @NotNull
    public static final ConcurrentHashMap<String, AtomicBoolean> subCategoryReported = new ConcurrentHashMap<>();
    @NotNull
    public static final AtomicBoolean typeChangeReported = new AtomicBoolean(false);

    @NotNull
    public static final AtomicBoolean overviewFlag = new AtomicBoolean(false);
    @NotNull
    public static final ConcurrentHashMap<String, AtomicBoolean> typeChanged = new ConcurrentHashMap<>();
    @NotNull
    public static final ConcurrentHashMap<String, AtomicBoolean> subCategoryLimits = new ConcurrentHashMap<>();
    @NotNull
    public static final ConcurrentHashMap<String, AtomicBoolean> categoryLimits = new ConcurrentHashMap<>();
    /** Monitor types whose "metric disabled" notice was sent. */
    @NotNull
    public static final ConcurrentHashMap<String, AtomicBoolean> disabledMetricTypes = new ConcurrentHashMap<>();
    /** Log categories without a type id that were reported. */
    @NotNull
    public static final ConcurrentHashMap<String, AtomicBoolean> unknownCategories = new ConcurrentHashMap<>();

    /**
     * Report subcategory level limit reached.
     *
     * @param mainCategory  payload.mainCategory
     * @param subCategory    payload.subCategory
     * @param eventName     payload.eventName
     */
    public final void reportSubCategoryLimit(@NotNull String mainCategory, @NotNull String subCategory,
            @NotNull String eventName) {
        // A missing subcategory has no per-subcategory limit to report.
        if (subCategory == null || subCategory.isEmpty()) {
            return;
        }
        String key = mainCategory + ':' + subCategory;
        // The first caller for each main:sub key wins; later ones return, so each key is reported
        // once per process.
        if (!subCategoryReported.computeIfAbsent(key, k -> new AtomicBoolean(false)).compareAndSet(false, true)) {
            return;
        }
        ConfigManager2 config = ConfigManager2.INSTANCE;
        // The subcategory limit is resolved through the config's default-argument form.
        int limit = config.resolveLimit(mainCategory, subCategory);
        SubCategoryCounter counter = SubCategoryCounter.INSTANCE;
        // Read before refreshDay, so on the first call this may still be 0.
        int dateInt = SubCategoryCounter.day;
        int count = 0;
        synchronized (counter) {
            if (subCategory != null && !subCategory.isEmpty()) {
                counter.refreshDay();
                String counterKey = mainCategory + ":" + subCategory;
                ConcurrentHashMap<String, Integer> counts = SubCategoryCounter.counts;
                // Loads the stored count once per key; later calls use the in-memory value.
                if (!counts.containsKey(counterKey)) {
                    counts.put(counterKey, config.getSubCategoryCounter(counterKey));
                }
                Integer stored = counts.get(counterKey);
                if (stored != null) {
                    count = stored;
                }
            }
        }
        LogMonitor mc = LoggingRegistry.logger.getMonitorConfig();
        if (mc != null) {
            mc.info("Daily log limit reached(subcategory): logCategory=" + mainCategory
                    + ", subCategory=" + subCategory
                    + ", eventName=" + eventName
                    + ", date=" + dateInt
                    + ", totalCount=" + count
                    + ", limitCount=" + limit);
        }
        mc = LoggingRegistry.logger.getMonitorConfig();
        if (mc != null) {
            mc.onDailyLimitReached(count, mainCategory, subCategory, limit, false);
        }
    }

    public final void reportTypeChanged(int oldType, int newType, @NotNull String mainCategory) {
        // Reports a type change once per main category and keeps the old type.
        if (typeChanged.computeIfAbsent(mainCategory, k -> new AtomicBoolean(false)).compareAndSet(false, true)) {
            String msg = "category type changed: logCategory=" + mainCategory
                    + ", baseType=" + oldType
                    + ", remoteType=" + newType
                    + ", kept=" + oldType;
            try {
                // Reporting failures, such as a rejected task, are ignored.
                LogExecutors.INSTANCE.getExecutor().execute(new LogReportTask(msg));
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * A log category with no type id cannot be stored; each one is reported once per process.
     */
    public final void reportUnknownCategory(@NotNull String mainCategory, String subCategory) {
        if (unknownCategories.computeIfAbsent(mainCategory, k -> new AtomicBoolean(false)).compareAndSet(false, true)) {
            LogMonitor mc = LoggingRegistry.logger.getMonitorConfig();
            if (mc != null) {
                mc.info("unknown log category: logCategory=" + mainCategory + ", subCategory=" + subCategory);
            }
        }
    }
}
