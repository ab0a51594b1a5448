/*
 * Carries the caller's upload parameters; the map is kept as given, not copied.
 */
package com.dalveren.logger.uploader;

import java.util.Map;

/**
 * A request to upload the log files, with the caller's parameters.
 */
public final class UploadRequest {
  public final Map<String, ?> params;

  public UploadRequest(Map<String, ?> params) {
    this.params = params;
  }
}
