package com.dalveren.logging.impl;

import com.google.gson.JsonObject;
import com.dalveren.logging.model.LogBatchOuterClass;

import org.jetbrains.annotations.NotNull;

/**
 * One log record; the timestamp is captured at construction and the category starts as DEFAULT,
 * and both can be changed later.
 */
public final class LogEntry {
  @NotNull
  public final String tag;
  public final String content;
  public final String source;
  public final JsonObject payload;
  @NotNull
  public LogCategory category;
  public long timestamp;
  public LogBatchOuterClass.CommonInfo commonInfo;

  public LogEntry(@NotNull String tag, String content, String source, JsonObject payload) {
    this.tag = tag;
    this.content = content;
    this.source = source;
    this.payload = payload;
    this.timestamp = System.currentTimeMillis();
    this.category = LogCategory.DEFAULT;
  }
}
