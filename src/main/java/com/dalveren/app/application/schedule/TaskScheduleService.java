/*
 * Every submission names its work, either by schedule type plus task name or by queue name for
 * serial runs; one schedule overload adds a delay in milliseconds, and acquireExecutorService
 * hands out an executor instead of taking a task.
 */
package com.dalveren.app.application.schedule;

import java.util.concurrent.ExecutorService;

/**
 * Runs named tasks on the queue of their schedule type; found through the service router.
 */
public interface TaskScheduleService {

    void execute(ScheduleType type, String taskName, Runnable task);

    void schedule(ScheduleType type, String taskName, Runnable task);

    void schedule(ScheduleType type, String taskName, long delayMs, Runnable task);

    /** Runs tasks of one queue name one after another. */
    void serialExecute(String queueName, Runnable task);

    ExecutorService acquireExecutorService(ScheduleType type, String name);
}
