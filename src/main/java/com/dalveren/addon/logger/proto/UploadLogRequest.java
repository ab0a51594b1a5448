/*
 * Wraps the string parameters for Logger2.upload. The map is stored and returned as passed, so
 * later changes by the caller show through.
 */
package com.dalveren.addon.logger.proto;

import java.util.Map;

/** An addon's request to upload the logs, with its parameters. */
public final class UploadLogRequest {
    private final Map<String, String> params;

    public UploadLogRequest(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
