package com.dalveren.logger.uploader;

import java.util.Map;

/** The log uploader's request: the parameters of the upload. */
public final class UploadRequest {
    public final Map<String, String> params;

    public UploadRequest(Map<String, String> params) {
        this.params = params;
    }
}
