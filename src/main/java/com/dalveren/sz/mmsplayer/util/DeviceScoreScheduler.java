package com.dalveren.sz.mmsplayer.util;

import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.ScheduleServiceProvider;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Schedules a single device score refresh; the flag is reset only when the refresh fails.
 */
public final class DeviceScoreScheduler {
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);

    public static void scheduleRefresh() {
        // Only one caller can move the flag from false to true; every other caller returns until
        // the flag is cleared.
        if (!refreshing.compareAndSet(false, true)) {
            return;
        }
        try {
            final TaskScheduleService taskScheduleService = ScheduleServiceProvider.get();
            final DeviceScoreRefreshTask task = new DeviceScoreRefreshTask();
            // With no schedule service available, the task goes to the shared executor so the
            // refresh still runs.
            if (taskScheduleService != null) {
                taskScheduleService.execute(ScheduleType.NORMAL, "MmsPlayer_RefreshDeviceScore", task);
            } else {
                ThreadKit.getExecutor().execute(task);
            }
        } catch (Throwable t) {
            // The flag is cleared here because a task that failed to schedule will never clear it.
            refreshing.set(false);
            LogUtil.error(t, "DeviceScoreCache schedule refresh error");
        }
    }
}
