/*
 * Parses player cloud configs with CloudConfig's Gson and checks two uses of them. The first is
 * the maximum playback speed chosen for a device score and written to shared prefs. The second is
 * how IPv6 hosts that start with a configured prefix are stored as IPv4 in PageNameUtil.hostIpMap.
 * CloudConfig.config and the software-decode flag are static, so reset clears both after each
 * test.
 */
package com.dalveren.sz.mmsplayercommon.cloud;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.mmsplayer.util.HostIpResolver;
import com.dalveren.sz.mmsplayer.util.PageNameUtil;
import com.dalveren.sz.mmsplayercommon.cloud.model.MmsPlayerConfigModel;
import com.dalveren.sz.mmsplayercommon.util.MmsSharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player's cloud config as Gson reads it: the playback speed policy and the IPv6 host correction. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CloudConfigTest {

    @After
    public void reset() {
        CloudConfig.config = null;
        CloudConfig.disabledBySoftwareDecode = null;
    }

    @Test
    public void maxSpeedComesFromTheGlobalValueOrTheHighestTierTheScoreReaches() {
        MmsPlayerConfigModel tiers = CloudConfig.gson.fromJson("{\"max_speed_by_device_score\":["
                + "{\"min_score\":50,\"max_speed\":2},{\"min_score\":80,\"max_speed\":4},{\"min_score\":60}]}",
                MmsPlayerConfigModel.class);
        // Score 90 reaches every tier, and the highest, 80, gives 4; score 70 reaches 50 and 60,
        // but the 60 tier sets no speed, so 50's 2 applies.
        assertEquals(4, CloudConfig.resolveMaxSpeedFor(tiers, 90));
        assertEquals(2, CloudConfig.resolveMaxSpeedFor(tiers, 70));
        // Scores below every tier, and -1, get 3 when no tier applies.
        assertEquals(3, CloudConfig.resolveMaxSpeedFor(tiers, 10));
        assertEquals(3, CloudConfig.resolveMaxSpeedFor(tiers, -1));
        // A global maxSpeed takes precedence over the tiers.
        tiers.maxSpeed = 5;
        assertEquals(5, CloudConfig.resolveMaxSpeedFor(tiers, 90));

        CloudConfig.config = tiers;
        // Setting the flag writes the resolved speed to shared prefs: 5 when the flag is false and
        // 1 when it is true.
        CloudConfig.setSoftwareDecodeDisabled(false);
        assertEquals("5", MmsSharedPrefs.INSTANCE.getString("mms_max_playback_speed"));
        CloudConfig.setSoftwareDecodeDisabled(true);
        assertEquals("1", MmsSharedPrefs.INSTANCE.getString("mms_max_playback_speed"));
    }

    @Test
    public void anIpv6AddressWithACorrectionPrefixIsReducedToItsIpv4() {
        CloudConfig.config = CloudConfig.gson.fromJson(
                "{\"ipv6_correction_table\":{\"default\":[\"64:ff9b:\"]}}", MmsPlayerConfigModel.class);
        new HostIpResolver("http://[64:ff9b::a00:1]/v.mp4").run();
        new HostIpResolver("http://[2001:db8::a00:1]/v.mp4").run();

        assertEquals("10.0.0.1", PageNameUtil.hostIpMap.get("[64:ff9b::a00:1]"));
        assertEquals("2001:db8:0:0:0:0:a00:1", PageNameUtil.hostIpMap.get("[2001:db8::a00:1]"));
    }
}
