package com.dalveren.logging.internal.guard;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.monitor.LogMonitor;

import org.jetbrains.annotations.NotNull;

/**
 * Overview level limiter: counts every admitted write and fuses all
 * subsequent admissions once the global daily limit is hit.
 */
public final class OverviewLimiter {

    @NotNull
    public static final OverviewLimiter INSTANCE = new OverviewLimiter();

    public final GuardState.Permit acquire(@NotNull String logCategory, @NotNull String logSubCategory,
            @NotNull String logEventName, boolean hasPendingFile) {
        // Returning null here cannot be told apart from a refusal by the caller.
        if (FailureGuard.tripped) {
            // guard disabled
            return null;
        }
        if (hasPendingFile) {
            // a pending file gets a permit that is not allowed
            GuardState.Permit pendingPermit = new GuardState.Permit();
            pendingPermit.allowed = false;
            return pendingPermit;
        }
        GuardState.Permit permit = null;
        synchronized (GuardState.INSTANCE) {
            if (!GuardState.limitHit) {
                // Counts held in pending are included so the limit spans both them and this
                // process's admissions.
                int effective = GuardState.pending.get() + GuardState.count;
                if (effective >= GuardState.overviewLimit) {
                    // Sticky: once set, every later call is refused without rechecking.
                    GuardState.limitHit = true;
                } else {
                    GuardState.count++;
                    permit = new GuardState.Permit();
                }
            }
        }
        // report the overview limit only once
        if (permit == null && CategoryLimitReporter.overviewReported.compareAndSet(false, true)) {
            int limit = ConfigManager2.INSTANCE.getBasicConfig().getMaxDailyLogCount();
            int dateInt = GuardState.day;
            // The reported total is the pending count only, without admissions counted in count.
            int totalCount = GuardState.pending.get();
            LogMonitor mc = LoggingRegistry.logger.getMonitorConfig();
            if (mc != null) {
                mc.info("Daily log limit reached(overview): logCategory=" + logCategory
                        + ", subCategory=" + logSubCategory
                        + ", eventName=" + logEventName
                        + ", date=" + dateInt
                        + ", totalCount=" + totalCount
                        + ", limitCount=" + limit);
            }
            mc = LoggingRegistry.logger.getMonitorConfig();
            if (mc != null) {
                mc.onDailyLimitReached(totalCount, "", "", limit, true);
            }
        }
        return permit;
    }

}
