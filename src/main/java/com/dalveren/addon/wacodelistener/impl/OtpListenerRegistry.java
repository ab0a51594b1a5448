/*
 * Single process-wide registry shared by both listener modules and looked up through the static
 * instance.
 */
package com.dalveren.addon.wacodelistener.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners waiting for a WhatsApp OTP code, by key.
 */
public final class OtpListenerRegistry {
    public static final OtpListenerRegistry instance = new OtpListenerRegistry();

    /**
     * A concurrent map, so puts and removes from different threads need no extra locking. It holds
     * at most one listener per key.
     */
    public final Map<String, OtpListener> listeners = new ConcurrentHashMap<>();

    private OtpListenerRegistry() {
    }
}
