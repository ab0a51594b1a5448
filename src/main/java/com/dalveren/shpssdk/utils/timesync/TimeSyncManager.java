package com.dalveren.shpssdk.utils.timesync;

import com.dalveren.shpssdk.utils.DelayedTaskRunner;
import com.dalveren.shpssdk.utils.config.CacheConfig;

import java.util.concurrent.atomic.AtomicBoolean;

class TimeSyncManager {

  private static final int SYNC_TIMEOUT_MS = 750;
  private static final float MAX_ROOT_DELAY = 100f;
  private static final float MAX_ROOT_DISPERSION = 100f;

  private static boolean enabled = true;
  private CacheConfig config;
  private final AtomicBoolean syncing = new AtomicBoolean(false);
  private static volatile NtpClient latestClient;

  private static volatile TimeSyncManager instance;

  public TimeSyncManager() {
  }

  public static TimeSyncManager getInstance() {
    if (instance == null) {
      synchronized (TimeSyncManager.class) {
        if (instance == null) {
          instance = new TimeSyncManager();
        }
      }
    }
    return instance;
  }

  /**
   * Falls back to the system clock whenever there is no successful client or syncing is disabled.
   */
  public static long getSyncedTimeMillis() {
    NtpClient c = latestClient;
    try {
      if (c == null || !enabled) {
        return System.currentTimeMillis();
      }
      return System.currentTimeMillis() + c.getOffsetMillis();
    } catch (Throwable t) {
      return System.currentTimeMillis();
    }
  }

  private void startSyncAsync() {
    // Cleared first, so reads use the system clock until a new sync succeeds, even when no sync is
    // started.
    latestClient = null;
    if (!enabled) {
      return;
    }
    CacheConfig current = config;
    if (current == null) {
      return;
    }
    if (current.blockedList.isEmpty()) {
      return;
    }
    // Allows only one sync in flight. runSync resets the flag when it finishes.
    if (!syncing.compareAndSet(false, true)) {
      return;
    }
    DelayedTaskRunner.post(this::runSync);
  }

  public static void setEnabled(boolean enable) {
    enabled = enable;
  }

  private void runSync() {
    // maxRetries 2 gives 3 rounds. Each round tries the hosts in list order and stops at the first
    // success.
    int attempts = config.maxRetries + 1;
    for (int i = 0; i < attempts; i++) {
      boolean success = false;
      for (String url : config.blockedList) {
        try {
          NtpClient client = new NtpClient();
          // The fourth argument is the delay limit and the fifth is the socket timeout.
          client.queryServer(
              url, MAX_ROOT_DELAY, MAX_ROOT_DISPERSION,
              SYNC_TIMEOUT_MS, config.timeoutMs
          );
          latestClient = client;
          success = true;
          break;
        } catch (Throwable ignored) {
        }
      }
      if (success) {
        break;
      }
      // Sleeps queueSize ms between rounds but not after the last one. A value of zero or less
      // means no pause.
      if (i != attempts - 1) {
        int delay = config.queueSize;
        if (delay > 0) {
          try {
            Thread.sleep(delay);
          } catch (Throwable ignored) {
          }
        }
      }
    }
    syncing.set(false);
  }

  public static String getSyncedTimeString() {
    NtpClient c = latestClient;
    try {
      if (c == null || !enabled) {
        return "";
      }
      return "" + (System.currentTimeMillis() + c.getOffsetMillis());
    } catch (Throwable t) {
      return "";
    }
  }

  public void setConfig(CacheConfig config) {
    this.config = config;
    startSyncAsync();
  }

  public void requestRefresh() {
    startSyncAsync();
  }
}
