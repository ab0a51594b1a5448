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
    public void theStartPreloadsTheReactNativeLibraries() {
        assertTrue(LaunchFramework.instance.isPhaseCompleted(PipelinePhase.BACKGROUND));
        assertTrue(Constants.ENABLE_REMOVE_HERMES_DEBUG);
        assertTrue(ShadowLog.getLogsForTag("Launch").stream().anyMatch(log -> "preload so start".equals(log.msg)));
    }
}
