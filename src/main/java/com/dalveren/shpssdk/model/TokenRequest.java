package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.utils.ErrorReporter;

import java.util.UUID;

/**
 * Token generation request. Clamps the interval to at most 10000,
 * and to at least 1000 unless verbose is set (then at least 1).
 */
public class TokenRequest {
  private final boolean verbose;
  private String requestId;
  private ErrorReporter.ConfigKey state;

  private int intervalMs;

  public TokenRequest(SPSRiskTokenCallback callback, int intervalMs) {
    this(callback, intervalMs, false);
  }

  public TokenRequest(SPSRiskTokenCallback callback, int intervalMs, boolean verbose) {
    this.state = ErrorReporter.ConfigKey.INITIAL;

    this.verbose = verbose;
    // clamp to [1000, 10000], or [1, 10000] when verbose
    this.intervalMs = Math.max(verbose ? 1 : 1000, Math.min(intervalMs, 10_000));
    this.callback = callback;
    this.requestId = UUID.randomUUID().toString();
  }

  private SPSRiskTokenCallback callback;

  public boolean isVerbose() {
    return verbose;
  }

  public String getRequestId() {
    return requestId;
  }

  public int getIntervalMs() {
    return intervalMs;
  }

  public SPSRiskTokenCallback getCallback() {
    return callback;
  }
}
