/*
 * The queue kinds callers pass to the task schedule service.
 */
package com.dalveren.app.application.schedule;

/**
 * The queue a task is scheduled on.
 */
public enum ScheduleType {
    URGENT,
    NORMAL,
    IO,
    NET,
    ORDERED
}
