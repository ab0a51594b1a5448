/*
 * Drives the block (UI lag) monitor end to end. A local HTTP server takes the reports that
 * HttpReporter posts and queues each one as its X-Module header plus its body. startApm sets the
 * lag and stack thresholds and turns the toggle on, then starts the main monitor. blockMainThread
 * posts one slow main looper message. The tests expect exactly one BLOCK report above the
 * threshold, and none below it. tearDown stops the modules and resets the toggle, the report URL
 * and the server, because all of them are static or per test.
 */
package com.dalveren.luban.module.block.business;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.app.biz.apm.api.service.ApmService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.module.manager.ModuleManager;
import com.dalveren.luban.report.reporter_http.HttpReporter;
import com.dalveren.luban.toggle.ToggleManager2;
import com.ixtefen.reactpush.usage.ShadowMMKV;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BlockModuleTest {

    private HttpServer server;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    /** The APM back end's stand-in on this machine. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the report URL is built from the port it
        // actually got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apm/file", exchange -> {
            received.add(exchange.getRequestHeaders().getFirst("X-Module") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        HttpReporter.setReportUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/apm/file");
    }

    @After
    public void tearDown() {
        ModuleManager.stopAll();
        ToggleManager2.setBlockEnabled(false);
        HttpReporter.setReportUrl(null);
        server.stop(0);
    }

    /** The APM start, then the block monitor started with these thresholds. */
    private void startApm(long threshold, long stackThreshold) throws Exception {
        // The APM service is initialised before the block config is set and the monitor is
        // started.
        ServiceRouter.getService(ApmService.class).initInUiConfigTask();
        CcmsApmConfig.BlockMonitor monitor = new CcmsApmConfig.BlockMonitor();
        monitor.setSampleRate(100);
        monitor.setAttributeSampleRate(100);
        monitor.setUiLagThreshold(threshold);
        monitor.setUiLagStackThreshold(stackThreshold);
        CcmsApmConfig.setBlockMonitor(monitor);
        ToggleManager2.setBlockEnabled(true);
        LuBanSDK.startMainMonitor(RuntimeEnvironment.getApplication());
        // Lets the start's posted main looper work run before a test blocks the thread.
        runMainLooper(300);
    }

    /** One main looper message that takes [ms] of (simulated) uptime, then the looper runs on. */
    private void blockMainThread(long ms) throws Exception {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Each 50 ms step moves the simulated uptime by 50 ms and also lets 40 ms of real time
            // pass. Other threads therefore get real time while the message is still running. For
            // 1000 ms, that is 20 steps: 1000 ms of uptime and about 800 ms of real time.
            for (long t = 0; t < ms; t += 50) {
                SystemClock.sleep(50);
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // The posted message only runs when the looper is idled here.
        runMainLooper(300);
    }

    private void runMainLooper(long realMs) throws Exception {
        // Interleaves main looper idling with real 10 ms sleeps. For 300 ms, that is 30 rounds, so
        // background work and main messages can both progress.
        for (long t = 0; t < realMs; t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void mainLooperMessageOverTheThresholdIsReportedOnce() throws Exception {
        startApm(300, 100);
        blockMainThread(1000);
        // Reporting is asynchronous, so the test waits up to 20 s for the first report. It then
        // checks the module header, the error class, the event type and that the stack names this
        // test.
        String report = received.poll(20, TimeUnit.SECONDS);
        assertTrue(report, report.startsWith("BLOCK ") && report.contains("\"errorClass\":\"Block\"")
                && report.contains("\"eventType\":\"lag\"") && report.contains("BlockModuleTest"));
        // A further second of silence shows that the one blocked message gave a single report.
        assertNull(received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void blockUnderTheThresholdReportsNothing() throws Exception {
        startApm(400, 100);
        blockMainThread(450);
        // Waits 2 s to be sure that no late report arrives.
        assertNull(received.poll(2, TimeUnit.SECONDS));
    }
}
