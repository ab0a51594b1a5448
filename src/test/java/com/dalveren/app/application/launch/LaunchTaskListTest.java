/*
 * Checks the launch framework in two ways. The first is the instance that the application's start
 * has already run: its task count, what its tasks registered and its asynchronous report. The
 * second is a fresh framework that shows phase ordering and pool dispatch. The global checks
 * depend on the start having completed under Robolectric's application. They poll with deadlines
 * for the work that finishes on pool threads. The last test builds its own framework, so its tasks
 * do not touch the shared instance.
 */
package com.dalveren.app.application.launch;

import com.beetalklib.network.app.support.ProcessorManager;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.application.launch.framework.PipelinePhase;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactoryRegistry;
import com.dalveren.app.network.processors.DefaultProcessorA;
import com.dalveren.app.network.processors.DefaultProcessorB;
import com.dalveren.app.network.processors.extended.ExtendedProcessor;
import com.dalveren.threadpool.ThreadPoolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class LaunchTaskListTest {

    @Test
    public void theStartRunsTheLaunchTaskList() throws Exception {
        LaunchFramework framework = LaunchFramework.instance;
        // By this point the start has finished all phases up to and including BACKGROUND, and it
        // registered exactly 22 tasks.
        assertTrue(framework.isPhaseCompleted(PipelinePhase.BACKGROUND));
        assertEquals(22, framework.getTasks().size());
        // MainThreadPrepareTask registered the data store factory, MainThreadInitTask the long
        // connection's processors.
        assertSame(DataStoreFactory.INSTANCE, DataStoreFactoryRegistry.get());
        ProcessorManager manager = ProcessorManager.getInstance();
        // The long connection looks processors up by command key. Top-level commands and
        // sub-commands are kept in separate maps.
        assertTrue(manager.commandProcessors.get(DefaultProcessorA.COMMAND) instanceof DefaultProcessorA);
        assertTrue(manager.commandProcessors.get(DefaultProcessorB.COMMAND) instanceof DefaultProcessorB);
        assertTrue(manager.subCommandProcessors.get(ExtendedProcessor.COMMAND) instanceof ExtendedProcessor);
        // CommonBizFlushTask ran on the IO pool.
        long deadline = System.currentTimeMillis() + 5000;
        // The flush task runs on the IO pool, so the component may still be initializing. The test
        // polls every 20 ms for up to 5 seconds before asserting.
        while (!AppContext.getCommonComponent().isInitialized() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(AppContext.getCommonComponent().isInitialized());
    }

    @Test
    public void theStartsLaunchReportCarriesTheTraceAndTheCpuReport() throws Exception {
        LaunchFramework framework = LaunchFramework.instance;
        long deadline = System.currentTimeMillis() + 10000;
        // The report is set asynchronously after the launch completes, so the test waits up to 10
        // seconds before reading its "store" and "cpu" entries.
        while (framework.report == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(framework.report.get("store").isJsonObject());
        assertTrue(framework.report.get("cpu").isJsonPrimitive());
        // The completion listener stopped the trace's recording.
        assertTrue(LaunchTraceRecorder.stopped);
    }

    @Test
    public void phasesRunInOrderAndPoolTasksOffTheCallingThread() throws Exception {
        LaunchFramework framework = new LaunchFramework();
        // The list is thread-safe because tasks can run on threads other than the test's.
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch pooled = new CountDownLatch(1);
        Thread caller = Thread.currentThread();
        // If the assertion throws on the pool thread, countDown is skipped, and the await at the
        // end returns false and fails the test.
        framework.addTask(PipelinePhase.BACKGROUND, "bg", ThreadPoolType.IO, () -> {
            assertNotEquals(caller, Thread.currentThread());
            pooled.countDown();
            return null;
        });
        // Tasks are added BACKGROUND, INIT, PREPARE, yet they run PREPARE before INIT. Phase order
        // decides, not the order of registration.
        framework.addTask(PipelinePhase.INIT, "init", null, () -> ran.add("init"));
        framework.addTask(PipelinePhase.PREPARE, "prepare", null, () -> ran.add("prepare"));
        assertFalse(framework.isPhaseCompleted(PipelinePhase.PREPARE));

        framework.start();

        // Tasks with no pool run on the caller during start(), so both entries are present as soon
        // as it returns.
        assertEquals(List.of("prepare", "init"), ran);
        assertTrue(pooled.await(5, TimeUnit.SECONDS));
        assertTrue(framework.isPhaseCompleted(PipelinePhase.INIT));
    }
}
