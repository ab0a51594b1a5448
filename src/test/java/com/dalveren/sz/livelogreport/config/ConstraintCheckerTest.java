/*
 * Parses an mms_vod config with Gson and asks ConstraintChecker whether hardware decoding is
 * disabled for a given scene.
 */
package com.dalveren.sz.livelogreport.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.livelogreport.config.model.MMSVodModel;
import com.google.gson.Gson;

import org.junit.Test;

/** The mms_vod config's device constraints as Gson reads them: a scene's entry, else scene 0's; the last codec entry wins. */
public class ConstraintCheckerTest {

    @Test
    public void hardwareDecodingFollowsTheSceneEntryOrTheDefault() {
        MMSVodModel model = new Gson().fromJson("{\"device_constraint\":["
                + "{\"scene_ids\":[0],\"codec_constraint\":[{\"codec\":\"H264\",\"hw_enable\":false}]},"
                + "{\"scene_ids\":[5,7],\"codec_constraint\":[{\"codec\":\"H265\",\"hw_enable\":false},"
                + "{\"codec\":\"H265\",\"hw_enable\":true}]}]}", MMSVodModel.class);

        // Scene 7 hits the [5,7] entry, whose two H265 entries end with hw_enable true, so it is
        // not disabled. Scene 3 has no entry and falls back to scene 0's H264 false. A null list
        // disables nothing.
        assertFalse(ConstraintChecker.isHwDisabledForDevice(model.getDeviceConstraintModels(), 7));
        assertTrue(ConstraintChecker.isHwDisabledForDevice(model.getDeviceConstraintModels(), 3));
        assertFalse(ConstraintChecker.isHwDisabledForDevice(null, 3));
    }
}
