/*
 * Declares one trace call per level. verbose, debug and info take the attributes first; warn and
 * error take tag, message and an error before the attributes.
 */
package com.dalveren.logging.api.trace;

import com.google.gson.JsonObject;

/**
 * Trace logging entry points, one per level.
 */
public interface Tracer {
  void verbose(JsonObject attrs, String tag, String message);

  void debug(JsonObject attrs, String tag, String message);

  void info(JsonObject attrs, String tag, String message);

  void warn(String tag, String message, Throwable error, JsonObject attrs);

  void error(String tag, String message, Throwable error, JsonObject attrs);
}
