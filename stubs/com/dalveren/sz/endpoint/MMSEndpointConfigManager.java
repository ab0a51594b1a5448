package com.dalveren.sz.endpoint;

import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the media endpoint service's config manager, whose config server is not here: it
 * keeps the update listeners registered per module key and holds no module config, so every
 * module's config is null.
 */
public final class MMSEndpointConfigManager {
    private static final MMSEndpointConfigManager INSTANCE = new MMSEndpointConfigManager();

    private final Map<String, List<DataUpdateListener>> listeners = new ConcurrentHashMap<>();

    private MMSEndpointConfigManager() {
    }

    public static MMSEndpointConfigManager getInstance() {
        return INSTANCE;
    }

    public void registerUpdateListener(String key, DataUpdateListener listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public String getEndpointConfigByKey(String key) {
        return null;
    }
}
