package com.dalveren.app.infra.filedelivery.download.api;

/**
 * Supplies a length in bytes.
 */
public interface ByteSizeProvider {
    long length();
}
