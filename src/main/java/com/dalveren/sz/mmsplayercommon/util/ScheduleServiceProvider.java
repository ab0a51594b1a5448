/*
 * Looks the service up through the service router on every call; nothing is cached here.
 */
package com.dalveren.sz.mmsplayercommon.util;

import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.core.servicerouter.ServiceRouter;

/** The app's task schedule service, or null when none is registered. */
public final class ScheduleServiceProvider {
    private ScheduleServiceProvider() {
    }

    public static TaskScheduleService get() {
        return ServiceRouter.getService(TaskScheduleService.class);
    }
}
