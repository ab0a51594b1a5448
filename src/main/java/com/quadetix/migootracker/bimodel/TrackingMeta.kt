/*
 * A plain mutable holder; @JvmField exposes the fields directly to Java, appId starts at 0, the
 * strings at null, and platform is always ANDROID, its only value.
 */
package com.quadetix.migootracker.bimodel

/** Facts about the app and device that every tracked event carries. */
class TrackingMeta {
    @JvmField var appId: Int = 0
    @JvmField var finger_print: String? = null
    @JvmField var locale: String? = null
    @JvmField var app_version: String? = null
    @JvmField var platform: TrackingPlatform = TrackingPlatform.ANDROID
}

enum class TrackingPlatform { ANDROID }
