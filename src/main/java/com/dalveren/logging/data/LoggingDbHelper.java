package com.dalveren.logging.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveren.logging.LoggingRegistry;

import java.io.File;

/**
 * Owns the "logging.db" file at schema version 2; the event table is ordered for reads by the
 * (CREATED_AT, ID) index.
 */
public class LoggingDbHelper extends SQLiteOpenHelper {
  public final Context context;

  public LoggingDbHelper(Context context) {
    super(context, "logging.db", null, 2);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE event ( ID INTEGER PRIMARY KEY, CREATED_AT INTEGER , TYPE INTEGER , VALUE BLOB )");
    db.execSQL("CREATE INDEX IF NOT EXISTS idx_cache_created_id ON event(CREATED_AT, ID)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Version 1 databases already have the event table but lack the index; IF NOT EXISTS makes a
    // repeated run harmless.
    if (oldVersion < 2) {
      db.execSQL("CREATE INDEX IF NOT EXISTS idx_cache_created_id ON event(CREATED_AT, ID)");
    }
  }

  /**
   * Left empty so opening with an older schema version keeps the data instead of throwing the
   * default downgrade exception.
   */
  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  // Size of the database file together with its journal, WAL and shared-memory files.
  public long getDatabaseSize() {
    try {
      File db = context.getDatabasePath("logging.db");
      File dir = db.getParentFile();
      // Returns 0 when the directory is missing; any file error is reported to the monitor and
      // also yields 0.
      if (dir == null || !dir.exists()) return 0L;

      long total = 0L;
      if (db.exists()) total += db.length();

      File journal = new File(dir, "logging.db-journal");
      if (journal.exists()) total += journal.length();

      File wal = new File(dir, "logging.db-wal");
      if (wal.exists()) total += wal.length();

      File shm = new File(dir, "logging.db-shm");
      if (shm.exists()) total += shm.length();

      return total;
    } catch (Exception e) {
      LoggingRegistry.logger.getMonitorConfig().info(e.getMessage());
    }
    return 0L;
  }
}
