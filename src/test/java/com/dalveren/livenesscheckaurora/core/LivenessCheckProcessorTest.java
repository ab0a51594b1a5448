/*
 * Checks how the liveness processor's config is resolved from a JSON file in the model directory,
 * and that the processor still accepts calls when its native engine is absent. The config file is
 * written first because resolveNativeFrameConfig reads it. The resolved JSON is then passed
 * straight to the processor constructor, so the steps must run in that order.
 */
package com.dalveren.livenesscheckaurora.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.iv.model.ModelUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The aurora liveness processor as its camera use case makes it: config first, then the processor. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LivenessCheckProcessorTest {

    @Test
    public void theNativeFramePolicyPicksNativeFramesOrTheDowngradeAndTheProcessorRunsWithoutItsEngine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File models = ModelUtils.INSTANCE.getModelDirectory(context, false);
        // mkdirs returns false if the directory already exists, so a directory left over in this
        // sandbox would fail the test here.
        assertTrue(models.mkdirs());
        // The policy gives product line kyc 100 and every other line (default) 0. The assertions
        // below expect kyc to ask for native frames and other lines to lose the flag.
        Files.write(new File(models, "alc_config_12_6_0_5.json").toPath(),
                "{\"android\":{\"nativeFramePolicy\":{\"kyc\":100,\"default\":0}}}".getBytes());

        // The policy takes the product line; this device has no back camera, so it is downgraded.
        JSONObject kyc = new JSONObject(LivenessCheckProcessor.resolveNativeFrameConfig(context,
                "{\"productLine\":\"kyc\",\"useNativeFrame\":true}"));
        assertTrue(kyc.optBoolean("nativeFrameCameraDowngraded"));
        assertFalse(kyc.has("useNativeFrame"));
        JSONObject other = new JSONObject(LivenessCheckProcessor.resolveNativeFrameConfig(context,
                "{\"productLine\":\"other\",\"useNativeFrame\":true}"));
        // The other product line falls to the default entry, so neither useNativeFrame nor the
        // downgrade marker is kept.
        assertFalse(other.has("useNativeFrame") || other.has("nativeFrameCameraDowngraded"));

        // The native engine does not load here: the processor takes frames and does nothing.
        FrameBank bank = new FrameBank(null);
        LivenessCheckProcessor processor = new LivenessCheckProcessor(kyc.toString(), bank, context);
        // 6 bytes is 2 * 2 * 3 / 2, the size of a 4:2:0 frame of this 2x2 shape.
        processor.receiveFrames(new byte[6], 2, 2, 0, 1L);
        // Without the engine, the initialisation code stays 0 and no session id is set, so the id
        // reads as empty.
        assertEquals(0, processor.getInitializationResult().code);
        assertEquals("", processor.getSessionId());
    }
}
