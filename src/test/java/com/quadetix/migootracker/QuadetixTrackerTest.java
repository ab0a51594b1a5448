/*
 * Tests the tracker singleton as the Robolectric-built application has already set it up, with no
 * setup in the test itself. It checks the tracker's context, a session id that stays stable across
 * calls, a filled-in locale, the read-data bridges and foreground tracking.
 */
package com.quadetix.migootracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadetix.validate.TrackingReadDataCallBacks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The UBT tracker as the app's start initializes it. */
@RunWith(RobolectricTestRunner.class)
public class QuadetixTrackerTest {
  @Test
  public void startInitializesTheTrackerAndItFeedsValidatorReaders() {
    assertTrue(QuadetixTracker.isInitialized());
    QuadetixTracker tracker = QuadetixTracker.getInstance();
    assertEquals(RuntimeEnvironment.getApplication(), tracker.getContext());
    assertEquals(tracker.getSessionId(), tracker.getSessionId());
    assertFalse(tracker.getTrackingMeta().locale.isEmpty());

    List<String> read = new ArrayList<>();
    TrackingReadDataCallBacks reader = read::add;
    tracker.addReadDataBridge(reader);
    // Adding the same reader twice still delivers one copy of the data, and after removal it
    // receives nothing, so read ends with one entry.
    tracker.addReadDataBridge(reader);
    tracker.readValidateData("{\"event\":\"click\"}");
    tracker.removeReadDataBridge(reader);
    tracker.readValidateData("ignored");
    assertEquals(1, read.size());

    assertFalse(tracker.isForeground());
    // setup() takes a plain Activity through create, start and resume, which the tracker is
    // expected to see as the app coming to the foreground.
    Robolectric.buildActivity(android.app.Activity.class).setup();
    assertTrue(tracker.isForeground());
  }
}
