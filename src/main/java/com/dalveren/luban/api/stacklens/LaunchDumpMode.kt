package com.dalveren.luban.api.stacklens

enum class LaunchDumpMode {
    APP_LAUNCH,
    SLOW_LAUNCH;

    companion object {
        /**
         * Matches enum names case-insensitively; any unknown or empty value falls back to
         * APP_LAUNCH.
         */
        fun fromConfigValue(value: String): LaunchDumpMode {
            return values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: APP_LAUNCH
        }
    }
}
