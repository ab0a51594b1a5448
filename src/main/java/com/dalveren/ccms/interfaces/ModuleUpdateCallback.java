/*
 * Single call per updated module, naming the module and its changed keys.
 */
package com.dalveren.ccms.interfaces;

import java.util.List;

/**
 * Told when a fetch brought a module's values: the module and the keys whose values changed.
 */
public interface ModuleUpdateCallback {
    void onModuleUpdated(String module, List<String> changedKeys);
}
