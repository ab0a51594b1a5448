/*
 * Contract for passing on a named message with text content.
 */
package com.dalveren.app.infra.utils.inject;

/**
 * Sends a named message to the template renderer.
 */
public interface DreSender {
    void sendDreMessage(String name, String content);
}
