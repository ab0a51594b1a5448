/*
 * Reads AppConfig's domain on every call, so a change shows up at once.
 */
package com.dalveren.sz.country

import com.dalveren.app.infra.AppConfig

/** The current country's settings: its web domain is the app's. */
object CountryConfig {
    @JvmStatic
    fun getDomain(): String = AppConfig.domain
}
