/*
 * Reconfigures RiskManager's singleton and reports a display with id 7 as added. It asks the SDK
 * for risks under a mask three times: outside a call, with the audio mode set to
 * MODE_IN_COMMUNICATION, and under a different mask. The display is removed in a finally block so
 * it does not outlive the test in the shared singleton.
 */
package com.dalveren.shpssdk.utils.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.dalveren.shpssdk.SPSAssessRisk;
import com.dalveren.shpssdk.utils.SecuritySdk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's risk query: during a call, a secondary display that the display manager reported is
 * answered as a screen-share overlay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RiskManagerTest {

    @Test
    public void aDisplayAddedDuringACallIsReportedAsAnOverlay() {
        // The SDK must already be running from the app's start; configure only resets its risk
        // checks.
        assertTrue(SecuritySdk.getInstance().isEnabled());
        Context app = RuntimeEnvironment.getApplication();
        // The SDK starts once a process, in the first test's app: set up the risk checks again for
        // this app as the SDK's init work does with the app's settings (no polling).
        RiskManager.getInstance().configure(false, false, 0L, false);
        RiskManager.getInstance().onDisplayAdded(7);
        try {
            // Not in a call: no overlay.
            assertTrue(SecuritySdk.getInstance().getRisks(0x80).isEmpty());

            ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                    .setMode(AudioManager.MODE_IN_COMMUNICATION);
            // 0x80 is 128, the type the returned risk carries, and its ext info begins with the
            // display id 7.
            List<SPSAssessRisk> risks = SecuritySdk.getInstance().getRisks(0x80);
            assertEquals(1, risks.size());
            assertEquals(128, risks.get(0).getType());
            assertEquals(1, risks.get(0).getExtInfoType());
            assertTrue(risks.get(0).getExtInfo().startsWith("7"));
            // Not asked for: no overlay.
            assertTrue(SecuritySdk.getInstance().getRisks(0x20).isEmpty());
        } finally {
            RiskManager.getInstance().onDisplayRemoved(7);
        }
    }
}
