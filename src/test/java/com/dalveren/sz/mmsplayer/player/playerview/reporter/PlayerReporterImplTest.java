/*
 * Checks the JSON that PlayerReporterImpl logs for the play-state event 10121 and the playing
 * event 10128. Reports are built on ReportExecutor and written to the log under ReportUtils.TAG as
 * a line starting with event=, the id and a space, followed by params= and the JSON. lastReport
 * queues a marker task behind them and parses the last matching line. The host IP map and the
 * prefetch trace-id cache that the reporter reads are static; each test fills them and tearDown
 * clears them. Several -1 arguments are left out of the JSON.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.PlayerInfo;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayer.strategy.util.PrefetchInfoCache;
import com.dalveren.sz.mmsplayer.util.PageNameUtil;
import com.dalveren.sz.mmsplayercommon.util.MmsSharedPrefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The playback reports: what each event carries, what it leaves out, and the common part it refreshes. */
@RunWith(RobolectricTestRunner.class)
public class PlayerReporterImplTest {

    @After
    public void tearDown() {
        PageNameUtil.hostIpMap.clear();
        PrefetchInfoCache.getInstance().traceIdMap.clear();
    }

    /** The params of the last report of the event, once the queued reports are sent. */
    private static JsonObject lastReport(int eventId) throws InterruptedException {
        // The marker is queued after the reports, so once it counts down, the reports before it
        // have run, provided the executor runs tasks in order; the 5 s wait puts a limit on a
        // stuck executor.
        CountDownLatch sent = new CountDownLatch(1);
        ReportExecutor.submit(sent::countDown);
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        String params = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReportUtils.TAG)) {
            // The trailing space keeps id 1012 from matching 10121 lines; later matches overwrite
            // params, so the last report wins.
            if (item.msg.startsWith("event=" + eventId + " ")) {
                // 8 is the length of " params=", so the substring starts at the JSON.
                params = item.msg.substring(item.msg.indexOf(" params=") + 8);
            }
        }
        return params == null ? null : JsonParser.parseString(params).getAsJsonObject();
    }

    /**
     * A reporter with a fixed common part: a URL, vid v1, format 2 and a trace id; the first
     * test's prefetch cache key v1_2 matches that vid and format.
     */
    private static PlayerReporterImpl reporter() {
        PlayerReporterImpl reporter = new PlayerReporterImpl();
        reporter.vodCommon = new VodCommon();
        reporter.vodCommon.url = "https://video.example.com/v/1.mp4";
        reporter.vodCommon.vid = "v1";
        reporter.vodCommon.format = "2";
        reporter.vodCommon.traceId = "trace-1";
        reporter.playerInfo = new PlayerInfo();
        return reporter;
    }

    @Test
    public void aPlayStateReportCarriesTheRefreshedCommonPartAndLeavesOutUnknownValues() throws Exception {
        // The device score is stored as a string in shared prefs and read when the report is
        // built.
        MmsSharedPrefs.INSTANCE.putString("mms_device_score", "87");
        PageNameUtil.hostIpMap.put("video.example.com", "10.0.0.7");
        PrefetchInfoCache.getInstance().traceIdMap.put("v1_2", "prefetch-9");
        PlayerReporterImpl reporter = reporter();
        reporter.bufferedFirstPkgCost = 120;

        // The -1 error code and null message keep both error keys out; of these arguments, action
        // 7, the cache hit and the startplay cost of 400 are checked below.
        reporter.reportPlayState(7, -1, -1, null, true, -1, 3000, 2500, 350, -1L, 400, 512L, 1, -1L);
        JsonObject event = lastReport(10121);
        assertTrue(reporter.errorFlag);
        assertEquals(7, event.get("action").getAsInt());
        assertTrue(event.get("hit_cache").getAsBoolean());
        assertFalse(event.has("error_code"));
        assertFalse(event.has("error_message"));
        // Bandwidth only with multi-bitrate; the first-frame cost only once a first frame time is known.
        assertFalse(event.has("bandwidth_window"));
        assertFalse(event.has("startplay_to_firstframe_time"));
        assertEquals(400, event.get("startplay_cost").getAsInt());
        // first_status_code comes from the bufferedFirstPkgCost field set above, not from an
        // argument.
        assertEquals(120, event.get("first_status_code").getAsInt());
        assertFalse(event.has("final_status_code"));
        JsonObject common = event.getAsJsonObject("vod_common");
        // cdnServerIp is looked up in PageNameUtil.hostIpMap by the URL's host, and the prefetch
        // info wraps the cached trace id for v1_2 in a JSON string.
        assertEquals("10.0.0.7", common.get("cdnServerIp").getAsString());
        assertEquals(87, JsonParser.parseString(common.get("playerAdditionInfo").getAsString())
                .getAsJsonObject().get("device_model_score").getAsInt());
        assertEquals("{\"traceId\":\"prefetch-9\"}", common.get("prefetchInfo").getAsString());

        // A score that is no number is reported as -1; the prefetch info, once set, stays.
        MmsSharedPrefs.INSTANCE.putString("mms_device_score", "high");
        PrefetchInfoCache.getInstance().traceIdMap.put("v1_2", "prefetch-10");
        // Turning on multi-bitrate lets the 3000 bandwidth window through in the next report,
        // along with a max_locate_bitrate of -1.
        reporter.playerInfo.multiBitrateEnabled = true;
        // An empty error message is still sent, unlike the null one above, and passing 900 as the
        // first frame time brings in the 350 ms start-to-first-frame cost.
        reporter.reportPlayState(2, 40003, 12, "", false, -1, 3000, -1, 350, 900L, -1, -1L, -1, -1L);
        event = lastReport(10121);
        assertEquals(40003, event.get("error_code").getAsInt());
        assertEquals("", event.get("error_message").getAsString());
        assertEquals(3000, event.get("bandwidth_window").getAsInt());
        assertEquals(-1, event.get("max_locate_bitrate").getAsInt());
        assertEquals(350, event.get("startplay_to_firstframe_time").getAsInt());
        common = event.getAsJsonObject("vod_common");
        assertEquals(-1, JsonParser.parseString(common.get("playerAdditionInfo").getAsString())
                .getAsJsonObject().get("device_model_score").getAsInt());
        // The new cache entry prefetch-10 is not used, because the prefetch info already set on
        // the common part is kept.
        assertEquals("{\"traceId\":\"prefetch-9\"}", common.get("prefetchInfo").getAsString());
    }

    @Test
    public void aPlayingReportSendsTheLagCountOnlyWithTheLagDurationAndReadsMemoryWhenSent() throws Exception {
        PlayerReporterImpl reporter = reporter();
        // With no URL there is no host to look up, so cdnServerIp is absent from the common part.
        reporter.vodCommon.url = null;
        // Memory values are passed as suppliers that are read only when the report is built; the
        // process memory of 210.5 is sent and the machine memory of -1 is left out.
        reporter.reportPlayingState(1, -1, 5000L, -1, -1, -1, () -> 210.5, () -> -1.0, 12.5, -1, -1,
                800, 1500, -1L, -1L, 4);
        JsonObject event = lastReport(10128);
        assertEquals(5000L, event.get("user_playing_time").getAsLong());
        assertEquals(210.5, event.get("process_memory").getAsDouble(), 0.0);
        assertFalse(event.has("machine_memory"));
        // Without a lag duration (-1), the lag count of 4 is left out; without hasBandwidthWindow,
        // the window of 800 is left out as well.
        assertFalse(event.has("lag_count"));
        assertFalse(event.has("bandwidth_window"));
        assertNull(event.getAsJsonObject("vod_common").get("cdnServerIp"));

        // Now the window of 800 and the bitrate of 1500 are sent, and the lag duration of 2400
        // brings the count of 4 with it.
        reporter.playerInfo.hasBandwidthWindow = true;
        reporter.reportPlayingState(1, -1, 5000L, -1, -1, -1, () -> -1.0, () -> -1.0, -1, -1, -1,
                800, 1500, -1L, 2400L, 4);
        event = lastReport(10128);
        assertEquals(2400L, event.get("total_lag_duration").getAsLong());
        assertEquals(4, event.get("lag_count").getAsInt());
        assertEquals(800, event.get("bandwidth_window").getAsInt());
        assertEquals(1500, event.get("max_locate_bitrate").getAsInt());
    }
}
