package com.dalveren.app.infra.utils;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.arch.network.util.TimeProvider;

public class DurationFormatter implements TimeProvider {

  @Override public int now() {
    return TimeHelper.now();
  }

  /**
   * Duration is in minutes: 125 gives "2:05", 60 gives "1:00".
   */
  public static String format(int duration) {
    int hours = duration / 60;
    int mins = duration % 60;
    return "" + hours + ':' + (mins < 10 ? "0" : "") + mins;
  }
}
