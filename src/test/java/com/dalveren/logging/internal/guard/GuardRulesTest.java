/*
 * Tests the admission guards, which all keep static shared state: OverviewLimiter with
 * GuardState's daily count and limit, FailureGuard's storage circuit breaker, DailyWriteGuard's
 * file write count, and SubCategoryCounter's per-day counts. The tests change those statics
 * directly. After every test, restore puts back the limit, the counters and the flags, with the
 * GuardState part done under the same lock the tests take, so the next test starts with every
 * guard open.
 */
package com.dalveren.logging.internal.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.logging.LoggingTestSupport;
import com.dalveren.logging.internal.SessionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Admission rules: the overview daily limit, the storage circuit breaker, the file write limit. */
@RunWith(RobolectricTestRunner.class)
public class GuardRulesTest {
  /**
   * Saved when the test instance is created, so restore can put the original limit back.
   */
  private final int limit = GuardState.overviewLimit;

  @After
  public void restore() {
    synchronized (GuardState.INSTANCE) {
      GuardState.overviewLimit = limit;
      GuardState.limitHit = false;
      GuardState.count = 0;
    }
    FailureGuard.INSTANCE.resetSqlite();
    DailyWriteGuard.INSTANCE.setLevel(0);
    DailyWriteGuard.dailyCount.set(0);
    DailyWriteGuard.limitReached = false;
  }

  @Test
  public void overviewLimitRefusesOnceReachedAndStaysShut() throws Exception {
    // Drains so pending work from earlier tests is settled before the limit is set from it.
    LoggingTestSupport.drain();
    synchronized (GuardState.INSTANCE) {
      GuardState.count = 0;
      // With count at 0 and the limit one above the pending count, the first acquire is expected
      // to pass and the second to be refused.
      GuardState.overviewLimit = GuardState.pending.get() + 1;
    }
    assertNotNull(OverviewLimiter.INSTANCE.acquire("customEvent", "", "share", false));
    assertNull(OverviewLimiter.INSTANCE.acquire("customEvent", "", "share", false));
    // Raising the limit does not reopen the gate; limitHit stays set until restore clears it.
    GuardState.overviewLimit = Integer.MAX_VALUE;
    assertNull("sticky until the day's state is reset", OverviewLimiter.INSTANCE.acquire("customEvent", "", "x", false));
    // With limitHit set, a metric acquire (last argument true) still returns a permit object, but
    // its allowed flag is false.
    assertFalse("metrics get a permit that is not counted", OverviewLimiter.INSTANCE.acquire("memory", "", "x", true).allowed);
  }

  @Test
  public void consecutiveStorageFailuresOpenTheCircuitUntilTheNextSession() {
    // threshold - 1 failures leave the breaker closed. After the reset, one failure plus threshold
    // - 1 more make threshold in a row, which trips it.
    int threshold = FailureGuard.INSTANCE.getThreshold();
    for (int i = 1; i < threshold; i++) {
      FailureGuard.INSTANCE.increaseSqlite();
    }
    FailureGuard.INSTANCE.resetSqlite();
    FailureGuard.INSTANCE.increaseSqlite();
    assertFalse("a success in between starts the count again", FailureGuard.tripped);
    for (int i = 1; i < threshold; i++) {
      FailureGuard.INSTANCE.increaseSqlite();
    }
    assertTrue(FailureGuard.tripped);
    // While the breaker is tripped, acquire refuses even a request the limit would admit.
    assertNull(OverviewLimiter.INSTANCE.acquire("customEvent", "", "share", false));
    // A new session closes the breaker.
    SessionState.INSTANCE.resetSession();
    assertFalse(FailureGuard.tripped);
  }

  @Test
  public void dailyFileWriteLimitDropsWritesPastIt() {
    // Sets the daily limit two above the current count, so the next two checks pass and the third
    // fails.
    DailyWriteGuard.INSTANCE.setLevel(DailyWriteGuard.dailyCount.get() + 2);
    assertTrue(DailyWriteGuard.INSTANCE.isEnabled());
    assertTrue(DailyWriteGuard.INSTANCE.isEnabled());
    assertFalse(DailyWriteGuard.INSTANCE.isEnabled());
    // A negative level falls back to a limit of 1_000_000.
    DailyWriteGuard.INSTANCE.setLevel(-5);
    assertEquals(1_000_000, DailyWriteGuard.dailyLimit);
  }

  @Test
  public void subCategoryCountsStartAgainOnANewDay() {
    // The counter's static day and counts are changed while holding its lock.
    synchronized (SubCategoryCounter.INSTANCE) {
      SubCategoryCounter.INSTANCE.refreshDay();
      int today = SubCategoryCounter.day;
      // A past day number plus a stored count makes refreshDay see a day change. It is expected to
      // restore today's number and drop the counts.
      SubCategoryCounter.day = 20000101;
      SubCategoryCounter.counts.put("customEvent:share", 120);
      SubCategoryCounter.INSTANCE.refreshDay();
      assertEquals(today, SubCategoryCounter.day);
      assertNull(SubCategoryCounter.counts.get("customEvent:share"));
    }
  }
}
