/*
 * Represents one stored event row as the SDK reads it: its database id, its type and its encoded
 * bytes. All fields are final, but the byte array is kept as given, not copied.
 */
package com.dalveren.logging.internal.cache;

/**
 * One stored event row: its id, type and encoded Data bytes.
 */
public final class CacheEntry {
  public final long id;
  public final int type;
  public final byte[] data;

  public CacheEntry(long id, int type, byte[] data) {
    this.id = id;
    this.type = type;
    this.data = data;
  }
}
