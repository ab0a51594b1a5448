package com.dalveren.shpssdk.model;

import android.text.TextUtils;

import com.dalveren.shpssdk.annotation.FieldMeta;

import java.util.HashMap;

/**
 * Mutable parameter map.
 * {@link #put(String, String)} silently drops empty keys or values.
 */
public class ParamMap {

  @FieldMeta(name = "T14")
  private final HashMap<String, String> params = new HashMap<>();

  @FieldMeta(name = "T13")
  private final int capacity;

    public ParamMap(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Null or empty key or value is ignored, so an existing entry can't be cleared through this
     * method.
     */
    public void put(String key, String value) {
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      return;
    }
    this.params.put(key, value);
  }

  /**
   * Returns the live map, so changes by the caller show up here.
   */
  public HashMap<String, String> getParams() {
    return params;
  }
}
