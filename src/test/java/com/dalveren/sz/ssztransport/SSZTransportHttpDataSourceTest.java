/*
 * Checks SSZTransportHttpDataSource against a stub server, and the reports SSZAVTransport emits
 * through the tracker installed in setUp. open returns the content length or -1, read fills the
 * caller's buffer over several calls, and closing sends one action report recording the bytes
 * read. Reports carry the transport state (NAT type, P2P info, data source type) set before them,
 * except state set before the very first report, which is dropped.
 */
package com.dalveren.sz.ssztransport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.app.StubServer;
import com.dalveren.livetechtrackreport.c;
import com.dalveren.livetechtrackreport.creator.a;
import com.dalveren.shopeetracker.TrackerFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transport data source over a local server, and the live-tech reports its library sends. */
@RunWith(RobolectricTestRunner.class)
public class SSZTransportHttpDataSourceTest {
  /**
   * Every report handed to the tracker's third slot, in order.
   */
  private final List<Object> reports = new ArrayList<>();

  @Before
  public void setUp() {
    // Runs before each test, since both tests assert on how the first report is handled.
    c.a(null).g = null;
    // Keeps the current APMS and UBT trackers and puts reports::add in the third slot, so this
    // list collects the reports.
    TrackerFactory.install(TrackerFactory.getApmsTracker(), TrackerFactory.getUbtTracker(), reports::add);
  }

  @Test
  public void fetchReadsInChunksAndClosingSendsTheActionReport() throws Exception {
    StringBuilder text = new StringBuilder();
    byte[] expected;
    // About 2.5 million ASCII characters of 0,1,2,…, so the byte count equals the character count
    // and the body takes many reads.
    for (int i = 0; text.length() < 2_500_000; i++) {
      text.append(i).append(',');
    }
    try (StubServer server = new StubServer()) {
      server.body = text.toString();
      expected = server.body.getBytes(StandardCharsets.UTF_8);
      SSZTransportHttpDataSource source = new SSZTransportHttpDataSource(
          SSZAVTransport.DataSourceType.SOURCE_HTTP, 0, 0, 0, "");
      // open answers with the body's length in bytes.
      assertEquals(expected.length, source.open(server.url() + "video.mp4"));
      byte[] read = new byte[expected.length];
      int total = 0;
      while (total < read.length) {
        int count = source.read(read, total, read.length - total);
        // A read of zero or less ends the loop, so a short body fails the array check instead of
        // hanging.
        if (count <= 0) {
          break;
        }
        total += count;
      }
      source.close();
      assertArrayEquals(expected, read);
      assertEquals("/video.mp4", server.requests.get(0));
    }
    assertEquals(1, reports.size());
    a.Report report = (a.Report) reports.get(0);
    assertEquals(60002, report.event_id);
    JSONObject body = new JSONObject(report.body);
    assertEquals(expected.length, body.getLong("bytes"));
    // The data source was set before the first report made the creator: it was dropped.
    assertEquals(SSZAVTransport.DataSourceType.SOURCE_NONE, report.data_source_type);
  }

  @Test
  public void stateSetBeforeTheFirstReportIsDroppedAndLaterStateRidesOnEachReport() {
    // This NAT type comes before any report and is dropped: the heartbeat below carries 0.
    SSZAVTransport.reportNatType(3);
    SSZAVTransport.reportActionEvent(0, "beat");
    // Set after the first report, so this NAT type, the P2P info and the data source type all ride
    // on the next report.
    SSZAVTransport.reportNatType(2);
    SSZAVTransport.reportP2PInfo("peers=4");
    SSZAVTransport.setDataSourceType(SSZAVTransport.DataSourceType.SOURCE_P2P);
    SSZAVTransport.reportActionEventFromByteBody(5, new byte[] {1, 2, 3});

    a.Report heartBeat = (a.Report) reports.get(0);
    assertEquals(60001, heartBeat.event_id);
    assertEquals(0, heartBeat.nat_type);
    assertNull(heartBeat.p2p_info);
    a.Report action = (a.Report) reports.get(1);
    assertEquals(60002, action.event_id);
    assertEquals(2, action.nat_type);
    assertEquals("peers=4", action.p2p_info);
    assertEquals(SSZAVTransport.DataSourceType.SOURCE_P2P, action.data_source_type);
    assertEquals("AQID", action.body);
  }

  @Test
  public void aFailedOpenAnswersMinusOneAndReadsNothing() throws Exception {
    try (StubServer server = new StubServer()) {
      server.status = 404;
      SSZTransportHttpDataSource source = new SSZTransportHttpDataSource(
          SSZAVTransport.DataSourceType.SOURCE_HTTP, 0, 0, 0, "");
      assertEquals(-1, source.open(server.url() + "missing.mp4"));
      assertEquals(-1, source.read(new byte[16], 0, 16));
    }
  }
}
