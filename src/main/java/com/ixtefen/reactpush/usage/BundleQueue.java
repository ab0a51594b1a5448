package com.ixtefen.reactpush.usage;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.util.BundleLoader;
import com.ixtefen.reactpush.util.TaskExecutor;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Records loaded bundle names in an MMKV queue keyed by yyyy-MM-dd date, keeping at most the
 * configured number of dates.
 */
public final class BundleQueue {
  public static MMKV queueStore;

  public static final class Config {
    public final boolean enabled;
    public final int size;

    public Config() {
      this(false, 7);
    }

    public Config(boolean enabled, int size) {
      this.enabled = enabled;
      this.size = size;
    }

    /**
     * Parses a JSON object with a boolean {@code enabled} and an optional {@code size}. Anything
     * invalid, disabled or with a non-positive size yields the disabled default.
     */
    public static Config parse(String value) {
      // Null, blank, malformed, a non-boolean or false "enabled", an unparsable size and size <= 0
      // all give the disabled default.
      if (value == null || value.trim().isEmpty()) return new Config();
      try {
        JsonObject object = ReactPush.GsonHolder.fromJson(value, JsonObject.class);
        if (object == null
            || !object.has("enabled")
            || !(object.get("enabled") instanceof JsonPrimitive)
            || !object.getAsJsonPrimitive("enabled").isBoolean()
            || !object.get("enabled").getAsBoolean()) {
          return new Config();
        }
        // Size may be a JSON number or a numeric string; getAsString accepts both. A missing size
        // defaults to 7 days.
        String sizeValue = object.has("size") ? object.get("size").getAsString() : "7";
        int size = Integer.parseInt(sizeValue);
        return size <= 0 ? new Config() : new Config(true, size);
      } catch (Exception ignored) {
        return new Config();
      }
    }

    @Override
    public String toString() {
      return "{enabled=" + enabled + ", size=" + size + "}";
    }
  }

  public static void recordLoadFromLoader(BundleLoader loader, String source) {
    if (!ReactPush.AppConfig.enabled) return;
    if (loader == null) return;
    try {
      String name = loader.getBundleName();
      recordLoad(name, name, source);
    } catch (Exception | LinkageError throwable) {
      logError("queue_record_failed", throwable);
    }
  }

  public static void recordLoadForBundle(BundleLoader loader, String requestedBundle, String source) {
    if (!ReactPush.AppConfig.enabled) return;
    if (loader == null) return;
    try {
      recordLoad(requestedBundle, loader.getBundleName(), source);
    } catch (Exception | LinkageError throwable) {
      logError("queue_record_failed", throwable);
    }
  }

  /**
   * Records the loader's base bundle, if loaded, plus each requested bundle that the manifest
   * contains and the loader accepts. The selection is computed immediately, but the MMKV write
   * runs asynchronously.
   */
  public static void recordBatchLoad(BundleLoader loader, List<String> requestedBundles) {
    // The batch work ends here, so no write is scheduled when there are no requested bundles.
    if (requestedBundles == null) return;
    if (loader == null || !ReactPush.AppConfig.enabled) return;
    try {
      Set<String> loadedBundles = new LinkedHashSet<>();
      String loaderName = loader.getBundleName();
      // The base bundle counts only if it is already loaded. Each requested bundle counts only if
      // the manifest lists it and the loader accepts it.
      if (loader.isReactInitialized()) loadedBundles.add(loaderName);
      Manifest manifest = loader.getManifest();
      for (String requestedBundle : requestedBundles) {
        if (requestedBundle != null
            && !requestedBundle.isEmpty()
            && manifest != null
            && manifest.containsBundle(requestedBundle)
            && loader.isReadyToRender(Collections.singletonList(requestedBundle))) {
          loadedBundles.add(requestedBundle);
        }
      }
      String loaderType = loader.getClass().getSimpleName();
      logChunked("load_ready", "loader=" + loaderType + " base=" + loaderName + " requested=" + ReactPush.GsonHolder.toJson(requestedBundles) + " loaded=" + ReactPush.GsonHolder.toJson(loadedBundles));
      if (!loadedBundles.isEmpty()) scheduleWrite(loadedBundles);
    } catch (Exception | LinkageError throwable) {
      logError("queue_record_failed", throwable);
    }
  }

  public static void recordLoad(String requestedBundle, String loaderBase, String source) {
    if (!ReactPush.AppConfig.enabled) return;
    if (requestedBundle == null || requestedBundle.isEmpty()) return;
    try {
      logChunked("load_success", "source=" + source + " base=" + loaderBase + " bundle=" + requestedBundle);
      scheduleWrite(Collections.singletonList(requestedBundle));
    } catch (Exception | LinkageError throwable) {
      logError("queue_record_failed", throwable);
    }
  }

  public static void scheduleWrite(Collection<String> loadedBundles) {
    if (!ReactPush.AppConfig.enabled) return;
    try {
      // The timestamp is taken now, not when the task runs, so a late task still files the load
      // under the day it happened.
      long timestamp = System.currentTimeMillis();
      TaskExecutor.execute(new QueueWriteTask(timestamp, loadedBundles));
    } catch (Exception | LinkageError throwable) {
      logError("queue_schedule_failed", throwable);
    }
  }

  public static DayIndex readQueue(MMKV storage) {
    storage.checkContentChangedByOuterProcess();
    Map<String, Collection<String>> values = new LinkedHashMap<>();
    String[] keys = storage.allKeys();
    if (keys != null) {
      for (String key : keys) {
        // Every key is treated as a date. readDates drops any corrupt entry while reading.
        if (key != null) values.put(key, readDates(storage, key));
      }
    }
    DayIndex index = new DayIndex(values);
    logChunked("queue_read", "queue_days=" + index.daysToBundles.size() + " daily_bundles=" + ReactPush.GsonHolder.toJson(index.daysToBundles));
    return index;
  }

