/*
 * Lets the host app see each batch, with a message and the stored event rows, before the SDK sends
 * it.
 */
package com.dalveren.logging.api;

import com.dalveren.logging.internal.cache.CacheEntry;

import java.util.List;

/**
 * Host app callback told about each batch the SDK is about to send.
 */
public interface ApiConfig {
  void onStartSendEvents(String message, List<CacheEntry> events);
}
