/*
 * One static lookup whose result is never null.
 */
package com.dalveren.app.remoteconfig

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider

/** Remote-config switches that are read from the stability config. */
class RemoteConfigSwitch {
    companion object {
        /**
         * The default applies twice: it is passed to the provider and used again if the provider
         * answers null.
         */
        fun getString(key: String, defaultValue: String): String =
            StabilityConfigProvider.getInstance().getString(key, defaultValue) ?: defaultValue
    }
}
