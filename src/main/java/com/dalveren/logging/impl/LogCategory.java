package com.dalveren.logging.impl;

/**
 * Category of a log entry; DEFAULT is the value given to new entries.
 */
public enum LogCategory {
  DEFAULT,
  METRIC
}
