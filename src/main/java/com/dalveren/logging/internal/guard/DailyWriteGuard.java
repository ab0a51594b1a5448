package com.dalveren.logging.internal.guard;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.splogger.guard.Guard;
import com.dalveren.logging.splogger.guard.GuardListener;
import com.dalveren.logging.splogger.helper.PreferencesHelper;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Global daily write guard.
 *
 * <p>Counts total writes to APT log files per day and persists the count
 * in SharedPreferences. When the daily limit is reached, all subsequent
 * writes are dropped until the next day.
 */
public final class DailyWriteGuard implements Guard {

    @NotNull
    public static final DailyWriteGuard INSTANCE = new DailyWriteGuard();

    // SharedPreferences keys
    private static final String PREF_DAILY_DAY = "aptlog_daily_write_day";
    private static final String PREF_DAILY_COUNT = "aptlog_daily_write_count";

    @NotNull
    public static final AtomicInteger dailyCount = new AtomicInteger(0);
    public static volatile int dailyDay = 0;
    public static volatile int dailyLimit = 1_000_000;
    public static volatile boolean limitReached = false;
    public static volatile boolean initialized = false;
    public static volatile boolean dirty = false;
    public static int lastReportedCount = -1;
    public static volatile GuardListener listener;
    @NotNull
    public static final AtomicBoolean reported = new AtomicBoolean(false);

    @Override
    public synchronized boolean isEnabled() {
        // A non-positive limit admits every write without counting; setLevel never stores one, so
        // only a direct write to the field reaches this.
        if (dailyLimit <= 0) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        // The day is packed as yyyyMMdd in local time, e.g. 15 March 2024 becomes 2024*10000 +
        // 3*100 + 15 = 20240315.
        int currentDay = calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
        // Day 0 means init has not set a day yet, so no reset happens before the first stored day
        // is known.
        if (dailyDay != currentDay && dailyDay != 0) {
            // New day detected — reset counter
            dailyCount.set(0);
            limitReached = false;
            lastReportedCount = -1;
            dailyDay = currentDay;
            // Forces the next start() to persist the zeroed count even though it may not be a
            // multiple of 50.
            dirty = true;
            reported.set(false);
        }
        // Once the limit is hit, every later call refuses without touching the count, until the
        // day changes.
        if (limitReached) {
            reportLimitReached(dailyCount.get(), dailyLimit);
            return false;
        }
        if (dailyCount.get() >= dailyLimit) {
            limitReached = true;
            reportLimitReached(dailyCount.get(), dailyLimit);
            return false;
        }
        // The count rises only for admitted writes, so after the limit it stays at the limit.
        dailyCount.incrementAndGet();
        return true;
    }

    @Override
    public void start() {
        // Nothing is persisted while counting is off.
        if (dailyLimit <= 0) {
            return;
        }
        int current = dailyCount.get();
        // Skip persist if nothing changed, unless a day-reset flagged dirty.
        if (current == lastReportedCount && !dirty) {
            return;
        }
        // Throttle: only persist when dirty or every 50 writes.
        // Dirty (day-reset) or limit reached also forces persist.
        if (!dirty && current < dailyLimit && (current <= 0 || current % 50 != 0)) {
            return;
        }
        lastReportedCount = current;
        dirty = false;
        if (dailyLimit > 0) {
            try {
                // A null context makes this use the cached preferences or the registry's context.
                SharedPreferences p = getPreferences(null);
                if (p != null) {
                    p.edit()
                            .putInt(PREF_DAILY_DAY, dailyDay)
                            .putInt(PREF_DAILY_COUNT, dailyCount.get())
                            .apply();
                }
            } catch (Throwable t) {
                t.getMessage();
            }
        }
    }

    @Override
    public void init(Context context) {
        if (initialized) {
            return;
        }
        try {
            if (dailyLimit <= 0) {
                initialized = true;
                return;
            }
            SharedPreferences prefs = getPreferences(context);
            if (prefs == null) {
                initialized = true;
                return;
            }
            int storedDay = prefs.getInt(PREF_DAILY_DAY, 0);
            int storedCount = prefs.getInt(PREF_DAILY_COUNT, 0);
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.YEAR) * 10000
                    + (calendar.get(Calendar.MONTH) + 1) * 100
                    + calendar.get(Calendar.DAY_OF_MONTH);
            // A stored count of zero or less is treated like no data, and the in-memory count is
            // written back as the new day's start.
            if (storedDay != today || storedCount <= 0) {
                // Different day or no data — start fresh and persist immediately
                dailyDay = today;
                prefs.edit()
                        .putInt(PREF_DAILY_DAY, today)
                        .putInt(PREF_DAILY_COUNT, dailyCount.get())
                        .apply();
            } else {
                // Same day — recover the stored count
                dailyCount.addAndGet(storedCount);
                dailyDay = today;
            }
            // A recovered count at or above the limit refuses writes from the first call to
            // isEnabled.
            if (dailyCount.get() >= dailyLimit) {
                limitReached = true;
            }
            initialized = true;
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    @Override
    public void setListener(GuardListener l) {
        listener = l;
    }

    /**
     * Set daily write limit. Non-positive values restore the default.
     */
    @Override
    public void setLevel(int limit) {
        // For example, 0 or -5 both give 1,000,000.
        dailyLimit = limit > 0 ? limit : 1_000_000;
    }

    public static volatile SharedPreferences preferences;
    @NotNull
    public static final Object lock = new Object();

    /**
     * Double-checked lookup: the volatile field is read once without the lock and again under it,
     * so the helper is called once.
     */
    public final SharedPreferences getPreferences(Context context) {
        SharedPreferences p = preferences;
        if (p != null) {
            return p;
        }
        synchronized (lock) {
            p = preferences;
            if (p != null) {
                return p;
            }
            Context ctx = context;
            if (ctx != null) {
                // The application context is preferred so the cached preferences do not hold a
                // shorter-lived context.
                Context applicationContext = ctx.getApplicationContext();
                if (applicationContext != null) {
                    ctx = applicationContext;
                }
            }
            if (ctx == null) {
                ctx = LoggingRegistry.logger.getContext();
                if (ctx == null) {
                    ctx = LoggingRegistry.logger.getApplication();
                }
            }
            if (ctx == null) {
                // Not cached, so a later call can still succeed once a context is available.
                return null;
            }
            preferences = PreferencesHelper.getPreferences(ctx, "sp_logger_store");
            return preferences;
        }
    }

    public final void reportLimitReached(int totalCount, int limitCount) {
        // The CAS keeps this to once per day, since isEnabled clears the flag on day change; with
        // no listener the flag is still consumed and nothing is sent.
        if (reported.compareAndSet(false, true) && listener != null) {
            LogMonitor mc = LoggingRegistry.logger.getMonitorConfig();
            if (mc != null) {
                mc.info("AptLog daily write limit reached: total=" + totalCount + " limit=" + limitCount);
            }
            mc = LoggingRegistry.logger.getMonitorConfig();
            if (mc != null) {
                mc.onDailyLimitReached(totalCount, "", "", limitCount, true);
            }
        }
    }

}