  /** Reads the bundle names stored under a date key; a corrupt entry is removed. */
  public static Set<String> readDates(MMKV storage, String date) {
    Set<String> result = new LinkedHashSet<>();
    // A missing key reads as "[]", so it gives an empty set and not null.
    String rawDates = storage.decodeString(date, "[]");
    try {
      String[] parsed = ReactPush.GsonHolder.fromJson(rawDates, String[].class);
      if (parsed != null) {
        for (String entry : parsed) {
          if (entry != null && !entry.isEmpty()) result.add(entry);
        }
      }
    } catch (JsonSyntaxException corruption) {
      storage.removeValueForKey(date);
      logError("queue_corrupt_date", corruption);
    }
    return result;
  }

  public static void writeDate(
      MMKV storage, Collection<String> loadedBundles, String date, int retentionDays) {
    // Bundles are merged into the existing set; changed stays false if every name was already
    // present. That avoids a rewrite.
    Set<String> stored = readDates(storage, date);
    boolean changed = false;
    for (String loadedBundle : loadedBundles) {
      if (loadedBundle != null && !loadedBundle.isEmpty() && stored.add(loadedBundle)) {
        changed = true;
      }
    }

    ArrayList<String> ordered = new ArrayList<>();
    String[] keys = storage.allKeys();
    SimpleDateFormat validityFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    validityFormat.setLenient(false);
    if (keys != null) {
      for (String key : keys) {
        if (key != null) {
          // Strict yyyy-MM-dd validation removes any foreign or malformed key, for example
          // "2023-02-30", from storage.
          if (DayIndex.isValidDate(key, validityFormat)) ordered.add(key);
          else removeDate(storage, key);
        }
      }
    }
    // A date left with no bundles is neither kept nor counted toward retention.
    if (stored.isEmpty()) {
      ordered.remove(date);
      if (storage.containsKey(date)) removeDate(storage, date);
    } else if (!ordered.contains(date)) ordered.add(date);
    // When over capacity, empty days other than today are dropped first. The oldest real days are
    // trimmed only after that.
    if (ordered.size() > retentionDays) {
      Iterator<String> iterator = ordered.iterator();
      while (iterator.hasNext()) {
        String key = iterator.next();
        if (!key.equals(date) && readDates(storage, key).isEmpty()) {
          removeDate(storage, key);
          iterator.remove();
        }
      }
    }
    // ISO dates sort lexically in date order, so a reverse sort puts the newest first and the
    // oldest last.
    Collections.sort(ordered, Collections.reverseOrder());

    // The date is retained only if it ranks among the newest retentionDays. A timestamp older than
    // every kept day with a full queue is rejected.
    boolean accepted = ordered.indexOf(date) >= 0 && ordered.indexOf(date) < retentionDays;
    // If encoding fails, return before pruning so no older day is deleted for a write that did not
    // land.
    if (accepted && changed && !storage.encode(date, ReactPush.GsonHolder.toJson(stored))) {
      logChunked("queue_write_failed", "date=" + date + " reason=encode_failed");
      return;
    }

    // Example: retentionDays 7 with 9 dates keeps the 7 newest and removes the 2 oldest, which can
    // include an unaccepted date.
    while (ordered.size() > retentionDays) {
      removeDate(storage, ordered.remove(ordered.size() - 1));
    }
    String event = !accepted || !changed ? "queue_unchanged" : "queue_written";
    logChunked(
        event,
        "date="
            + date
            + " loaded="
            + ReactPush.GsonHolder.toJson(loadedBundles)
            + " stored_dates="
            + ordered.size()
            + " retained="
            + accepted
            + " date_bundles="
            + ReactPush.GsonHolder.toJson(accepted ? stored : Collections.emptySet()));
  }

  public static void removeDate(MMKV storage, String date) {
    storage.removeValueForKey(date);
    logChunked("queue_pruned", "date=" + date + " reason=invalid_empty_or_over_capacity");
  }

  /** An unmodifiable list of bundle names with a day count and a bundle count. */
  public static final class Selection {
    public static final Selection EMPTY = new Selection(Collections.emptyList(), 0, 0);
    public final List<String> bundles;
    public final int dayCount;
    public final int bundleCount;

    public Selection(List<String> bundles, int dayCount, int bundleCount) {
      this.bundles = Collections.unmodifiableList(bundles);
      this.dayCount = dayCount;
      this.bundleCount = bundleCount;
    }
  }

  public static void logError(String event, Throwable error) {
    if (!ReactPush.AppConfig.enabled) return;
    try {
      logChunked(event, "error=" + error);
    } catch (Exception | LinkageError ignored) {
    }
  }

  /** Splits the message into chunks of 3000 characters. */
  public static void logChunked(String event, String message) {
    if (!ReactPush.AppConfig.enabled) return;
    try {
      int chunkSize = 3000;
      // Ceiling division, with at least one chunk so an empty message still logs. Example: 6001
      // characters give 3 chunks.
      int totalChunks = Math.max(1, (message.length() + chunkSize - 1) / chunkSize);
      for (int chunk = 0; chunk < totalChunks; chunk++) {
        int start = chunk * chunkSize;
        int end = Math.min(start + chunkSize, message.length());
        message.substring(start, end);
      }
    } catch (Exception | LinkageError ignored) {
    }
  }
}
