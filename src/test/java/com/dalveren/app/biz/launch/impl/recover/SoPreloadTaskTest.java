/*
 * Checks that the so preload task logged its start under the Launch tag and left the Hermes debug
 * constant set to true, once the launch framework reports its background phase done. The task may
 * still be queued, so both conditions are polled for up to ten seconds before they are asserted.
 * The helper scans the log Robolectric captures.
 */
package com.dalveren.app.biz.launch.impl.recover;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.application.launch.framework.PipelinePhase;
import com.facebook.react.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The launch list's so preload ran at the start: it turned the Hermes debug switch off before the
 * native classes loaded, and their failing native load (none on the JVM) did not stop the launch.
 */
@RunWith(RobolectricTestRunner.class)
public class SoPreloadTaskTest {

    @Test
    public void theStartPreloadsTheReactNativeLibraries() throws InterruptedException {
        // The phase check comes first, so a launch that never reached that phase fails here rather
        // than as a timeout below.
        assertTrue(LaunchFramework.instance.isPhaseCompleted(PipelinePhase.BACKGROUND));
        // The task runs on the IO pool, which may not have reached it yet.
        long deadline = System.currentTimeMillis() + 10000;
        while (!(logged("preload so start") && Constants.ENABLE_REMOVE_HERMES_DEBUG)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The asserts repeat the loop's condition, so a timeout reports which of the two never
        // held.
        assertTrue(logged("preload so start"));
        assertTrue(Constants.ENABLE_REMOVE_HERMES_DEBUG);
    }

    private static boolean logged(String message) {
        // Matches the whole message exactly, so a line with extra text does not count.
        return ShadowLog.getLogsForTag("Launch").stream().anyMatch(log -> message.equals(log.msg));
    }
}
