package com.dalveren.app.infra.storage.data.store;

/**
 * The MMKV store manager's switches that the remote config reads.
 */
public interface IMMKVManager {
    /** Whether CCMS modules are read lazily, on first lookup, instead of being preloaded. */
    boolean isOptCcms();
}
