/*
 * Parses remote camera JSON into SSZRemoteCameraConfig with Gson and also hands the raw tree to
 * setRemoteJson, which the preview-key check then uses.
 */
package com.dalveren.sz.mediaeffect.entity.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Whether the remote camera config sent a preview setting: only a key in its "cameraSetting" object counts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SSZRemoteCameraConfigTest {

    private static SSZRemoteCameraConfig parse(String json) {
        JsonElement tree = JsonParser.parseString(json);
        SSZRemoteCameraConfig config = new Gson().fromJson(tree, SSZRemoteCameraConfig.class);
        // Without this call the config has no raw tree, as the unsent case below shows.
        config.setRemoteJson(tree);
        return config;
    }

    @Test
    public void aPreviewKeyCountsOnlyWhenTheCameraSettingSentIt() {
        // The top-level "fps" does not count; only the key inside cameraSetting does.
        SSZRemoteCameraConfig config = parse("{\"id\":\"b1\",\"cameraSetting\":{\"fps\":30},\"fps\":1}");
        assertTrue(config.containsKeyInPreviewConfig("fps"));
        assertFalse(config.containsKeyInPreviewConfig("resolution"));
        assertFalse(config.containsKeyInPreviewConfig(""));
        SSZRemoteCameraConfig unsent = new SSZRemoteCameraConfig();
        assertFalse(unsent.containsKeyInPreviewConfig("fps"));
        // A cameraSetting that is an array rather than an object answers false for any key.
        unsent.setRemoteJson(JsonParser.parseString("{\"cameraSetting\":[1]}"));
        assertFalse(unsent.containsKeyInPreviewConfig("fps"));
    }
}
