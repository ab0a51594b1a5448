package com.dalveren.app.infra.performance.api.log;

import java.util.Comparator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for a performance logger with a level, a tag and a comparator for ordering log lines.
 */
public interface PerformanceLogger {

  boolean isEnabled();

  int getLevel();

  /**
   * The listener receives each log action as a deferred block, so it can choose when to run it.
   */
  void setLogListener(Function1<? super Function0<Unit>, Unit> listener);

  @NotNull
  String getTag();

  /**
   * Takes a pair of metric names and values; the flag marks whether the values are estimated.
   */
  void logMetrics(Pair<? extends List<String>, ? extends List<Double>> data, boolean isEstimated);

  @NotNull
  Comparator<String> getComparator();

  @NotNull
  List<String> getLogs();

  void flush();
}
