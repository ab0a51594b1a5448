/*
 * Two process-wide holders that the host writes: ConfigManager keeps the config URL and one Config
 * built with the object, which getConfigInstance always returns, and BlockBurstHandler keeps the
 * burst rules as a raw string.
 */
package com.quadetix.migootracker.config

import com.quadetix.migootracker.config.model.Config

/** Where the tracker's remote config comes from, and the config in force. */
object ConfigManager {
    @Volatile
    var configUrl: String? = null
        private set

    private val config = Config()

    fun set(configUrl: String) {
        this.configUrl = configUrl
    }

    fun getConfigInstance(): Config = config
}

/** Rules that block bursts of events, as the host sets them. */
object BlockBurstHandler {
    @Volatile
    var configString: String? = null
        private set

    fun setConfigString(rules: String) {
        configString = rules
    }
}
