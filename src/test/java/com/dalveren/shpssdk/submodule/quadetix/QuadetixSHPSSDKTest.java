/*
 * Reads the static risk token that BaseTracker holds and expects "0", the value traced below for a
 * run with no native library, no stored id and no status meta-data.
 */
package com.dalveren.shpssdk.submodule.quadetix;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.biz.home.ui.home.native_home.tracker.BaseTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The risk token the home's trackers and JS globals carry, as the security SDK resolves it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuadetixSHPSSDKTest {

    @Test
    public void withNoStoredTokenAndNoSdkDataTheTokenIsTheSdkStatus() {
        // The native library is absent: no stored id and no data string, so the SDK's status code
        // (the manifest's meta-data, absent here: 0) stands for the token.
        assertEquals("0", BaseTracker.riskToken.getValue());
    }
}
