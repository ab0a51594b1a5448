/*
 * Single-method receiver for a preview line that is produced later.
 */
package com.dalveren.sdk.modules.chat;

/**
 * Answers a preview line that a message type could only write later.
 */
public interface PreviewCallback {
    void onPreviewText(String text);
}
