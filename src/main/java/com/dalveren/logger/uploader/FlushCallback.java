package com.dalveren.logger.uploader;

/**
 * Told when buffered log lines were flushed.
 */
public interface FlushCallback {
}
