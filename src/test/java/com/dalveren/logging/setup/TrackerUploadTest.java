/*
 * Tests the UBT tracker set up by LoggingSetup.initTracker against a local collector. startTracker
 * stores the collector's URL under ubt_tracking_url before initTracker runs, so the tracker posts
 * there, and each test closes the collector when done. Uploads run on the tracker's network
 * executor, and drainNetwork waits on that executor before the collector is checked. The tests
 * cover APMS packets sent at once, and UBT events that stay stored after a failed upload until a
 * later upload succeeds, after which they are not sent again.
 */
package com.dalveren.logging.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.logging.LoggingTestSupport;
import com.dalveren.luban.trackershopee.ShopeeApmsTracker;
import com.dalveren.shopeetracker.TrackerFactory;
import com.dalveren.shopeetracker.model.EventDataSource;
import com.quadetix.migootracker.QuadetixTracker;
import com.quadetix.migootracker.manager.ExecutorsManager;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The UBT tracker as the start initialises it, its tracking URL a collector on this machine. */
@RunWith(RobolectricTestRunner.class)
public class TrackerUploadTest {
  private static LoggingTestSupport.Collector startTracker() throws Exception {
    LoggingTestSupport.Collector collector = new LoggingTestSupport.Collector();
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences settings = app.getSharedPreferences(LoggingSetup.SETTINGS, Context.MODE_PRIVATE);
    // commit stores the URL synchronously, before initTracker reads the settings.
    settings.edit().putString("ubt_tracking_url", collector.url()).commit();
    LoggingSetup.initTracker(app, settings, new LoggingSetup.AppApiProvider(app, settings), 0);
    return collector;
  }

  private static void drainNetwork() throws Exception {
    // Waits up to 10 seconds for the tasks queued before it on the network executor.
    ExecutorsManager.INSTANCE.getNetworkService().submit(() -> { }).get(10, TimeUnit.SECONDS);
  }

  @Test
  public void apmsPacketsReachTheCollectorThroughTheUbtTracker() throws Exception {
    try (LoggingTestSupport.Collector collector = startTracker()) {
      // No drain follows, so the send finishes within syncLog and the collector already holds the
      // body.
      assertTrue(new ShopeeApmsTracker().syncLog(new byte[] {1, 2, 3}));
      assertEquals(1, collector.bodies.size());
      // The body is the three raw bytes, with nothing added.
      assertEquals(3, collector.bodies.get(0).length);
      assertEquals(String.valueOf(QuadetixTracker.EVENT_TYPE_APMS), collector.headers.get(0).getFirst("X-Event-Type"));
    }
  }

  @Test
  public void ubtEventsStayStoredUntilAnUploadSendsThem() throws Exception {
    try (LoggingTestSupport.Collector collector = startTracker()) {
      // First send what earlier tests of this process left stored (the app's tracker has no URL there).
      QuadetixTracker.getInstance().notifyToUpLoad();
      drainNetwork();
      // Cleared so the counts below cover only this test's requests.
      collector.bodies.clear();
      collector.headers.clear();
      // With status 500 the first upload of the new event fails.
      collector.status = 500;
      TrackerFactory.getUbtTracker().trackEvent(new EventDataSource("install", "", "", "", "", java.util.Collections.emptyMap()));
      drainNetwork();
      // The event was sent once right away and rejected, which leaves it stored.
      assertEquals(1, collector.bodies.size());
      collector.status = 200;
      QuadetixTracker.getInstance().notifyToUpLoad();
      drainNetwork();
      // With status 200 the stored event is sent again as the second body.
      assertEquals(2, collector.bodies.size());
      assertTrue(new String(collector.bodies.get(1), StandardCharsets.UTF_8).contains("\"event\":\"install\""));
      assertEquals(String.valueOf(QuadetixTracker.EVENT_TYPE_UBT), collector.headers.get(1).getFirst("X-Event-Type"));
      QuadetixTracker.getInstance().notifyToUpLoad();
      drainNetwork();
      // After the successful upload nothing is left stored, so another upload sends nothing.
      assertEquals(2, collector.bodies.size());
    }
  }
}
