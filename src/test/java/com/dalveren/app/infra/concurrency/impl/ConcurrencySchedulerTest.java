/*
 * Tests the process-wide scheduler through ExecutorProvider. setUp applies the shared config once,
 * advances the emulated main-looper clock by 11 seconds to end the startup scene, and checks that
 * no scene bit is left in sceneMask. All reports go to the static recorder that ConcurrencyConfigs
 * installs, so it collects reports from every test in the process. Assertions therefore pick out a
 * task by name or wait for a list to fill. The recorder's lists are written on worker threads and
 * read by the test thread.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.app.Application;
import android.os.Looper;

import com.dalveren.app.infra.concurrency.api.BlockingViolation;
import com.dalveren.app.infra.concurrency.api.ExecutorProvider;
import com.dalveren.app.infra.concurrency.api.ExecutorProvider2;
import com.dalveren.app.infra.concurrency.api.TaskListener;
import com.dalveren.app.infra.concurrency.api.TaskPriority;
import com.dalveren.app.infra.concurrency.api.TaskReport;
import com.dalveren.app.infra.concurrency.api.TaskScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConcurrencySchedulerTest {

    /** Records what the scheduler reports. */
    static final class Recorder implements TaskListener {
        /**
         * Receives every onTaskFinished report, including the early one for a task still running
         * past slowExecMs.
         */
        final List<TaskReport> slow = new CopyOnWriteArrayList<>();
        final List<Throwable> failed = new CopyOnWriteArrayList<>();
        @Override public void onTaskQueued(String name, TaskPriority priority) { }
        @Override public void onTaskWaited(String name, TaskPriority priority, long waitedMs) { }
        @Override public void onTaskStarted(String name, TaskPriority priority, long waitedMs) { }
        @Override public void onTaskFinished(TaskReport report) { slow.add(report); }
        @Override public void onTaskFailed(String name, TaskPriority priority, Throwable throwable) { failed.add(throwable); }
        @Override public void onBlockingViolation(BlockingViolation violation) { }
        @Override public void onStackCaptured(String crashStack) { }
    }

    /**
     * Static so that ConcurrencyConfigs.initOnce can compare against this same instance; it lives
     * for the whole process.
     */
    static final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // The runtime and its scheduler are process-wide; the config is given once.
        ConcurrencyConfigs.initOnce(RuntimeEnvironment.getApplication());
        // The STARTUP scene begun at init holds background work back until its timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // A mask of 0 means no scene, STARTUP included, is still holding work back.
        assertEquals(0, RuntimeFlags.sceneMask);
    }

    @Test
    public void tasksRunOnWorkersAndFailuresReachTheMonitor() throws Exception {
        ExecutorService executor = ExecutorProvider.get().newExecutor(TaskPriority.HIGH, "sum", false);
        assertEquals(Integer.valueOf(3), executor.submit(() -> 1 + 2).get(5, TimeUnit.SECONDS));
        // Worker threads carry the "sc-worker-" name prefix, which the slow-task report also
        // shows.
        assertTrue(executor.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS).startsWith("sc-worker-"));

        // The thrown exception reaches get() wrapped in an ExecutionException whose cause is the
        // original.
        Future<Object> failing = executor.submit(() -> { throw new IllegalStateException("boom"); });
        try {
            failing.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException expected) {
            assertEquals("boom", expected.getCause().getMessage());
        }
        // done() runs right after the waiters are woken.
        for (int i = 0; i < 50 && recorder.failed.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("boom", recorder.failed.get(0).getMessage());
    }

    @Test
    public void backgroundWorkWaitsUntilTheSceneEnds() throws Exception {
        RuntimeFlags.INSTANCE.enter(TaskScene.TOUCH);
        // While TOUCH is active, LOW priority work is held back.
        assertTrue(RuntimeFlags.INSTANCE.isActive(TaskScene.TOUCH));

        CountDownLatch ran = new CountDownLatch(1);
        ExecutorProvider.get().newExecutor(TaskPriority.LOW, "deferred", false).execute(ran::countDown);
        // Not running within 300 ms shows the task is held back rather than slow.
        assertFalse(ran.await(300, TimeUnit.MILLISECONDS));

        RuntimeFlags.INSTANCE.exit(TaskScene.TOUCH, 0L);
        assertFalse(RuntimeFlags.INSTANCE.isActive(TaskScene.TOUCH));
        // Exiting the scene releases the held task, so the latch opens.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aTaskRunningPastSlowExecIsReportedWhileStillRunning() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch started = new CountDownLatch(1);
        // The task blocks on release, so it is still running when the clock is advanced.
        Future<?> slow = ExecutorProvider.get().newExecutor(TaskPriority.NORMAL, "slow-one", false)
                .submit(() -> { started.countDown(); release.await(); return null; });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // The scheduler's clock is the emulated uptime clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Polls up to 50 times at 100 ms for a report named "slow-one".
        TaskReport report = null;
        for (int i = 0; i < 50 && report == null; i++) {
            Thread.sleep(100);
            report = recorder.slow.stream().filter(r -> r.name.equals("slow-one")).findFirst().orElse(null);
        }
        // Released before the assertions, so the worker and the future finish even if an assertion
        // fails.
        release.countDown();
        slow.get(5, TimeUnit.SECONDS);
        assertFalse(report.finished);
        // The emulated clock moved 1 second, well past the 200 ms threshold, so execMillis is at
        // least 1000.
        assertTrue(report.execMillis >= 1000);
        // The report text starts with the state, the priority in brackets, the name, then the
        // worker thread.
        assertTrue(report.toString().startsWith("still running [NORMAL] slow-one on sc-worker-"));
    }
}
