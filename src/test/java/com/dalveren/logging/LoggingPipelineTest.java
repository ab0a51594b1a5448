/*
 * End-to-end tests of the logging SDK. Events from the behavior logger and the runtime monitor are
 * stored as rows of type 2 and 4. EventReporter then sends them to a local collector as LogBatch
 * protobuf bodies. Before anything is sent, the collector URL is stored in the setup's
 * preferences, the write queue is drained, storage is cleared and all toggles are switched on, so
 * row counts start at zero. A second test checks that tracer output lands in the day's log file.
 */
package com.dalveren.logging;

import static com.dalveren.logging.LoggingTestSupport.drain;
import static com.dalveren.logging.LoggingTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.logging.api.behavior.BehaviorRecord;
import com.dalveren.logging.api.monitor.RuntimeType;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.impl.LogContextImpl;
import com.dalveren.logging.internal.sender.EventReporter;
import com.dalveren.logging.model.LogBatchOuterClass.Data;
import com.dalveren.logging.model.LogBatchOuterClass.LogBatch;
import com.dalveren.logging.setup.LoggingSetup;
import com.dalveren.logging.splogger.LoggerConsumer;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK as the app's start sets it up: events stored in SQLite, sent as protobuf batches. */
@RunWith(RobolectricTestRunner.class)
public class LoggingPipelineTest {
  @Test
  public void behaviorAndMonitorEventsAreStoredThenSentToTheCollector() throws Exception {
    // LoggingRegistry must already hold the LogContextImpl set up when the test application
    // started.
    assertTrue(LoggingRegistry.logger instanceof LogContextImpl);
    try (LoggingTestSupport.Collector collector = new LoggingTestSupport.Collector()) {
      // commit writes synchronously, so the URL is stored before any send below.
      RuntimeEnvironment.getApplication().getSharedPreferences(LoggingSetup.SETTINGS, Context.MODE_PRIVATE)
          .edit().putString("upload_url", collector.url()).commit();
      // Drains first so events still queued from start-up are stored, and so removed by clear,
      // rather than landing afterwards.
      drain();
      LoggingTestSupport.clear();
      ConfigManager2.INSTANCE.updateToggles(true, true, true, true);
      BehaviorRecord record = new BehaviorRecord();
      record.setTargetName("buy_button");
      record.setPageId("cart");
      LoggingRegistry.behaviorLogger.onError(record);
      LoggingRegistry.monitor.reportRuntime(RuntimeType.RN, "home", Collections.singletonMap("bizType", "shop"));
      drain();
      // One type 2 row from onError and one type 4 row from the runtime report.
      assertEquals(1, rows(2));
      assertEquals(1, rows(4));

      // Each report returns a future. Waiting on it, with a ten-second limit, makes the send
      // finish before the collector is inspected.
      EventReporter.INSTANCE.report("userBehavior", "test").get(10, TimeUnit.SECONDS);
      EventReporter.INSTANCE.report("monitorLog", "test").get(10, TimeUnit.SECONDS);

      assertEquals(2, collector.bodies.size());
      Data clicked = LogBatch.parseFrom(collector.bodies.get(0)).getData(0);
      // The onError record is expected under sub category clicked, with the target name as the
      // event name.
      assertEquals("userBehavior/clicked/buy_button",
          clicked.getLogCategory() + "/" + clicked.getSubCategory() + "/" + clicked.getEventName());
      assertTrue(clicked.getPayload().toStringUtf8().contains("\"pageId\":\"cart\""));
      Data route = LogBatch.parseFrom(collector.bodies.get(1)).getData(0);
      assertEquals("route/rn/home", route.getLogCategory() + "/" + route.getSubCategory() + "/" + route.getEventName());
      assertEquals("application/octet-stream", collector.headers.get(0).getFirst("Content-Type"));
      // The signature header must be exactly 32 lowercase hex characters.
      assertTrue(collector.headers.get(0).getFirst("X-Log-Signature").matches("[0-9a-f]{32}"));
      // A successful send deletes the rows it sent.
      assertEquals(0, rows(2) + rows(4));

      // A failed send keeps the events for the next try.
      collector.status = 500;
      // onCreate stores one new type 2 row, which the 500 answer must leave in place.
      LoggingRegistry.behaviorLogger.onCreate(record);
      drain();
      EventReporter.INSTANCE.report("userBehavior", "test").get(10, TimeUnit.SECONDS);
      // The failed request still reached the collector, so the body count grows to 3.
      assertEquals(3, collector.bodies.size());
      assertEquals(1, rows(2));
      // Too many requests: the events count as sent and are not resent.
      collector.status = 429;
      EventReporter.INSTANCE.report("userBehavior", "test").get(10, TimeUnit.SECONDS);
      // Unlike the 500 case, the 429 answer deletes the row; no fourth body is checked here.
      assertEquals(0, rows(2));
    }
  }

  @Test
  public void traceLogGoesToTheDaysLogFile() throws Exception {
    drain();
    JsonObject attrs = new JsonObject();
    attrs.addProperty("orderId", "42");
    LoggingRegistry.tracer.info(attrs, "checkout", "paid");
    // Only the first file listed is read, so the test expects the logger directory to hold just
    // the day's file.
    File[] files = LoggerConsumer.logDir.listFiles();
    String text = new String(Files.readAllBytes(files[0].toPath()));
    assertTrue(text, text.contains("\"t\":\"checkout\"") && text.contains("\"msg\":\"paid\"") && text.contains("\"orderId\":\"42\""));
  }
}
