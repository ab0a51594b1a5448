package com.dalveren.logging.impl.behavior

import com.dalveren.logging.config.ConfigManager2

/**
 * The first call caches the stored preference, or false, in behaviorLogEnabled.
 */
val BehaviorLogToggle: () -> Boolean = {
    ConfigManager2.behaviorLogEnabled
        ?: (ConfigManager2.preferences?.getBoolean("key_behavior_log_toggle", false)
            ?: false).also {
            ConfigManager2.behaviorLogEnabled = it
        }
}
