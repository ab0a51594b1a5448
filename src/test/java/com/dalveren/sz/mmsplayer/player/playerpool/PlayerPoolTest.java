/*
 * Tests how the player pool reads its per-scene limits from the cloud player config and how the
 * device schedule picks a player count from memory tiers. Each test writes JSON into the static
 * CloudConfig.config or into the vodModel of the MmsDataManager singleton, then reads the result
 * back through the strategy or scheduler. Because that state outlives a test, it is reset after
 * every test.
 */
package com.dalveren.sz.mmsplayer.player.playerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.livelogreport.MmsDataManager;
import com.dalveren.sz.livelogreport.config.ConfigManager;
import com.dalveren.sz.livelogreport.config.model.MMSVodModel;
import com.dalveren.sz.livelogreport.deviceSchedule.DevicePlayScheduler;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerManager;
import com.dalveren.sz.mmsplayer.player.playerpool.strategy.CloudConfigStrategy;
import com.dalveren.sz.mmsplayercommon.cloud.CloudConfig;
import com.dalveren.sz.mmsplayercommon.cloud.model.MmsPlayerConfigModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The pool's cloud limits and the device schedule that caps them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlayerPoolTest {
    /**
     * These fields are static or singleton state shared by all tests, so without this reset a
     * config parsed in one test would leak into the next.
     */
    @After
    public void resetConfigs() {
        CloudConfig.config = null;
        MmsDataManager.getInstance().vodModel = new MMSVodModel();
        // The shared PlayerManager list is emptied too, so the player count starts from nothing in
        // each test.
        PlayerManager.getInstance().playerList.clear();
    }

    @Test
    public void cloudSceneLimitsAreClampedToTheMaximumAndUnknownScenesTakeSceneZeros() {
        CloudConfig.config = CloudConfig.gson.fromJson("{\"player_pool_config\":{\"max_players\":3,"
                + "\"autoplay_configs\":[{\"scene_ids\":[7],\"cap\":4,\"weight\":2},{\"scene_ids\":[8],\"cap\":1,\"weight\":3}]}}",
                MmsPlayerConfigModel.class);
        // The strategy is built after CloudConfig.config is set, so it reads the parsed JSON.
        CloudConfigStrategy strategy = new CloudConfigStrategy();
        // Drops the last entry of the shared CloudConfig.listeners list right after the strategy
        // is built, so the list does not grow with every test run.
        CloudConfig.listeners.remove(CloudConfig.listeners.size() - 1);

        // Scene 7 asks for a cap of 4, but max_players is 3, so the cap comes out as 3 while its
        // weight of 2 is kept.
        assertEquals(3, strategy.getSceneCap(7));
        assertEquals(2, strategy.getSceneWeight(7));
        assertEquals(1, strategy.getSceneWeight(8));
        // Scene 99 has no entry in the config, and its cap still comes out as 3, the pool maximum.
        assertEquals(3, strategy.getSceneCap(99));
    }

    @Test
    public void theDeviceScheduleTakesTheSmallestMemoryTierAtOrAboveTheDevicesScore() {
        // Scene 0 gets two memory tiers: a score of 90 allows 4 players, and a score of 50 allows
        // 2.
        MmsDataManager.getInstance().vodModel = CloudConfig.gson.fromJson("{\"device_constraint\":[{\"scene_ids\":[0],"
                + "\"memory_constraint\":[{\"memory_score\":90,\"max_player_count\":4},"
                + "{\"memory_score\":50,\"max_player_count\":2}]}]}", MMSVodModel.class);
        DevicePlayScheduler scheduler = new DevicePlayScheduler();

        DevicePlayScheduler.updatePlayConstraint(scheduler);

        // The expected count of 2 means the 50 tier is the one picked, both as the overall maximum
        // and as scene 0's own constraint.
        assertEquals(2, scheduler.mSupportMaxPlayerCount);
        assertEquals(2, scheduler.mPlayConstraints.get(0).maxPlayerCount);
    }

    @Test
    public void aConfigWithoutDeviceConstraintsClearsTheEarlierScenesLimits() {
        MmsDataManager.getInstance().vodModel = CloudConfig.gson.fromJson("{\"device_constraint\":[{\"scene_ids\":[0],"
                + "\"memory_constraint\":[{\"memory_score\":90,\"max_player_count\":4}]}]}", MMSVodModel.class);
        DevicePlayScheduler scheduler = new DevicePlayScheduler();
        DevicePlayScheduler.updatePlayConstraint(scheduler);

        // Swapping in an empty model and updating the same scheduler again checks that the limits
        // from the first update are dropped rather than kept.
        MmsDataManager.getInstance().vodModel = new MMSVodModel();
        DevicePlayScheduler.updatePlayConstraint(scheduler);

        assertTrue(scheduler.mPlayConstraints.isEmpty());
        // After the second update, the scene format constraint held by the ConfigManager singleton
        // must be the empty JSON object.
        assertEquals("{}", ConfigManager.getInstance().sceneFormatConstraint);
    }
}
