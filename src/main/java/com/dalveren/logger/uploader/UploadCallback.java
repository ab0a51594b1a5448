package com.dalveren.logger.uploader;

/**
 * Told about the outcome of a log upload.
 */
public interface UploadCallback {
}
