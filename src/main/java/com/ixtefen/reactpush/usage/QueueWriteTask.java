package com.ixtefen.reactpush.usage;

import com.ixtefen.reactpush.ReactPush;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Merges the given bundle names into the queue entry for the local yyyy-MM-dd date of the
 * timestamp, while holding the MMKV inter-process lock.
 */
public final class QueueWriteTask implements Runnable {
  public final long timestamp;
  public final Collection<String> loadedBundles;

  public QueueWriteTask(long timestamp, Collection<String> loadedBundles) {
    this.timestamp = timestamp;
    this.loadedBundles = loadedBundles;
  }

  @Override
  public void run() {
    // Cheap check outside the lock so disabled configs skip contention; re-read inside because the
    // config may change while waiting.
    if (!ReactPush.AppConfig.enabled) return;
    synchronized (BundleQueue.class) {
      BundleQueue.Config config = ReactPush.AppConfig;
      if (!config.enabled) return;
      try {
        if (BundleQueue.queueStore == null) {
          // Multi-process mode lets other processes share the queue; the lock and change check
          // below depend on it.
          BundleQueue.queueStore = MMKV.mmkvWithID("rn_bundle_lru", MMKV.MULTI_PROCESS_MODE);
        }
        if (BundleQueue.queueStore == null) throw new IllegalStateException("Bundle queue MMKV unavailable");
        MMKV storage = BundleQueue.queueStore;
        storage.lock();
        try {
          // Another process may have written since this one last read, so cached content is
          // refreshed before merging.
          storage.checkContentChangedByOuterProcess();
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
          // Strict parsing matches the validity check in writeDate, so the key produced here is
          // never pruned as invalid.
          format.setLenient(false);
          String date = format.format(new Date(timestamp));
          BundleQueue.writeDate(storage, loadedBundles, date, config.size);
        } finally {
          storage.unlock();
        }
      } catch (Exception | LinkageError throwable) {
        BundleQueue.logError("queue_write_failed", throwable);
      }
    }
  }
}
