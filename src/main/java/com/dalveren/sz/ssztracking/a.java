/*
 * Passes each report object unchanged to the app tracker's performance logger; the class holds no
 * state and cannot be instantiated.
 */
package com.dalveren.sz.ssztracking;

import com.dalveren.shopeetracker.TrackerFactory;

/** Sends the media SDK's tracking reports: they go to the app tracker as SDK performance events. */
public final class a {
  private a() {
  }

  public static void e(Object report) {
    TrackerFactory.getPerformance().log(report);
  }
}
