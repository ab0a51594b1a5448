/*
 * Confirms that the app's start enabled the SDK and restarts its native library. It then polls
 * SdkNativeBridge for the values that the device reports hand back under four codes.
 */
package com.dalveren.shpssdk.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.utils.SecuritySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start starts the security SDK; the SDK's init starts its native library, which runs the
 * device reports, and the reports hand their flags back to the library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceReportsTest {

    /**
     * Polls every 50 ms up to 200 times, about 10 seconds, and returns the value as last read, or
     * null if the code never arrived.
     */
    private static String awaitReceived(int code) throws InterruptedException {
        for (int i = 0; i < 200 && SdkNativeBridge.received(code) == null; i++) {
            Thread.sleep(50);
        }
        return SdkNativeBridge.received(code);
    }

    @Test
    public void theSdkStartRunsTheDeviceReports() throws Exception {
        assertTrue(SecuritySdk.getInstance().isEnabled());
        // The SDK starts once a process, in the first test's app, whose end may drop the reports
        // it posted: start the library again as the SDK's init work does.
        SdkNativeBridge.initNative();

        // The device info report: no manufacturer id was read, so its status is 1 and its value empty.
        assertEquals("1", awaitReceived(4262));
        // Empty rather than null, so the code did arrive, with no value.
        assertEquals("", awaitReceived(4263));
        // The device report: its file checks and the device's parameters.
        assertNotNull(awaitReceived(4238));
        assertNotNull(awaitReceived(4152));
    }
}
