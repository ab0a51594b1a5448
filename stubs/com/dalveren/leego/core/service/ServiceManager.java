package com.dalveren.leego.core.service;

/**
 * Stand-in for the leego (Tangram-style) engine's service registry (the engine is not in the tree):
 * the services a host registers with the engine, by type, for its cells to look up.
 */
public interface ServiceManager {
    <T> void register(Class<T> type, T service);

    /** The service registered under the type, or null. */
    <T> T getService(Class<T> type);
}
