/*
 * Exercises the stack-lens module through the SDK against a local HTTP server that records every
 * report it receives. startSdk boots the APM service and empties the module's cache folder, and
 * leftDump then plants a JSON dump in that folder. The tests check three things: starting the main
 * monitor uploads the dump and deletes it, a failed upload keeps the file and records FAILURE, and
 * a launch trace starts sampling only when the stored config allows it. The server and the
 * received queue are per-instance state, and tearDown resets the process-wide module and report
 * URL state after every test.
 */
package com.dalveren.luban.module.stacklens.business;

import android.app.Application;

import com.dalveren.app.biz.apm.api.service.ApmService;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.stacklens.StackLensExportConfig;
import com.dalveren.luban.api.stacklens.StackLensTraceConfig;
import com.dalveren.luban.common.reporter.ReportResult;
import com.dalveren.luban.module.manager.ModuleManager;
import com.dalveren.luban.report.ReportRecorder;
import com.dalveren.luban.report.reporter_http.HttpReporter;
import com.dalveren.luban.stacklens.StackLens;
import com.ixtefen.reactpush.usage.ShadowMMKV;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StackLensModuleTest {

    /**
     * Stays null in tests that never call startServer, which is why tearDown checks it before
     * stopping.
     */
    private HttpServer server;
    /**
     * The server thread adds one line per request in the form "module channel body". The test
     * thread blocks on it with poll timeouts, so an assertion compares a whole request against one
     * string.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    @After
    public void tearDown() {
        // Module state and the report URL are static, so both must be reset or they would leak
        // into the next test.
        ModuleManager.stopAll();
        HttpReporter.setReportUrl(null);
        if (server != null) server.stop(0);
    }

    /** The APM back end's stand-in on this machine, answering each report with [status]. */
    private void startServer(int status) throws Exception {
        // Port 0 lets the OS pick a free port, and backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apm/file", exchange -> {
            // A missing header is joined as "null". A good report from a left dump reads as, for
            // example, STACK_LENS runtime {"id":"evt1"}.
            received.add(exchange.getRequestHeaders().getFirst("X-Module") + " "
                    + exchange.getRequestHeaders().getFirst("X-Channel") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Length -1 sends the status with no response body, so the status code is all the
            // reporter sees.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // The URL is built from the port actually bound, so the module's uploads reach this
        // server.
        HttpReporter.setReportUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/apm/file");
    }

    /** A dump an earlier session left in the module's cache folder. */
    private File leftDump(StackLensModule module, String name) throws Exception {
        // Plants the dump as old_<name>/<name>.json under the module's file root. For example,
        // "evt1" gives old_evt1/evt1.json containing {"id":"evt1"}.
        File dir = new File(module.getFileMgr().toFile(), "old_" + name);
        // Accepts a folder that already exists; fails the test only if the folder neither exists
        // nor can be created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File json = new File(dir, name + ".json");
        Files.write(json.toPath(), ("{\"id\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
        return json;
    }

    private StackLensModule startSdk() {
        // The APM service must be initialised before LuBanSDK.stackLens() returns the
        // StackLensModule that the cast below relies on.
        ServiceRouter.getService(ApmService.class).initInUiConfigTask();
        assertTrue(LuBanSDK.stackLens() instanceof StackLensModule);
        StackLensModule module = (StackLensModule) LuBanSDK.stackLens();
        // Wipes the cache so only dumps planted after this call exist. leftDump recreates the
        // folders with mkdirs.
        kotlin.io.FilesKt.deleteRecursively(module.getFileMgr().toFile());
        return module;
    }

    @Test
    public void monitorsStartReportsLeftDumpsAndLaunchTraceStartsTheSampler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startServer(200);
        StackLensModule module = startSdk();
        File json = leftDump(module, "evt1");

        // Starting the main monitor must report the left dump on the "runtime" channel with the
        // file's raw JSON as the body.
        LuBanSDK.startMainMonitor(app);
        assertEquals("STACK_LENS runtime {\"id\":\"evt1\"}", received.poll(20, TimeUnit.SECONDS));
        // Deletion happens after the upload completes, on another thread, so this waits up to 100
        // × 50 ms = 5 s.
        for (int i = 0; i < 100 && json.exists(); i++) Thread.sleep(50);
        assertFalse(json.exists());

        ApmConfigStore store = ApmConfigStore.from(app);
        // These stored values, with a zero minimum start interval, must let startLaunchTrace begin
        // sampling.
        store.setInt(2, "stacklens_trigger");
        store.setInt(0, "stacklens_async");
        store.setLong(0L, "stacklens_min_start_interval_ms");
        // Stops any tracing first, so isSampling reflects only the launch trace started below.
        module.stopTracing();
        ServiceRouter.getService(ApmService.class).startLaunchTrace(app);
        assertTrue(StackLens.isSampling());
    }

    @Test
    public void launchTraceWithinTheStartIntervalStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        StackLensModule module = startSdk();
        ApmConfigStore store = ApmConfigStore.from(app);
        store.setInt(2, "stacklens_trigger");
        store.setInt(0, "stacklens_async");
        // Leaves no explicit minimum interval. With a last start recorded 60 000 ms ago, the
        // launch trace must not begin sampling.
        store.setLong(null, "stacklens_min_start_interval_ms");
        store.getPrefs().edit().putLong("risk_op_last_start_time", System.currentTimeMillis() - 60_000L).commit();
        module.stopTracing();
        ServiceRouter.getService(ApmService.class).startLaunchTrace(app);
        assertFalse(StackLens.isSampling());
    }

    @Test
    public void failedReportKeepsTheFileAndNoTriggerStartsNothing() throws Exception {
        startServer(500);
        StackLensModule module = startSdk();
        File json = leftDump(module, "evt2");

        // Calls the suspend function from Java by passing a hand-made Continuation. Its resumeWith
        // ignores the outcome, so the test waits on the server's queue instead.
        module.reportExistsData("runtime", new kotlin.coroutines.Continuation<kotlin.Unit>() {
            public kotlin.coroutines.CoroutineContext getContext() {
                return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) { }
        });
        // The server answers 500 here, so the request arrives but the upload fails and the file
        // must stay.
        assertNotNull(received.poll(20, TimeUnit.SECONDS));
        assertTrue(json.exists());
        // The recorder is looked up by channel, report type and file path, and must hold FAILURE
        // as the last result.
        ReportRecorder record = ReportRecorder.obtain("runtime", com.dalveren.luban.report.ReportType.STACK_LENS, json.getPath());
        assertEquals(ReportResult.FAILURE, record.getLastResult());

        module.stopTracing();
        // A start config built from 0, 0L and an empty list must leave the sampler off.
        module.startTracing(RuntimeEnvironment.getApplication(),
                new StackLensTraceConfig(new com.dalveren.luban.api.stacklens.StackLensEngineConfig(),
                        new com.dalveren.luban.api.stacklens.StackLensStartConfig(0, 0L, java.util.Collections.emptyList()),
                        new StackLensExportConfig()));
        assertFalse(StackLens.isSampling());
    }
}
