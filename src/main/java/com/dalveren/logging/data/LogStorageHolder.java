/*
 * Wraps the SDK's LogStorage in one holder and turns storage calls into SDK actions. A
 * MEMORY_STORE value is read by passing its key as the only selection argument and taking the
 * first column of the first row. The upload lock is an update of is_uploading in the same store.
 * Event rows are deleted from the EVENTS URI by id list or by the trim range. Every call goes
 * through getStorage, which installs the provider on first use.
 */
package com.dalveren.logging.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.monitor.LogMonitor;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the SDK's storage and asks it for session values, trimming and deletions.
 */
public final class LogStorageHolder {
  @NotNull
  public static final LogStorageHolder INSTANCE = new LogStorageHolder();

  /**
   * Public and volatile, so a storage set from outside before first use replaces the provider.
   */
  public static volatile LogStorage storage;

  private LogStorageHolder() {}

  public static LogStorageHolder getInstance() {
    return INSTANCE;
  }

  public static LogStorage getStorage() {
    // initialize runs on every access; after the first, it is only a synchronized null check.
    INSTANCE.initialize();
    return storage;
  }

  /** Puts the SQLite-backed provider in place; later calls keep it. */
  public synchronized void initialize() {
    if (storage == null) {
      storage = LoggingProvider.Companion.getInstance();
    }
  }

  public String getSessionId() {
    String value = queryMemory("SESSION_ID");
    // An unset session id comes back as an empty string, never null.
    return value != null ? value : "";
  }

  public long getSequenceId() {
    String value = queryMemory("SEQUENCE_ID");
    // A missing or empty value gives 0; a value that is not a number throws NumberFormatException.
    return value == null || value.isEmpty() ? 0L : Long.parseLong(value);
  }

  /** True when the database has reached its size limit. */
  public boolean shouldTrim() {
    // parseBoolean is true only for "true", ignoring case, so a missing value reads as false.
    return Boolean.parseBoolean(queryMemory("DB_SIZE_EXCEEDED"));
  }

  /** Deletes the oldest third of the stored events. */
  public void trim() {
    String range = queryMemory("DELETE_OLDEST_ONE_THIRD");
    if (range == null || range.isEmpty()) {
      return;
    }
    // The range is "createdAt,id" of the last row to delete. Example: "1700,42" deletes rows
    // created before 1700 and rows created at 1700 with id up to 42. A value without a comma
    // throws ArrayIndexOutOfBoundsException.
    String[] cut = range.split(",");
    int deleted = getStorage().delete(LogProviderUris.INSTANCE.getMUri(),
        "CREATED_AT < ? OR (CREATED_AT = ? AND ID <= ?)", new String[] {cut[0], cut[0], cut[1]});
    // The deleted count is logged only when a monitor is configured.
    LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
    if (monitor != null) {
      monitor.info("LoggingSDK trim deleted " + deleted + " events");
    }
  }

  public int deleteEvents(@NotNull Set<Long> ids) {
    // An empty set returns 0 without touching storage, which also avoids the invalid selection "ID
    // IN ()".
    if (ids.isEmpty()) {
      return 0;
    }
    StringBuilder selection = new StringBuilder("ID IN (");
    String[] args = new String[ids.size()];
    int i = 0;
    for (Long id : ids) {
      // One placeholder per id keeps the ids out of the SQL text; three ids give "ID IN (?,?,?)".
      selection.append(i == 0 ? "?" : ",?");
      args[i++] = String.valueOf(id);
    }
    selection.append(')');
    return getStorage().delete(LogProviderUris.INSTANCE.getMUri(), selection.toString(), args);
  }

  /** Takes the upload lock; false while another upload holds it. */
  public boolean isAvailable() {
    // The lock counts as taken only when the update reports exactly one changed row.
    return setUploading(true) == 1;
  }

  /** Gives the upload lock back. */
  public void release() {
    setUploading(false);
  }

  private int setUploading(boolean uploading) {
    ContentValues values = new ContentValues();
    values.put("KEY", "is_uploading");
    values.put("VALUE", uploading);
    return getStorage().update(LogProviderUris.INSTANCE.getMemoryUri(), values, null, null);
  }

  private String queryMemory(String key) {
    // The key goes in selectionArgs with a null selection, so the storage must find the key from
    // the arguments alone.
    Cursor cursor = getStorage().query(LogProviderUris.INSTANCE.getMemoryUri(), null, null, new String[] {key}, null);
    if (cursor == null) {
      return null;
    }
    try {
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    } finally {
      // The cursor is closed on every path, including when reading throws.
      cursor.close();
    }
  }
}
