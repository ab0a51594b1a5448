/*
 * Static helper that builds coroutine contexts around a SupervisorJob.
 */
package com.dalveren.addon.widgetcheckin.utils;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/** Builds coroutine contexts whose failures stay with the child that failed. */
public final class CoroutineContextUtils {

  private CoroutineContextUtils() {
  }

  /**
   * A supervisor job under the given parent (none when null) joined with the given element; the
   * flags, marker and name are the caller's defaults and the context it names.
   */
  public static CoroutineContext createJobContext(Job parent, int flags, Object marker,
      CoroutineContext context, String name, CoroutineContext element) {
    // Because the job is a supervisor, a failing child cancels neither its siblings nor the job,
    // while cancelling the given parent cancels it too. The element is added last, so any Job it
    // carries replaces the supervisor in the result.
    return SupervisorKt.SupervisorJob(parent).plus(element);
  }
}
