package com.dalveren.app.infra.concurrency.api;

/**
 * Marker type with no members.
 */
public interface ConcurrencyMarker {}
