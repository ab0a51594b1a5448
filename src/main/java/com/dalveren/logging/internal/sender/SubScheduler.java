/*
 * Contract of a repeating upload timer whose interval grows after failures and falls back after
 * success.
 */
package com.dalveren.logging.internal.sender;

/**
 * Timer that reports the send groups of one timer strategy.
 */
public interface SubScheduler {
  /** (Re)starts the timer; immediately fires the first run at once. */
  void schedule(boolean immediately);

  /** Doubles the interval after a failed send. */
  void backoff();

  /** Goes back to the base interval after a good send. */
  void reset();

  /**
   * Stops the timer; schedule starts it again.
   */
  void cancelSchedule();
}
